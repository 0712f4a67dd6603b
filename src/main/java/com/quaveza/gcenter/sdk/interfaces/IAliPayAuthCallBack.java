/*
 * Reports the outcome of opening Alipay authorization: success, or failure with a code and
 * message.
 */
package com.quaveza.gcenter.sdk.interfaces;

public interface IAliPayAuthCallBack {
    void openAliPaySuccess();

    void openAliPayFailure(int code, String msg);
}
