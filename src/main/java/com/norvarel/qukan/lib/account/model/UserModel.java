/*
 * Plain mutable record of a user: id, token, name, login way and guest flag.
 */
package com.norvarel.qukan.lib.account.model;

/**
 * 登录用户
 */
public class UserModel {
    public String id;
    public String token;
    public String name;
    public String loginWay;
    public boolean guest;
}
