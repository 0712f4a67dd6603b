/*
 * Stand-in for the ad SDK (ad services are not rebuilt): a non-empty slot id loads a plain
 * placeholder ad, an empty one fails.
 */
package com.iclicash.advlib.core;

import android.os.Bundle;

public class AdRequestParam {
    final String adslotID;
    final ADLoadListener adLoadListener;
    final ADRewardVideoListener adRewardVideoListener;

    private AdRequestParam(Builder builder) {
        adslotID = builder.adslotID;
        adLoadListener = builder.adLoadListener;
        adRewardVideoListener = builder.adRewardVideoListener;
    }

    public interface ADLoadListener {
        void onADLoaded(IMultiAdObject obj);

        void onAdFailed(String msg);
    }

    public interface ADRewardVideoListener {
        void onAdShow(Bundle bundle);

        void onAdClick(Bundle bundle);

        void onAdClose(Bundle bundle);

        void onVideoComplete(Bundle bundle);

        void onVideoError(Bundle bundle);

        void onReward(Bundle bundle);

        void onSkippedVideo(Bundle bundle);
    }

    /**
     * The app id, type, sizes and extras are what a real ad server would weigh; the placeholder ad
     * needs only the slot id and the listeners.
     */
    public static class Builder {
        private String adslotID;
        private ADLoadListener adLoadListener;
        private ADRewardVideoListener adRewardVideoListener;

        public Builder adslotID(String adslotID) {
            this.adslotID = adslotID;
            return this;
        }

        public Builder gdtAppID(String gdtAppID) {
            return this;
        }

        public Builder adType(int adType) {
            return this;
        }

        public Builder bannerSize(int width, int height) {
            return this;
        }

        public Builder expectedPicSize(int width, int height) {
            return this;
        }

        public Builder extraBundle(Bundle extraBundle) {
            return this;
        }

        public Builder adLoadListener(ADLoadListener listener) {
            this.adLoadListener = listener;
            return this;
        }

        public Builder adRewardVideoListener(ADRewardVideoListener listener) {
            this.adRewardVideoListener = listener;
            return this;
        }

        public AdRequestParam build() {
            return new AdRequestParam(this);
        }
    }
}
