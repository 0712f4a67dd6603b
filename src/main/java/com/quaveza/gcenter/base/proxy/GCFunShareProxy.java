/*
 * Singleton that forwards share requests to an optional share implementation loaded by reflection,
 * turning unsupported or invalid cases into error callbacks. doShare checks support first, then
 * the activity, then the share object, so the first failing check picks the error code (5, 2 or
 * 1). doQShare and sendReqByBridge instead build a ShareInfo with code 1 and type 1. Its message
 * names the null activity, or the missing share library when an activity is present. initShare is
 * silently skipped when sharing is unsupported.
 */
package com.quaveza.gcenter.base.proxy;

import android.app.Activity;

import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.framework.core.callback.ICallback;
import com.quaveza.gcenter.base.share.IShareHelper;
import com.quaveza.gcenter.sdk.interfaces.IShareCallBack;
import com.quaveza.gcenter.sdk.share.GCShareObj;

public class GCFunShareProxy implements IShareHelper {

    private IShareHelper shareHelper = null;

    private GCFunShareProxy() {
        try {
            Class<?> shareClazz = Class.forName("com.quaveza.gcenter.share.ShareHelper");
            shareHelper = (IShareHelper) shareClazz.newInstance();
        } catch (Exception e) {
            System.out.println("share not support");
        }
    }

    public boolean isShareSupport() {
        return null != shareHelper;
    }

    @Override
    public void initShare() {
        if (isShareSupport()) {
            shareHelper.initShare();
        }
    }

    @Override
    public void doShare(Activity activity, GCShareObj shareObj, IShareCallBack listener) {
        if (!isShareSupport()) {
            if (null != listener) {
                // The message says sharing is not yet supported and the matching SDK must be
                // integrated.
                listener.shareError(5, "暂不支持分享，请集成对应sdk");
            }
            return;
        }
        if (null == activity) {
            if (null != listener) {
                // The message reports a null context.
                listener.shareError(2, "上下文context空异常");
            }
            return;
        }
        if (null == shareObj) {
            if (null != listener) {
                listener.shareError(1, "分享参数空异常");
            }
            return;
        }
        shareHelper.doShare(activity, shareObj, listener);
    }

    @Override
    public void doQShare(Activity activity, String obj, ICallback<ApiResponse.ShareInfo> callback) {
        if (null != activity && isShareSupport()) {
            shareHelper.doQShare(activity, obj, callback);
        } else {
            if (null != callback) {
                ApiResponse.ShareInfo shareInfo = new ApiResponse.ShareInfo();
                ApiResponse.ErrorInfo errorInfo = new ApiResponse.ErrorInfo();
                // When the activity is null and sharing is also unsupported, the null-activity
                // message is the one chosen.
                errorInfo.errorMsg = activity == null ? "Activity 空" : "暂不支持分享，请集成对应sdk";
                shareInfo.errorInfo = errorInfo;
                shareInfo.code = 1;
                shareInfo.type = 1;
                callback.action(shareInfo);
            }
        }
    }

    @Override
    public void sendReqByBridge(Activity activity, String obj, ICallback<ApiResponse.ShareInfo> callBack) {
        if (null != activity && isShareSupport()) {
            shareHelper.sendReqByBridge(activity, obj, callBack);
        } else {
            // Unlike doQShare, the error object is built even when no callback is given, and it is
            // then discarded.
            ApiResponse.ShareInfo shareInfo = new ApiResponse.ShareInfo();
            ApiResponse.ErrorInfo errorInfo = new ApiResponse.ErrorInfo();
            errorInfo.errorMsg = activity == null ? "Activity 空" : "暂不支持分享，请集成对应sdk";
            shareInfo.errorInfo = errorInfo;
            shareInfo.type = 1;
            shareInfo.code = 1;
            if (null != callBack) {
                callBack.action(shareInfo);
            }
        }
    }

    @Override
    public void sendReqJson(Activity activity, String json, IShareCallBack listener) {
        // A null activity and missing support both lead to code 5 here, whereas doShare uses code
        // 2 for a null activity.
        if (null != activity && isShareSupport()) {
            shareHelper.sendReqJson(activity, json, listener);
        } else if (null != listener) {
            listener.shareError(5, "暂不支持分享，请集成对应sdk");
        }
    }

    private static class Inner {
        private static GCFunShareProxy instance = new GCFunShareProxy();
    }

    public static GCFunShareProxy get() {
        return Inner.instance;
    }

}
