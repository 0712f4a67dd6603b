/*
 * Wraps a loaded ad object and offers three display paths: binding a banner or feed ad to a view,
 * showing a splash ad in a container, and playing a reward video on the UI thread. Each path
 * adapts the SDK listener to this program's callback interface and drops events when the callback
 * is null.
 */
package com.quaveza.gcenter.support.ad;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.iclicash.advlib.core.IMultiAdObject;
import com.quaveza.gcenter.sdk.interfaces.IAdBannerEventCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdSplashEventCallBack;

/**
 * 广告包装类
 */
public class GCAdObject {
    /**
     * 广告实例
     */
    private IMultiAdObject object;
    /**
     * 构造方法,对象不能为空
     */
    public GCAdObject(@NonNull IMultiAdObject obj){
        // Every method below calls the wrapped object without a null check, so a null argument
        // throws NullPointerException on the first such call.
        object = obj;
    }

    /**
     * 横幅广告的实例绑定
     * @param viewGroup 控件
     * @param callBack 回调
     */
    public void bindAdView(ViewGroup viewGroup, final IAdBannerEventCallBack callBack){
        object.bindView(viewGroup, new IMultiAdObject.ADEventListener() {
            @Override
            public void onAdFailed(String s) {
                if (callBack != null){
                    callBack.onAdFailed(s);
                }
            }

            @Override
            public void onAdClick() {
                if (callBack != null){
                    callBack.onAdClick();
                }
            }

            @Override
            public void onADExposed() {
                if (callBack != null){
                    callBack.onADExposed();
                }
            }
        });
    }

    /**
     * 显示启动页广告
     * @param viewGroup 父容器
     * @param callBack 事件回调
     */
    public void showSplashView(ViewGroup viewGroup, final IAdSplashEventCallBack callBack){
        object.showSplashView(viewGroup, new IMultiAdObject.SplashEventListener() {
            @Override
            public void onObClicked() {
                if (callBack != null){
                    callBack.onObClicked();
                }
            }

            @Override
            public void onObShow() {
                if (callBack != null){
                    callBack.onObShow();
                }
            }

            @Override
            public void onObSkip() {
                if (callBack != null){
                    callBack.onObSkip();
                }
            }

            @Override
            public void onObTimeOver() {
                // A splash that runs out its time is reported as a skip, so callers see onObSkip
                // for both cases.
                if (callBack != null){
                    callBack.onObSkip();
                }
            }
        });
    }

    /**
     * 显示激励视频广告
     * @param activity 用于在UI线程展示广告的页面
     */
    public void showRewardVideo(final Activity activity){
        if (activity != null){
            // The SDK call is posted to the activity's UI thread and may run after this method
            // returns; a null activity makes the call do nothing.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    object.showRewardVideo(activity);
                }
            });
        }
    }
}
