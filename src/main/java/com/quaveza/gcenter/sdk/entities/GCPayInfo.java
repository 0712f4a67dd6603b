/*
 * Mutable order description that callers fill through setters before a payment request. amount is
 * a plain int with no unit or range check here, and extras starts as an empty map, so addExtra
 * never needs a null check.
 */
package com.quaveza.gcenter.sdk.entities;

import java.util.HashMap;

/**
 * 支付订单信息
 */
public class GCPayInfo {
    private String productId;
    private int amount;
    private String openId;
    private String noticeUrl;
    private HashMap<String, String> extras = new HashMap<>();

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getNoticeUrl() {
        return noticeUrl;
    }

    public void setNoticeUrl(String noticeUrl) {
        this.noticeUrl = noticeUrl;
    }

    /**
     * Returns the map field itself, so changes made through it show up in this object.
     */
    public HashMap<String, String> getExtras() {
        return extras;
    }

    public void addExtra(String key, String value) {
        extras.put(key, value);
    }
}
