/*
 * An image to share, given either as a URL or as a local file; each constructor sets only one of
 * the two.
 */
package com.quaveza.gcenter.sdk.share;

import java.io.File;

/**
 * 分享图片：网络地址或本地文件
 */
public class GCPic {
    public String url;
    public File file;

    public GCPic(String url) {
        this.url = url;
    }

    public GCPic(File file) {
        this.file = file;
    }
}
