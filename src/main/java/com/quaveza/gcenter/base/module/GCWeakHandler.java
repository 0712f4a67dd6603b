/*
 * Handler that passes each message to a Handler.Callback held only through a weak reference, so
 * the handler does not keep the callback reachable, and messages are dropped once it has been
 * collected.
 */
package com.quaveza.gcenter.base.module;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class GCWeakHandler extends Handler {

    private WeakReference<Handler.Callback> weakReference;

    /**
     * Uses the calling thread's Looper through Handler's default constructor, so this must be
     * called on a thread that already has one.
     */
    public GCWeakHandler(Handler.Callback callback) {
        this.weakReference = new WeakReference<>(callback);
    }

    public GCWeakHandler(Handler.Callback callback, Looper looper) {
        super(looper);
        this.weakReference = new WeakReference<>(callback);
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (this.weakReference != null && this.weakReference.get() != null){
            this.weakReference.get().handleMessage(msg);
        }
    }

}
