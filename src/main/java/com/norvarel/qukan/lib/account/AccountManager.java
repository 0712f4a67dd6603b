/*
 * Keeps the signed-in user as one JSON string under a fixed key in the module registry's key-value
 * store. setUser writes the record, removeUser deletes it, and getUser and getUserId read it.
 * Nothing is cached in memory, so every read rebuilds a fresh UserModel and sees the latest write.
 */
package com.norvarel.qukan.lib.account;

import android.content.Context;

import com.norvarel.qukan.lib.ModuleRegistry;
import com.norvarel.qukan.lib.account.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账号管理：登录用户保存在应用的键值对存储中
 */
public class AccountManager implements IAccountModule {
    /**
     * Shared by setUser, getUser and removeUser; renaming it orphans users already saved.
     */
    private static final String KEY_USER = "key_account_user";

    /**
     * Holder class: the single instance is built when getInstance first touches it, which relies
     * on JVM class initialization.
     */
    private static class Inner {
        private static AccountManager instance = new AccountManager();
    }

    public static AccountManager getInstance() {
        return Inner.instance;
    }

    /**
     * 没有登录用户或保存的内容无法读取时返回 null
     */
    @Override
    public UserModel getUser(Context context) {
        String saved = ModuleRegistry.getDataSource(context).getStore().get(KEY_USER, "");
        try {
            // Stored text that fails to parse, or that lacks id or token, ends in the catch and
            // yields null, because getString throws for a missing key.
            JSONObject json = new JSONObject(saved);
            UserModel user = new UserModel();
            user.id = json.getString("id");
            user.token = json.getString("token");
            // Optional fields: a missing name or loginWay becomes an empty string, and a missing
            // guest flag becomes false.
            user.name = json.optString("name");
            user.loginWay = json.optString("loginWay");
            user.guest = json.optBoolean("guest");
            return user;
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    public String getUserId(Context context) {
        UserModel user = getUser(context);
        // Returns an empty string, not null, when no user can be read.
        return user == null ? "" : user.id;
    }

    public void setUser(Context context, UserModel user) {
        try {
            JSONObject json = new JSONObject();
            json.put("id", user.id);
            json.put("token", user.token);
            json.put("name", user.name);
            json.put("loginWay", user.loginWay);
            json.put("guest", user.guest);
            // Each call replaces the whole record. A JSON error is only printed and leaves the
            // stored user as it was.
            ModuleRegistry.getDataSource(context).getStore().put(KEY_USER, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void removeUser(Context context) {
        ModuleRegistry.getDataSource(context).getStore().remove(KEY_USER);
    }
}
