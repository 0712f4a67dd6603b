/*
 * Stand-in for the ad SDK (ad services are not rebuilt): a non-empty slot id loads a plain
 * placeholder ad, an empty one fails.
 */
package com.iclicash.advlib.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

/**
 * The placeholder ad: one solid view (blue for a banner or feed, orange for a splash); a splash
 * ends by itself after a few seconds; a reward video plays to its end at once.
 */
class PlaceholderAd implements IMultiAdObject {
    static final long SPLASH_MILLIS = 3000L;

    private final AdRequestParam param;

    PlaceholderAd(AdRequestParam param) {
        this.param = param;
    }

    private static void addPlaceholder(ViewGroup viewGroup, int color) {
        View view = new View(viewGroup.getContext());
        view.setBackgroundColor(color);
        viewGroup.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void bindView(ViewGroup viewGroup, ADEventListener listener) {
        addPlaceholder(viewGroup, Color.rgb(0x1E, 0x5A, 0xA8));
        if (listener != null) {
            listener.onADExposed();
        }
    }

    @Override
    public void showSplashView(ViewGroup viewGroup, SplashEventListener listener) {
        addPlaceholder(viewGroup, Color.rgb(0xF0, 0x8C, 0x1E));
        if (listener != null) {
            listener.onObShow();
            new Handler(Looper.getMainLooper()).postDelayed(listener::onObTimeOver, SPLASH_MILLIS);
        }
    }

    @Override
    public void showRewardVideo(Activity activity) {
        AdRequestParam.ADRewardVideoListener listener = param.adRewardVideoListener;
        if (listener != null) {
            Bundle bundle = new Bundle();
            bundle.putString("adslotID", param.adslotID);
            listener.onAdShow(bundle);
            listener.onVideoComplete(bundle);
            listener.onReward(bundle);
            listener.onAdClose(bundle);
        }
    }
}
