/*
 * Reports a verification's outcome: success, or failure with an error code and message.
 */
package com.quaveza.gcenter.sdk.interfaces;

public interface IVerifyCallback {
    void onSuccess();

    void onFailure(int errCode, String msg);
}
