/*
 * Public front over KvStore, whose read, write and remove methods are package-private; every call
 * forwards straight to the wrapped store.
 */
package com.norvarel.qukan.lib.datasource.kv;

import io.reactivex.annotations.NonNull;

public class KvAccessor {
    private final KvStore store;

    private KvAccessor(@NonNull KvStore store) {
        this.store = store;
    }

    public static KvAccessor wrap(KvStore store) {
        return new KvAccessor(store);
    }

    /**
     * 存储字符值
     */
    public void put(String key, String value) {
        store.putString(key, value);
    }

    /**
     * 获取字符值
     */
    public String get(String key, String defValue) {
        return store.getString(key, defValue);
    }

    /**
     * The store ignores null or empty keys.
     */
    public void remove(String key) {
        store.remove(key);
    }
}
