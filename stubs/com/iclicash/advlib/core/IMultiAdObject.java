/*
 * Stand-in for the ad SDK (ad services are not rebuilt): a non-empty slot id loads a plain
 * placeholder ad, an empty one fails.
 */
package com.iclicash.advlib.core;

import android.app.Activity;
import android.view.ViewGroup;

public interface IMultiAdObject {

    void bindView(ViewGroup viewGroup, ADEventListener listener);

    void showSplashView(ViewGroup viewGroup, SplashEventListener listener);

    void showRewardVideo(Activity activity);

    interface ADEventListener {
        void onAdFailed(String msg);

        void onAdClick();

        void onADExposed();
    }

    interface SplashEventListener {
        void onObClicked();

        void onObShow();

        void onObSkip();

        void onObTimeOver();
    }
}
