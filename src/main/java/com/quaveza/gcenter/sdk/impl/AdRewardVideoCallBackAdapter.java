/*
 * Gives empty bodies for every rewarded-video event, so a subclass overrides only the callbacks it
 * needs and silently ignores the rest.
 */
package com.quaveza.gcenter.sdk.impl;

/**
 * 激励视频回调适配器，按需覆写
 */
public class AdRewardVideoCallBackAdapter {
    public void onAdLoadStart() {
    }

    public void onAdLoadSuccess() {
    }

    public void onAdLoadFailure(String error) {
    }

    public void onAdShow() {
    }

    public void onAdClick() {
    }

    public void onAdClose() {
    }

    public void onAdComplete() {
    }

    public void onAdError(String error) {
    }

    public void onReward() {
    }

    public void onSkippedVideo() {
    }
}
