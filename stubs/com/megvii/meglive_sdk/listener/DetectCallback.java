/*
 * Stand-in for the face-liveness SDK and the camera (a device and an outside SDK, not rebuilt):
 * pre-detect accepts a request that the platform server stand-in issued; detection then passes.
 */
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {
    void onDetectFinish(String transactionId, int errorCode, String errorMessage, String result);
}
