/*
 * Shares through the Android system chooser. JSON requests are parsed into a GCShareObj, turned
 * into one ACTION_SEND intent, and answered through IShareCallBack. toBridge translates those
 * answers into ApiResponse.ShareInfo for ICallback callers. doQShare and sendReqByBridge both go
 * through sendReqJson, which ends in doShare, so every path builds its intent the same way. All
 * callbacks fire synchronously before the call returns, and success means only that the chooser
 * was started.
 */
package com.quaveza.gcenter.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.framework.core.callback.ICallback;
import com.quaveza.gcenter.base.share.IShareHelper;
import com.quaveza.gcenter.sdk.interfaces.IShareCallBack;
import com.quaveza.gcenter.sdk.share.GCPic;
import com.quaveza.gcenter.sdk.share.GCShareObj;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 分享模块：通过系统分享面板分享
 */
public class ShareHelper implements IShareHelper {

    @Override
    public void initShare() {
        // 系统分享面板无需初始化
    }

    @Override
    public void doShare(Activity activity, GCShareObj shareObj, IShareCallBack listener) {
        Intent send = new Intent(Intent.ACTION_SEND);
        StringBuilder text = new StringBuilder();
        // Joins the non-empty title, desc and link with newlines and skips any gaps. For example,
        // title "T", desc "" and link "L" give "T\nL".
        for (String part : new String[]{shareObj.title, shareObj.desc, shareObj.link}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        // Only an image share (type 0) with at least one picture uses a picture, and even then
        // only the first one.
        GCPic pic = shareObj.type == 0 && shareObj.pics != null && !shareObj.pics.isEmpty() ? shareObj.pics.get(0) : null;
        // A local file goes out as an image stream; the read-grant flag lets the receiving app
        // open the file URI.
        if (pic != null && pic.file != null) {
            send.setType("image/*");
            send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(pic.file));
            send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            send.setType("text/plain");
            // A URL picture is sent as text instead: its address is appended on a new line after
            // the joined text.
            if (pic != null && !TextUtils.isEmpty(pic.url)) {
                text.append("\n").append(pic.url);
            }
        }
        send.putExtra(Intent.EXTRA_SUBJECT, shareObj.title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        // Makes sure some activity resolves the intent before launching anything. If none does,
        // the caller gets shareError type 3 and nothing starts.
        if (activity.getPackageManager().queryIntentActivities(send, 0).isEmpty()) {
            if (listener != null) {
                listener.shareError(3, "没有可以分享的应用");
            }
            return;
        }
        // The result is reported as soon as the chooser starts, with the request's target as the
        // platform and code 0; what the user then picks is never observed.
        activity.startActivity(Intent.createChooser(send, shareObj.title));
        if (listener != null) {
            listener.shareResult(shareObj.target, 0, "分享面板已打开");
        }
    }

    @Override
    public void doQShare(Activity activity, String obj, ICallback<ApiResponse.ShareInfo> callback) {
        // Wraps the bridge callback so the JSON share is answered with a ShareInfo; this follows
        // the same path as sendReqByBridge.
        sendReqJson(activity, obj, toBridge(callback));
    }

    @Override
    public void sendReqByBridge(Activity activity, String obj, ICallback<ApiResponse.ShareInfo> callBack) {
        sendReqJson(activity, obj, toBridge(callBack));
    }

    @Override
    public void sendReqJson(Activity activity, String json, IShareCallBack listener) {
        GCShareObj shareObj;
        // Any parse failure answers shareError type 1 and stops before an intent is built. That
        // includes a missing required field, or valid JSON that isn't an object, such as "[]".
        try {
            shareObj = parse(json);
        } catch (JSONException | NullPointerException e) {
            if (listener != null) {
                listener.shareError(1, "分享参数解析失败");
            }
            return;
        }
        doShare(activity, shareObj, listener);
    }

    /**
     * 与 QttNativeSdk.shareOnUI 读取同样的字段
     */
    private static GCShareObj parse(String json) throws JSONException {
        // Required keys are read with getX, which throws JSONException when one is absent: type,
        // target, title, desc, iconUrl and link, plus imgUrl when type is 0.
        JSONObject obj = new JSONObject(json);
        GCShareObj shareObj = new GCShareObj(obj.getInt("type"));
        shareObj.target = obj.getInt("target");
        if (shareObj.type == 0) {
            String imgUrl = obj.getString("imgUrl");
            shareObj.pics = new ArrayList<>();
            // A path starting with "http" becomes a URL picture and anything else a local File, so
            // "/data/x.png" is read as a file.
            shareObj.pics.add(imgUrl.startsWith("http") ? new GCPic(imgUrl) : new GCPic(new File(imgUrl)));
        }
        // optString returns an empty string for a missing key, so an absent map ends up null
        // rather than empty.
        shareObj.extraMap = parseMap(obj.optString("extraMap"));
        shareObj.linkMap = parseMap(obj.optString("linkMap"));
        shareObj.title = obj.getString("title");
        shareObj.desc = obj.getString("desc");
        shareObj.iconUrl = obj.getString("iconUrl");
        shareObj.link = obj.getString("link");
        return shareObj;
    }

    private static HashMap<String, String> parseMap(String mapStr) throws JSONException {
        // Empty input returns null. Non-empty input must be a JSON object, or the JSONException
        // escapes to sendReqJson.
        if (TextUtils.isEmpty(mapStr)) {
            return null;
        }
        HashMap<String, String> map = new HashMap<>();
        JSONObject mapJson = new JSONObject(mapStr);
        Iterator<String> keys = mapJson.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // getString turns non-string values into text; for example, 5 is stored as "5".
            map.put(key, mapJson.getString(key));
        }
        return map;
    }

    /**
     * Adapts IShareCallBack to ICallback. Success maps errorCode to code and platform to type.
     * Errors map to code 1 and type 1 with the message, and the original error type is dropped.
     * For example, a share to target 3 yields code 0 and type 3, while having no app to share with
     * yields code 1 and type 1.
     */
    private static IShareCallBack toBridge(final ICallback<ApiResponse.ShareInfo> callback) {
        return new IShareCallBack() {
            @Override
            public void shareResult(int platform, int errorCode, String msg) {
                answer(errorCode, platform, null);
            }

            @Override
            public void shareError(int type, String msg) {
                answer(1, 1, msg);
            }

            private void answer(int code, int type, String errorMsg) {
                // A null bridge callback makes both success and error answers silent no-ops.
                if (callback == null) {
                    return;
                }
                ApiResponse.ShareInfo shareInfo = new ApiResponse.ShareInfo();
                shareInfo.code = code;
                shareInfo.type = type;
                // errorInfo is created only on the error path, so it stays null on success.
                if (errorMsg != null) {
                    shareInfo.errorInfo = new ApiResponse.ErrorInfo();
                    shareInfo.errorInfo.errorMsg = errorMsg;
                }
                callback.action(shareInfo);
            }
        };
    }
}
