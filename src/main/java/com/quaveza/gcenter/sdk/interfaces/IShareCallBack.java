/*
 * Reports a share's outcome. ShareHelper calls shareError with type 1 for JSON it can't parse and
 * type 3 when no app can take the share.
 */
package com.quaveza.gcenter.sdk.interfaces;

public interface IShareCallBack {
    void shareResult(int platform, int errorCode, String msg);

    void shareError(int type, String msg);
}
