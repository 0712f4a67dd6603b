/*
 * Wraps an ad SDK factory behind one process-wide instance: init creates the factory from a
 * context and a version name, and each load method builds an AdRequestParam whose listeners
 * translate SDK events into this program's callback interfaces, wrapping each loaded ad in a
 * GCAdObject. Requests go through getFactory, which recreates the factory from the stored weak
 * context if it is missing, so init must have run once or every request ends in the failure
 * callback. Every callback is null-checked, so a null callback just drops the events.
 */
package com.quaveza.gcenter.support.ad;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.iclicash.advlib.core.AdRequestParam;
import com.iclicash.advlib.core.ICliFactory;
import com.iclicash.advlib.core.IMultiAdObject;
import com.iclicash.advlib.core.IMultiAdRequest;
import com.quaveza.gcenter.sdk.interfaces.IAdBannerLoadCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdRewardVideoAllCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdSplashLoadCallBack;

import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

/**
 * 广告管理类
 */
public class GCAdManager {
    /**
     * 日志标识
     */
    private static String TAG = "GCAdManager";

    /**
     * 版本名称
     */
    private static String VERSION_NAME = "";

    /**
     * 广告类型
     */
    public static final int ADTYPE_BANNER = 1;
    /**
     * Ad-type codes passed to AdRequestParam.Builder.adType; reward video and splash requests use
     * their own codes internally, while loadBannerOrFeedsAd takes the code from its caller.
     */
    public static final int ADTYPE_INTERACTION = 2;
    public static final int ADTYPE_FEED = 3;
    public static final int ADTYPE_REWARD_VIDEO = 4;
    public static final int ADTYPE_AGGREGATE = 5;
    public static final int ADTYPE_SPLASH = 6;
    public static final int ADTYPE_CUSTOM = 9;
    /**
     * 广告工厂类
     */
    private ICliFactory factory;
    /**
     * 应用上下文
     * 为了避免内存泄露，这里采用弱引用方式
     */
    private WeakReference<Context> contextWeakReference;

    /**
     * 静态内部类实例
     */
    private static class Inner {
        /**
         * The JVM initialises Inner once, on its first access through getInstance, so every caller
         * shares this instance.
         */
        private static GCAdManager instance = new GCAdManager();
    }

    /**
     * 公开的获取实例的方法
     */
    public static GCAdManager getInstance() {
        return Inner.instance;
    }

    /**
     * 初始化
     * @param context 上下文
     * @param versionName 版本名称
     */
    public void init(Context context, String versionName) {
        // 应用上下文，避免内存泄漏
        contextWeakReference = new WeakReference<>(context.getApplicationContext());

        // VERSION_NAME is static, so a later init replaces the version that getFactory uses when
        // it recreates the factory; an empty or null version falls back to "1".
        VERSION_NAME = versionName;
        // The factory is obtained with the caller's context as given, while only the application
        // context is kept for later recreation.
        factory = ICliFactory.obtainInstance(context,TextUtils.isEmpty(VERSION_NAME) ? "1" : versionName);

        // 通过反射初始化可选的LotSdk工厂代理，未集成时忽略
        try {
            // The optional proxy class is looked up by name and its static
            // getFactoryProxy(Context, String) is invoked with the same version; if the class or
            // method is absent or the call throws, only an error is logged and init still
            // completes.
            Method method = Class.forName("cn.lotks.shell.proxy.LotAdFactoryProxyImpl")
                    .getMethod("getFactoryProxy", Context.class,String.class);
            method.invoke(null,context,
                    TextUtils.isEmpty(VERSION_NAME) ? "1" : versionName);
        } catch (Exception e) {
            Log.e(TAG, "LotSdk not implement");
        }
    }

    /**
     * 获取工厂类，未初始化时通过保存的上下文重新创建
     * @return 广告工厂类
     */
    public ICliFactory getFactory() {
        // The factory is recreated only when none exists and the weakly held context is still
        // reachable; before init, or after the context is collected, this returns null.
        if (factory == null && contextWeakReference != null && contextWeakReference.get() != null){
            factory = ICliFactory.obtainInstance(contextWeakReference.get(),TextUtils.isEmpty(VERSION_NAME) ? "1" : VERSION_NAME);
        }
        return factory;
    }

    /**
     * 显示激励视频广告
     * @param adName 广告位ID
     * @param gdtAppId GDT应用ID
     * @param extraBundle 额外参数
     * @param adVideoCallBack 广告回调
     */
    public void showRewardVideoAd(String adName,String gdtAppId,@Nullable Bundle extraBundle, final IAdRewardVideoAllCallBack adVideoCallBack) {
        // Banner size is fixed at 100 by 200 for reward videos; the load listener reports the ad,
        // and the reward-video listener forwards each playback event to the matching callback
        // method.
        AdRequestParam adRequestParam = new AdRequestParam.Builder().adslotID(adName)
                .gdtAppID(gdtAppId)
                .adType(ADTYPE_REWARD_VIDEO)
                .bannerSize(100, 200)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject obj) {
                        if (adVideoCallBack != null) {
                            // A null ad from the SDK counts as a load failure, so onAdLoadSuccess
                            // only ever receives a wrapped, non-null ad.
                            if (obj == null){
                                adVideoCallBack.onAdLoadFailure("加载异常：广告实例为空");
                            } else {
                                adVideoCallBack.onAdLoadSuccess(new GCAdObject(obj));
                            }
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        if (adVideoCallBack != null) {
                            adVideoCallBack.onAdLoadFailure("加载失败："+s);
                        }
                    }
                })
                .adRewardVideoListener(new AdRequestParam.ADRewardVideoListener() {
                    @Override
                    public void onAdShow(Bundle bundle) {
                        if (adVideoCallBack != null) {
                            adVideoCallBack.onAdShow();
                        }
                    }

                    @Override
                    public void onAdClick(Bundle bundle) {
                        if (adVideoCallBack != null) {
                            adVideoCallBack.onAdClick();
                        }
                    }

                    @Override
                    public void onAdClose(Bundle bundle) {
                        if (adVideoCallBack != null) {
                            adVideoCallBack.onAdClose();
                        }
                    }

                    @Override
                    public void onVideoComplete(Bundle bundle) {
                        if (adVideoCallBack != null) {
                            adVideoCallBack.onAdComplete();
                        }
                    }

                    @Override
                    public void onVideoError(Bundle bundle) {
                        if (adVideoCallBack != null) {
                            // The SDK's bundle is rendered with toString and appended to the error
                            // text.
                            adVideoCallBack.onAdError("播放失败："+bundle.toString());
                        }
                    }

                    @Override
                    public void onReward(Bundle bundle) {
                        if (adVideoCallBack != null) {
                            adVideoCallBack.onReward();
                        }
                    }

                    @Override
                    public void onSkippedVideo(Bundle bundle) {
                        if (adVideoCallBack != null) {
                            adVideoCallBack.onSkippedVideo();
                        }
                    }
                })
                .extraBundle(extraBundle).build();
        // onAdLoadStart fires only when a request object was created, just before dispatch;
        // results then come through the listeners above.
        if (getFactory() != null){
            IMultiAdRequest requestAdObject = getFactory().createNativeMultiAdRequest();
            if (requestAdObject != null){
                if (adVideoCallBack != null) {
                    adVideoCallBack.onAdLoadStart();
                }
                requestAdObject.invokeADV(adRequestParam);
                return;
            }
        }
        // Reached when there is no factory or it could not create a request, so the caller gets a
        // failure without any onAdLoadStart.
        if (adVideoCallBack != null) {
            adVideoCallBack.onAdLoadFailure("加载失败：记载器初始化失败");
        }
    }

    /**
     * 加载横幅或信息流广告
     * @param adType 广告类型
     * @param adName 广告位ID
     * @param gdtAppId GDT应用ID
     * @param extraBundle 额外参数
     * @param adPageSize Banner广告展示尺寸（默认大小：100*200）
     * @param expectSize 期望图片尺寸（默认大小：640*320）
     * @param adCallBack 广告加载回调
     */
    public void loadBannerOrFeedsAd(int adType,
                                    String adName,
                                    String gdtAppId,
                                    @Nullable Bundle extraBundle,
                                    @Nullable int[] adPageSize,
                                    @Nullable int[] expectSize,
                                    final IAdBannerLoadCallBack adCallBack) {

        // An empty ad slot ID fails at once, before any request is built; the reward-video and
        // splash loaders have no such check.
        if (TextUtils.isEmpty(adName)){
            if (adCallBack != null) {
                adCallBack.onAdLoadFailure("加载失败：广告位ID为空");
            }
            return;
        }

        // Null sizes fall back to a 640 by 320 picture and a 100 by 200 banner; a supplied array's
        // elements 0 and 1 are passed in that order, and an array shorter than two throws
        // ArrayIndexOutOfBoundsException.
        int[] picSize = expectSize;
        if (picSize == null){
            picSize = new int[]{640,320};
        }
        int[] pageSize = adPageSize;
        if (pageSize == null){
            pageSize = new int[]{100,200};
        }

        // Only a load listener is attached here; events after loading go through
        // GCAdObject.bindAdView.
        AdRequestParam adRequestParam = new AdRequestParam.Builder().adslotID(adName).gdtAppID(gdtAppId)
                .bannerSize(pageSize[0], pageSize[1])
                .expectedPicSize(picSize[0],picSize[1])
                .adType(adType).extraBundle(extraBundle)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject obj) {
                        if (adCallBack != null) {
                            if (obj == null){
                                adCallBack.onAdLoadFailure("加载异常：广告实例为空");
                            } else {
                                adCallBack.onAdLoadSuccess(new GCAdObject(obj));
                            }
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        if (adCallBack != null) {
                            adCallBack.onAdLoadFailure("加载失败："+s);
                        }
                    }
                }).build();

        if (getFactory() != null){
            IMultiAdRequest requestAdObject = getFactory().createNativeMultiAdRequest();
            if (requestAdObject != null){
                if (adCallBack != null) {
                    adCallBack.onAdLoadStart();
                }
                requestAdObject.invokeADV(adRequestParam);
                return;
            }
        }
        if (adCallBack != null) {
            adCallBack.onAdLoadFailure("播放失败：加载器初始化失败");
        }
    }

    /**
     * 加载启动页广告
     * @param adName 广告位ID
     * @param gdtAppId GDT应用ID
     * @param extraBundle 额外参数
     * @param adCallBack 广告加载回调
     */
    public void loadSplashAd(String adName,
                             String gdtAppId,
                             @Nullable Bundle extraBundle,
                             final IAdSplashLoadCallBack adCallBack) {

        // Splash failures pass the SDK's message to onAdFailed unchanged, and this loader has no
        // load-start callback.
        AdRequestParam adRequestParam = new AdRequestParam.Builder().adslotID(adName).gdtAppID(gdtAppId).adType(ADTYPE_SPLASH)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject obj) {
                        if (adCallBack != null) {
                            if (obj == null){
                                adCallBack.onAdFailed("加载异常，广告实例为空");
                            } else {
                                adCallBack.onAdLoaded(new GCAdObject(obj));
                            }
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        if (adCallBack != null) {
                            adCallBack.onAdFailed(s);
                        }
                    }
                }).extraBundle(extraBundle).build();

        // Same dispatch as the other loaders: send the request if the factory yields one,
        // otherwise report failure.
        if (getFactory() != null){
            IMultiAdRequest requestAdObject = getFactory().createNativeMultiAdRequest();
            if (requestAdObject != null){
                requestAdObject.invokeADV(adRequestParam);
                return;
            }
        }
        if (adCallBack != null) {
            adCallBack.onAdFailed("加载失败：加载器初始化失败");
        }
    }
}
