/*
 * Callbacks for one face detection: the pre-check's start, success or coded failure, and the
 * detection's success or failure, each with a transaction id, code, message and result.
 */
package com.quaveza.gcenter.base.verify;

public interface IFaceDetectCallback {
    void onPreStart();

    void onPreSuccess();

    void onPreFailure(int errorCode, String errorMessage);

    void onDetectSuccess(String transactionId, int errorCode, String errorMessage, String result);

    void onDetectFailure(String transactionId, int errorCode, String errorMessage, String result);
}
