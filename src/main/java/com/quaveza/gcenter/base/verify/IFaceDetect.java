/*
 * Starts face liveness detection for a signed request and reports the outcome to the callback.
 */
package com.quaveza.gcenter.base.verify;

import android.content.Context;

public interface IFaceDetect {
    void detect(Context context, String liveRequest, String liveRequestSign, IFaceDetectCallback callback);
}
