/*
 * Single payment-outcome callback that carries a result code and a message.
 */
package com.quaveza.gcenter.sdk.interfaces;

public interface IPayCallBack {
    void payResult(int code, String msg);
}
