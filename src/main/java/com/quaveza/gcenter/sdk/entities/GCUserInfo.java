/*
 * Login result holder with public fields; ext starts empty, so callers can add entries directly.
 */
package com.quaveza.gcenter.sdk.entities;

import java.util.HashMap;

/**
 * 登录用户信息
 */
public class GCUserInfo {
    public String platform;
    public String ticket;
    public String appId;
    public boolean isGuest;
    public HashMap<String, String> ext = new HashMap<>();
}
