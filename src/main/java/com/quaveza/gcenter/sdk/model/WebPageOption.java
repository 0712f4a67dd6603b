/*
 * Options for opening a web page; orientation defaults to unspecified, while engine and mode
 * default to zero.
 */
package com.quaveza.gcenter.sdk.model;

import android.content.pm.ActivityInfo;

/**
 * 网页打开参数
 */
public class WebPageOption {
    public String url;
    public int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    public int engine;
    public int mode;
}
