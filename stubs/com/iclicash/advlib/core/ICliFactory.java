/*
 * Stand-in for the ad SDK (ad services are not rebuilt): a non-empty slot id loads a plain
 * placeholder ad, an empty one fails.
 */
package com.iclicash.advlib.core;

import android.content.Context;
import android.text.TextUtils;

public interface ICliFactory {

    static ICliFactory obtainInstance(Context context, String versionName) {
        return () -> param -> {
            if (param.adLoadListener == null) {
                return;
            }
            if (TextUtils.isEmpty(param.adslotID)) {
                param.adLoadListener.onAdFailed("empty ad slot id");
            } else {
                param.adLoadListener.onADLoaded(new PlaceholderAd(param));
            }
        };
    }

    IMultiAdRequest createNativeMultiAdRequest();
}
