/*
 * A single listener for a rewarded video's whole life: loading, display, click, close, completion,
 * error, reward and skip.
 */
package com.quaveza.gcenter.sdk.interfaces;

import com.quaveza.gcenter.support.ad.GCAdObject;

public interface IAdRewardVideoAllCallBack {
    void onAdLoadStart();

    void onAdLoadSuccess(GCAdObject adObject);

    void onAdLoadFailure(String error);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdComplete();

    void onAdError(String error);

    void onReward();

    void onSkippedVideo();
}
