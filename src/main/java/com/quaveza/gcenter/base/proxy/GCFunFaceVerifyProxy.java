/*
 * Lazily created singleton that loads an optional face-verification implementation by reflection
 * and forwards detection requests to it. If loading fails, the helper stays null, isVerifySupport
 * returns false, and detect returns without invoking the callback.
 */
package com.quaveza.gcenter.base.proxy;

import android.content.Context;

import com.quaveza.gcenter.base.verify.IFaceDetect;
import com.quaveza.gcenter.base.verify.IFaceDetectCallback;

public class GCFunFaceVerifyProxy {

    private IFaceDetect verifyHelper;

    private GCFunFaceVerifyProxy() {
        try {
            Class<?> helperClazz = Class.forName("com.quaveza.gcenter.face_verify.FaceVerifyHelper");
            verifyHelper = (IFaceDetect) helperClazz.newInstance();
        } catch (Exception e) {
            System.out.println("face verify not support");
        }
    }

    public boolean isVerifySupport(){
        return null != verifyHelper ;
    }

    public void detect(Context context, String liveRequest, String liveRequestSign, IFaceDetectCallback callBack) {
        if (isVerifySupport()) {
            verifyHelper.detect(context, liveRequest, liveRequestSign, callBack);
        }
    }

    /**
     * Holder class: the instance is built on the first call to get(), and the JVM's class
     * initialization runs the constructor only once.
     */
    private static class Inner {
        private static GCFunFaceVerifyProxy instance = new GCFunFaceVerifyProxy();
    }

    public static GCFunFaceVerifyProxy get() {
        return Inner.instance ;
    }


}
