/*
 * A share request built from a type and then filled through public fields. ShareHelper reads pics
 * only when type is 0, and then uses only the first entry.
 */
package com.quaveza.gcenter.sdk.share;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 分享内容，type 为 0 时分享图片
 */
public class GCShareObj {
    public int type;
    public int target;
    public String title;
    public String desc;
    public String iconUrl;
    public String link;
    public ArrayList<GCPic> pics;
    public HashMap<String, String> extraMap;
    public HashMap<String, String> linkMap;

    public GCShareObj(int type) {
        this.type = type;
    }
}
