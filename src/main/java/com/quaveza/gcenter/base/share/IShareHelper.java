/*
 * Contract for sharing: one init call, then a share by object with an IShareCallBack, by string
 * through an ICallback of ShareInfo, by bridge request, or by raw JSON.
 */
package com.quaveza.gcenter.base.share;

import android.app.Activity;

import com.norvarel.bridge.base.model.ApiResponse;
import com.norvarel.framework.core.callback.ICallback;
import com.quaveza.gcenter.sdk.interfaces.IShareCallBack;
import com.quaveza.gcenter.sdk.share.GCShareObj;

public interface IShareHelper {
    void initShare();

    void doShare(Activity activity, GCShareObj shareObj, IShareCallBack listener);

    void doQShare(Activity activity, String obj, ICallback<ApiResponse.ShareInfo> callback);

    void sendReqByBridge(Activity activity, String obj, ICallback<ApiResponse.ShareInfo> callBack);

    void sendReqJson(Activity activity, String json, IShareCallBack listener);
}
