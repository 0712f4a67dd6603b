/*
 * Key-value storage in a private SharedPreferences file, reached through KvAccessor because its
 * methods are package-private.
 */
package com.norvarel.qukan.lib.datasource.kv;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.norvarel.qukan.lib.datasource.api.KvPhantom;

import io.reactivex.annotations.NonNull;

/**
 * 键值对存储实现
 */
@KvPhantom
public class KvStore {
    private static KvStore instance;

    private final SharedPreferences prefs;

    private KvStore(@NonNull Context context, @NonNull String storageName) {
        this.prefs = context.getSharedPreferences(storageName, Context.MODE_PRIVATE);
    }

    /**
     * Builds the store once and returns it afterwards, so a later call with another storageName
     * still gets the first file.
     */
    public static KvStore getInstance(Context context, String storageName) {
        if (instance == null) {
            instance = new KvStore(context, storageName);
        }

        return instance;
    }

    /**
     * 存储字符值
     */
    final void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        prefs.edit().putString(key, value).apply();
    }

    /**
     * 获取字符值
     */
    final String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    final void remove(String key) {
        // A null or empty key returns without opening an editor.
        if (TextUtils.isEmpty(key)) {
            return;
        }

        prefs.edit().remove(key).apply();
    }

}
