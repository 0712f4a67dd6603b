/*
 * Reports a splash load's outcome: either a loaded GCAdObject or a failure message.
 */
package com.quaveza.gcenter.sdk.interfaces;

import com.quaveza.gcenter.support.ad.GCAdObject;

public interface IAdSplashLoadCallBack {
    void onAdLoaded(GCAdObject adObject);

    void onAdFailed(String error);
}
