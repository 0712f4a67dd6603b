/*
 * Single-WebView activity driven entirely by its starting intent: it applies the requested
 * orientation, enables JavaScript and loads the URL extra.
 */
package com.quaveza.gcenter.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * SDK 网页页面：一个 WebView 按指定方向加载网址；内核与模式保存在页面的 intent 中（这里只有系统 WebView）
 */
public class GCWebActivity extends Activity {
    public static final String EXTRA_URL = "gc_web_url";
    public static final String EXTRA_ORIENTATION = "gc_web_orientation";
    public static final String EXTRA_ENGINE = "gc_web_engine";
    public static final String EXTRA_MODE = "gc_web_mode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing orientation extra falls back to SCREEN_ORIENTATION_UNSPECIFIED, which lets the
        // system choose.
        setRequestedOrientation(intent.getIntExtra(EXTRA_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED));
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(intent.getStringExtra(EXTRA_URL));
    }
}
