/*
 * Stand-in for the Cocos engine's activity (the engine is not rebuilt): an Activity whose GL thread
 * is the main looper and whose GL view draws nothing.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private final Handler glHandler = new Handler(Looper.getMainLooper());
    private Cocos2dxGLSurfaceView glSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frameLayout = new FrameLayout(this);
        glSurfaceView = new Cocos2dxGLSurfaceView(this);
        frameLayout.addView(glSurfaceView);
        setContentView(frameLayout);
    }

    /**
     * Runs the task on the "GL thread": posted to the main looper.
     */
    public void runOnGLThread(Runnable runnable) {
        // Tasks run on the UI thread, unlike the engine, which queues them to its render thread.
        glHandler.post(runnable);
    }

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return glSurfaceView;
    }

    /**
     * The engine's GL view; it renders nothing here.
     */
    public static class Cocos2dxGLSurfaceView extends View {
        public Cocos2dxGLSurfaceView(Context context) {
            super(context);
        }

        /**
         * Empty, unlike GLSurfaceView.onResume, which resumes rendering.
         */
        public void onResume() {
        }
    }
}
