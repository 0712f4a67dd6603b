/*
 * Receives a splash's click, show and skip events.
 */
package com.quaveza.gcenter.sdk.interfaces;

public interface IAdSplashEventCallBack {
    void onObClicked();

    void onObShow();

    void onObSkip();
}
