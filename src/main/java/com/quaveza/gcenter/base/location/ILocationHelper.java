/*
 * Contract for a location request whose outcome arrives through an IBase2CallBack of
 * GCLocationModel.
 */
package com.quaveza.gcenter.base.location;

import android.content.Context;

import com.quaveza.gcenter.base.interfaces.IBase2CallBack;

public interface ILocationHelper {
    void locate(Context context, IBase2CallBack<GCLocationModel> callBack);
}
