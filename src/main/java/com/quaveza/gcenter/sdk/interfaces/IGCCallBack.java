/*
 * Receives the results of init, login, logout and exit as code-and-message pairs; login also
 * delivers the GCUserInfo.
 */
package com.quaveza.gcenter.sdk.interfaces;

import com.quaveza.gcenter.sdk.entities.GCUserInfo;

public interface IGCCallBack {
    void initCallBack(int code, String msg);

    void loginCallBack(int code, String msg, GCUserInfo userInfo);

    void logoutCallBack(int code, String msg);

    void exitCallBack(int code, String msg);
}
