/*
 * Reports the outcome of authorization: success carries the chosen way, the user name and extra
 * values; failure carries a code.
 */
package com.quaveza.gcenter.sdk.interfaces;

import java.util.HashMap;

public interface IAuthCallback {
    void success(int selectWay, String authUserName, HashMap<String, String> hashMap);

    void failure(int errCode, String msg);
}
