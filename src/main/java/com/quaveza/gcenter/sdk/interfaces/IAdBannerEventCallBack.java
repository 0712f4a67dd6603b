/*
 * Receives a banner's runtime events: a failure with its message, a click and an exposure.
 */
package com.quaveza.gcenter.sdk.interfaces;

public interface IAdBannerEventCallBack {
    void onAdFailed(String error);

    void onAdClick();

    void onADExposed();
}
