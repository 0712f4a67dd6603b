/*
 * Reports a banner load's progress; success hands over the GCAdObject to bind.
 */
package com.quaveza.gcenter.sdk.interfaces;

import com.quaveza.gcenter.support.ad.GCAdObject;

public interface IAdBannerLoadCallBack {
    void onAdLoadStart();

    void onAdLoadSuccess(GCAdObject adObject);

    void onAdLoadFailure(String error);
}
