/*
 * Cocos2dx game activity that starts QttNativeSdk and GameJNIPlatform in onCreate. It forwards
 * every lifecycle, new-intent, activity-result, saved-state, configuration, permission and
 * back-press event to QttNativeSdk. Each forwarder calls super first and the SDK second, so the
 * SDK runs after the framework has handled the event.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.GameJNIPlatform;

/**
 * 游戏主页面：初始化 SDK，并把生命周期转交给 QttNativeSdk
 */
public class AppActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both inits run after super.onCreate. QttNativeSdk.init comes first and therefore
        // precedes every other forwarded call.
        QttNativeSdk.init(this);
        GameJNIPlatform.getInstance().init(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        QttNativeSdk.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        QttNativeSdk.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        QttNativeSdk.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        QttNativeSdk.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        QttNativeSdk.onRestart();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        QttNativeSdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on unchanged; the activity doesn't filter by request code.
        QttNativeSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        QttNativeSdk.onSaveInstanceState(outState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        QttNativeSdk.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        QttNativeSdk.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // All permission results are passed on unchanged, whatever the request code.
        QttNativeSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * super.onBackPressed is not called, so back never finishes the activity by itself; exiting
     * depends entirely on QttNativeSdk.onBackPressed.
     */
    @Override
    public void onBackPressed() {
        // 退出由 SDK 的确认弹窗决定
        QttNativeSdk.onBackPressed();
    }
}
