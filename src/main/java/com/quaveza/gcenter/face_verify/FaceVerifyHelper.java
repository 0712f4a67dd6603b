/*
 * Runs a two-stage liveness face check through the MegLive SDK singleton and relays each stage's
 * outcome to an optional callback. detect first calls preDetect with the request and its
 * signature, and starts detection only when preparation finishes with code 1000. Detection
 * therefore never begins after a failed preparation. Every callback call is null-checked, so a
 * null callback still runs the SDK flow but reports nothing.
 */
package com.quaveza.gcenter.face_verify;

import android.content.Context;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.quaveza.gcenter.base.verify.IFaceDetect;
import com.quaveza.gcenter.base.verify.IFaceDetectCallback;

public class FaceVerifyHelper implements IFaceDetect {

    @Override
    public void detect(Context context, String liveRequest, String liveRequestSign, final IFaceDetectCallback callback) {
        MegLiveManager.getInstance().preDetect(context, liveRequest, null, liveRequestSign, new PreCallback() {
            @Override
            public void onPreStart() {
                if (callback != null ){
                    callback.onPreStart();
                }
            }

            @Override
            public void onPreFinish(String result, int errorCode, String errorMessage) {
                // Only code 1000 counts as success; any other code goes with its message to
                // onPreFailure, and the flow stops there.
                if (errorCode == 1000) {
                    if (callback != null ){
                        callback.onPreSuccess();
                    }
                    MegLiveManager.getInstance().setVerticalDetectionType(0);
                    MegLiveManager.getInstance().startDetect(new DetectCallback() {
                        @Override
                        public void onDetectFinish(String transactionId, int errorCode, String errorMessage, String result) {
                            // The same 1000 test decides success here; both branches pass
                            // transactionId, code, message and result on unchanged.
                            if (errorCode == 1000) {
                                if (callback != null){
                                    callback.onDetectSuccess(transactionId, errorCode, errorMessage, result);
                                }
                            } else {
                                if (callback != null){
                                    callback.onDetectFailure(transactionId, errorCode, errorMessage, result);
                                }
                            }
                        }
                    });
                } else {
                    if (callback != null ){
                        callback.onPreFailure(errorCode, errorMessage);
                    }
                }
            }
        });
    }

}
