/*
 * Exposes the SDK to a game as one singleton. init records the host activity and callback, loads
 * manifest meta-data into settings, and starts the helpers. Account calls go through the platform
 * server and persist the user with AccountManager; pay, withdraw auth, face verify, ads, share and
 * location forward to their helpers and turn outcomes into numeric callback codes. Nearly every
 * method reads activity, callBack and settings, so init must run first. onDestroy clears activity,
 * so calls bound to the activity then do nothing.
 */
package com.quaveza.gcenter.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.AppUtil;
import com.norvarel.qukan.lib.ModuleRegistry;
import com.norvarel.qukan.lib.account.AccountManager;
import com.norvarel.qukan.lib.account.model.UserModel;
import com.norvarel.qukan.pop.DialogManager;
import com.quaveza.gcenter.base.proxy.GCFunAnalyzeProxy;
import com.quaveza.gcenter.base.proxy.GCFunFaceVerifyProxy;
import com.quaveza.gcenter.base.proxy.GCFunLocationProxy;
import com.quaveza.gcenter.base.proxy.GCFunPushProxy;
import com.quaveza.gcenter.base.proxy.GCFunShareProxy;
import com.quaveza.gcenter.base.verify.IFaceDetectCallback;
import com.quaveza.gcenter.sdk.ads.options.RewardVideoOption;
import com.quaveza.gcenter.sdk.entities.GCPayInfo;
import com.quaveza.gcenter.sdk.entities.GCReportInfo;
import com.quaveza.gcenter.sdk.entities.GCUserInfo;
import com.quaveza.gcenter.sdk.impl.AdRewardVideoCallBackAdapter;
import com.quaveza.gcenter.sdk.interfaces.IAdRewardVideoAllCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdSplashEventCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAdSplashLoadCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAliPayAuthCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAuthCallback;
import com.quaveza.gcenter.sdk.interfaces.IGCCallBack;
import com.quaveza.gcenter.sdk.interfaces.IGCViewStateListener;
import com.quaveza.gcenter.sdk.interfaces.ILocationCallback;
import com.quaveza.gcenter.sdk.interfaces.IPayCallBack;
import com.quaveza.gcenter.sdk.interfaces.IShareCallBack;
import com.quaveza.gcenter.sdk.interfaces.IVerifyCallback;
import com.quaveza.gcenter.sdk.model.WebPageOption;
import com.quaveza.gcenter.sdk.share.GCShareObj;
import com.quaveza.gcenter.server.GCPlatformServer;
import com.quaveza.gcenter.shell.BuildConfig;
import com.quaveza.gcenter.source_loader.QR;
import com.quaveza.gcenter.support.ad.GCAdManager;
import com.quaveza.gcenter.support.ad.GCAdObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * SDK 入口。回调码：2000 初始化成功，3000 登录成功，4000 登出，5000 确认退出
 */
public class GCenterSDK {
    private static final String TAG = "GCenterSDK";

    /**
     * 清单中的 meta-data 配置
     */
    private static final String KEY_APP_ID = "GC_APP_ID";
    private static final String KEY_UM_APP_KEY = "GC_UM_APP_KEY";
    private static final String KEY_BUGLY_APP_ID = "GC_BUGLY_APP_ID";
    private static final String KEY_PUSH_APP_TAG = "GC_PUSH_APP_TAG";
    private static final String KEY_GDT_APP_ID = "GC_GDT_APP_ID";
    private static final String KEY_SPLASH_AD_ID = "GC_SPLASH_AD_ID";
    private static final String KEY_SHARE_LINK = "GC_SHARE_LINK";
    private static final String KEY_PAGE_BASE_URL = "GC_PAGE_BASE_URL";
    private static final String KEY_ALIPAY_AUTH_URI = "GC_ALIPAY_AUTH_URI";

    /**
     * Codes passed to failure callbacks: 1 when no user is stored, 2 when the device lacks the
     * needed support or app.
     */
    private static final int ERROR_NOT_LOGIN = 1;
    private static final int ERROR_NOT_SUPPORT = 2;
    /**
     * Request code that onRequestPermissionsResult matches to resume a pending location request.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 7001;

    /**
     * Host activity set by init and cleared by onDestroy; page, dialog and push calls do nothing
     * while it is null.
     */
    private Activity activity;
    /**
     * Game callback set by init. Login, logout and the exit dialog call it directly, so they need
     * init first.
     */
    private IGCCallBack callBack;
    /**
     * Starts empty, so setting returns null for every key until init replaces it with the manifest
     * meta-data.
     */
    private Bundle settings = new Bundle();
    /**
     * Set together with hotFixedVersion by setGameHotFixedVersion, after which both go into every
     * report.
     */
    private String globalVersion;
    private String hotFixedVersion;
    /**
     * At most one location request waits for permission; a second request before the result
     * replaces the first callback.
     */
    private ILocationCallback pendingLocationCallback;

    private static class Inner {
        private static GCenterSDK instance = new GCenterSDK();
    }

    public static GCenterSDK getInstance() {
        return Inner.instance;
    }

    public void init(Activity activity, IGCCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
        try {
            Bundle metaData = activity.getPackageManager()
                    .getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // Meta-data is null when the manifest declares none, so an empty Bundle keeps later
            // lookups from failing.
            settings = metaData == null ? new Bundle() : metaData;
        } catch (PackageManager.NameNotFoundException e) {
            settings = new Bundle();
        }
        // Setup runs QR, the ad manager with the SDK version, the two GCFunAnalyzeProxy inits,
        // push and then share. The success callback runs only after all of them return, and an
        // exception from any step skips it.
        QR.init(activity);
        GCAdManager.getInstance().init(activity, getSdkVersionName());
        GCFunAnalyzeProxy.initUM(activity);
        GCFunAnalyzeProxy.initBugLy(activity);
        // Bundle.getInt yields 0 when the tag is absent or not an int. initQkPush must come before
        // setReceiver, which needs the stored application.
        GCFunPushProxy.get().initQkPush(activity.getApplication(), settings.getInt(KEY_PUSH_APP_TAG));
        GCFunPushProxy.get().setReceiver();
        GCFunShareProxy.get().initShare();
        callBack.initCallBack(2000, "init success");
    }

    private String setting(String key) {
        // Meta-data values arrive typed, so an integer entry comes back as an Integer and
        // String.valueOf turns 12345 into "12345"; absent keys give null.
        Object value = settings.get(key);
        return value == null ? null : String.valueOf(value);
    }

    public int getSdkVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public String getSdkVersionName() {
        return BuildConfig.SDK_VERSION;
    }

    public String getMarket() {
        return BuildConfig.MARKET;
    }

    public String getUmAppKey() {
        return setting(KEY_UM_APP_KEY);
    }

    public String getBugLyAppId() {
        return setting(KEY_BUGLY_APP_ID);
    }

    public String getDtu() {
        return AppUtil.getDtu(App.get());
    }

    /* ---------------- 账号 ---------------- */

    private UserModel getUser() {
        return ModuleRegistry.getAccount().getUser(App.get());
    }

    private GCUserInfo toUserInfo(UserModel user) {
        GCUserInfo userInfo = new GCUserInfo();
        // Platform comes from the build's market, the ticket is the user's token, and appId comes
        // from meta-data, so appId is null before init or without GC_APP_ID.
        userInfo.platform = getMarket();
        userInfo.ticket = user.token;
        userInfo.appId = setting(KEY_APP_ID);
        userInfo.isGuest = user.guest;
        return userInfo;
    }

    private void signIn(String way) {
        // The server call's result decides the outcome synchronously; null gives login code 3001
        // and no user info.
        UserModel user = GCPlatformServer.get().signIn(way);
        if (user == null) {
            callBack.loginCallBack(3001, "login failed", null);
            return;
        }
        // The user is stored before the success callback, so getTk and getTUid already see it
        // inside the callback. The push alias is bound to the user id.
        AccountManager.getInstance().setUser(App.get(), user);
        GCFunPushProxy.get().setAlias(App.get(), user.id);
        callBack.loginCallBack(3000, "login success", toUserInfo(user));
    }

    public void login() {
        // A stored user skips the server entirely; a guest sign-in runs only when none is stored.
        UserModel user = getUser();
        if (user == null) {
            signIn(GCPlatformServer.GUEST_WAY);
        } else {
            callBack.loginCallBack(3000, "login success", toUserInfo(user));
        }
    }

    public void callLoginPage(Activity activity) {
        signIn(GCPlatformServer.LOGIN_PAGE_WAY);
    }

    public void forceLogin(Activity activity, String loginWay) {
        signIn(loginWay);
    }

    public void logout() {
        // Only the stored user is removed; the push alias stays as it was.
        AccountManager.getInstance().removeUser(App.get());
        callBack.logoutCallBack(4000, "logout success");
    }

    public String getTk() {
        UserModel user = getUser();
        return user == null ? "" : user.token;
    }

    public String getTUid() {
        return ModuleRegistry.getAccount().getUserId(App.get());
    }

    public void pay(Activity activity, GCPayInfo payInfo, IPayCallBack payCallBack) {
        // Extras go in first, so the fixed keys overwrite any extra with the same name. For
        // example, an extra amount of "1" is replaced by the payInfo amount, and LinkedHashMap
        // keeps that insertion order for the server.
        Map<String, String> order = new LinkedHashMap<>(payInfo.getExtras());
        order.put("productId", payInfo.getProductId());
        order.put("amount", String.valueOf(payInfo.getAmount()));
        order.put("openId", payInfo.getOpenId());
        order.put("noticeUrl", payInfo.getNoticeUrl());
        // The server's boolean decides between 6000 and 6001, and the callback runs before pay
        // returns.
        if (GCPlatformServer.get().pay(order)) {
            payCallBack.payResult(6000, "pay success");
        } else {
            payCallBack.payResult(6001, "pay failed: unpaid");
        }
    }

    public void authWithdraw(Activity activity, int way, int amount, IAuthCallback authCallback) {
        UserModel user = getUser();
        if (user == null) {
            authCallback.failure(ERROR_NOT_LOGIN, "not login");
            return;
        }
        // The server returns the account name for this way. Success echoes way back as its first
        // argument and passes the amount as a string under "amount".
        String accountName = GCPlatformServer.get().authorizeWithdraw(user.id, way);
        HashMap<String, String> details = new HashMap<>();
        details.put("amount", String.valueOf(amount));
        authCallback.success(way, accountName, details);
    }

    public void aliPayAuth(Activity activity, IAliPayAuthCallBack aliPayAuthCallBack) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(setting(KEY_ALIPAY_AUTH_URI)));
        // Checks that some app can handle the configured auth URI before starting it; otherwise
        // the callback gets failure code 2 and nothing is started.
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            aliPayAuthCallBack.openAliPayFailure(ERROR_NOT_SUPPORT, "alipay not installed");
            return;
        }
        activity.startActivity(intent);
        // Success here only means the other app was opened, not that authorization finished.
        aliPayAuthCallBack.openAliPaySuccess();
    }

    public void faceVerify(Activity activity, HashMap<String, String> params, final IVerifyCallback verifyCallback) {
        UserModel user = getUser();
        if (user == null) {
            verifyCallback.onFailure(ERROR_NOT_LOGIN, "not login");
            return;
        }
        // Login is checked before support, so a signed-out user on an unsupported device gets code
        // 1.
        if (!GCFunFaceVerifyProxy.get().isVerifySupport()) {
            verifyCallback.onFailure(ERROR_NOT_SUPPORT, "face verify not support");
            return;
        }
        // The server returns the request at index 0 and its signature at index 1, matching the
        // parameter order of detect.
        String[] request = GCPlatformServer.get().requestFaceVerify(user.id, params);
        GCFunFaceVerifyProxy.get().detect(activity, request[0], request[1], new IFaceDetectCallback() {
            // Only the pre-check failure and the final results reach verifyCallback; the start and
            // pre-check success stages are not forwarded.
            @Override
            public void onPreStart() {
            }

            @Override
            public void onPreSuccess() {
            }

            @Override
            public void onPreFailure(int errorCode, String errorMessage) {
                verifyCallback.onFailure(errorCode, errorMessage);
            }

            @Override
            public void onDetectSuccess(String transactionId, int errorCode, String errorMessage, String result) {
                // The transaction id, code and result are not passed on, so success carries no
                // data.
                verifyCallback.onSuccess();
            }

            @Override
            public void onDetectFailure(String transactionId, int errorCode, String errorMessage, String result) {
                verifyCallback.onFailure(errorCode, errorMessage);
            }
        });
    }

    /* ---------------- 广告 ---------------- */

    public void showRewardVideoAd(final Activity activity, RewardVideoOption option, final AdRewardVideoCallBackAdapter adapter) {
        // option.index selects the slot, the app id comes from meta-data and the extras come from
        // the location proxy. Each event is forwarded one-to-one to the adapter.
        GCAdManager.getInstance().showRewardVideoAd(option.index, setting(KEY_GDT_APP_ID),
                GCFunLocationProxy.get().createExtraBundle(), new IAdRewardVideoAllCallBack() {
                    @Override
                    public void onAdLoadStart() {
                        adapter.onAdLoadStart();
                    }

                    @Override
                    public void onAdLoadSuccess(GCAdObject adObject) {
                        adapter.onAdLoadSuccess();
                        // The ad is shown in the given activity as soon as it loads, after the
                        // adapter has been told it loaded.
                        adObject.showRewardVideo(activity);
                    }

                    @Override
                    public void onAdLoadFailure(String error) {
                        adapter.onAdLoadFailure(error);
                    }

                    @Override
                    public void onAdShow() {
                        adapter.onAdShow();
                    }

                    @Override
                    public void onAdClick() {
                        adapter.onAdClick();
                    }

                    @Override
                    public void onAdClose() {
                        adapter.onAdClose();
                    }

                    @Override
                    public void onAdComplete() {
                        adapter.onAdComplete();
                    }

                    @Override
                    public void onAdError(String error) {
                        adapter.onAdError(error);
                    }

                    @Override
                    public void onReward() {
                        adapter.onReward();
                    }

                    @Override
                    public void onSkippedVideo() {
                        adapter.onSkippedVideo();
                    }
                });
    }

    public void showSplashAd(final Activity activity, final IGCViewStateListener listener) {
        // The slot id from meta-data goes back to the listener with every show and hide.
        final String adKey = setting(KEY_SPLASH_AD_ID);
        GCAdManager.getInstance().loadSplashAd(adKey, setting(KEY_GDT_APP_ID), null, new IAdSplashLoadCallBack() {
            @Override
            public void onAdLoaded(GCAdObject adObject) {
                final ViewGroup content = activity.findViewById(android.R.id.content);
                final FrameLayout container = new FrameLayout(activity);
                // A full-size container is stacked on top of the activity's content view, so the
                // splash covers the game.
                content.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                adObject.showSplashView(container, new IAdSplashEventCallBack() {
                    // Clicks are not forwarded to the listener.
                    @Override
                    public void onObClicked() {
                    }

                    @Override
                    public void onObShow() {
                        listener.show(container, adKey);
                    }

                    @Override
                    public void onObSkip() {
                        // Skip removes the container before telling the listener, so hide receives
                        // a view that is already detached.
                        content.removeView(container);
                        listener.hide(container, adKey);
                    }
                });
            }

            @Override
            public void onAdFailed(String error) {
                Log.w(TAG, "splash ad failed: " + error);
                // A failed load reports hide with a null container, because none was created.
                listener.hide(null, adKey);
            }
        });
    }

    /* ---------------- 上报 ---------------- */

    public void reportInfo(GCReportInfo reportInfo) {
        // A copy of the report's fields is sent, so the added versions do not change the caller's
        // GCReportInfo.
        Map<String, String> fields = new LinkedHashMap<>(reportInfo.getFields());
        // Versions are added only after setGameHotFixedVersion has stored a non-null global
        // version; hotFixedVersion may still be null then.
        if (globalVersion != null) {
            fields.put("globalVersion", globalVersion);
            fields.put("hotFixedVersion", hotFixedVersion);
        }
        GCPlatformServer.get().report(fields);
    }

    public void setGameHotFixedVersion(String globalVersion, String hotFixedVersion) {
        this.globalVersion = globalVersion;
        this.hotFixedVersion = hotFixedVersion;
        // The game_version report goes out at once and carries the values just stored.
        reportInfo(new GCReportInfo.Builder().setInfoType("game_version").build());
    }

    /* ---------------- 分享、定位、网页 ---------------- */

    public void share(Activity activity, GCShareObj shareObj, String index, IShareCallBack shareCallBack) {
        // Every share is reported with its index as the extension before the share helper runs,
        // whether or not the share later succeeds.
        reportInfo(new GCReportInfo.Builder().setInfoType("game_share").setExtension(index).build());
        GCFunShareProxy.get().doShare(activity, shareObj, shareCallBack);
    }

    /**
     * 快捷分享：由分享位、key、参数和应用信息生成链接分享
     */
    public void share(Activity activity, String index, String key, HashMap<String, String> params, IShareCallBack shareCallBack) {
        GCShareObj shareObj = new GCShareObj(1);
        String appName = activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
        // containsKey, not a null check, decides the fallback, so a key present with a null value
        // keeps null. For example, params with only title "Win" give title "Win", the app label as
        // desc, and the GC_SHARE_LINK meta-data as link.
        shareObj.title = params.containsKey("title") ? params.get("title") : appName;
        shareObj.desc = params.containsKey("desc") ? params.get("desc") : appName;
        shareObj.link = params.containsKey("link") ? params.get("link") : setting(KEY_SHARE_LINK);
        shareObj.extraMap = new HashMap<>(params);
        // The extras are a copy of params plus key, which overwrites any "key" entry already in
        // params.
        shareObj.extraMap.put("key", key);
        share(activity, shareObj, index, shareCallBack);
    }

    public void requestLocation(Activity activity, ILocationCallback locationCallback) {
        // Either fine or coarse permission lets locate run at once. With neither, the callback is
        // parked and both permissions are requested.
        if (activity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && activity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            pendingLocationCallback = locationCallback;
            activity.requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
            return;
        }
        GCFunLocationProxy.get().locate(activity, locationCallback);
    }

    public void openWebPage(Activity activity, WebPageOption option) {
        Intent intent = new Intent(activity, GCWebActivity.class);
        // Each option field travels as an intent extra under the keys that GCWebActivity defines.
        intent.putExtra(GCWebActivity.EXTRA_URL, option.url);
        intent.putExtra(GCWebActivity.EXTRA_ORIENTATION, option.screenOrientation);
        intent.putExtra(GCWebActivity.EXTRA_ENGINE, option.engine);
        intent.putExtra(GCWebActivity.EXTRA_MODE, option.mode);
        activity.startActivity(intent);
    }

    private void openPage(String url) {
        // No page opens before init or after onDestroy.
        if (activity == null) {
            return;
        }
        WebPageOption option = new WebPageOption();
        option.url = url;
        openWebPage(activity, option);
    }

    public void openQrGame(String url) {
        openPage(url);
    }

    public void openFeedBackPage() {
        // The path is appended to the base directly, so the GC_PAGE_BASE_URL meta-data must supply
        // its own trailing separator.
        openPage(setting(KEY_PAGE_BASE_URL) + "feedback");
    }

    public void showTeenagerProtect() {
        openPage(setting(KEY_PAGE_BASE_URL) + "teenager-protect");
    }

    public void openWithDrawPage() {
        openPage(setting(KEY_PAGE_BASE_URL) + "withdraw");
    }

    /* ---------------- 退出与生命周期 ---------------- */

    public void exitGame() {
        if (activity != null) {
            // DialogManager tracks the exit dialog, which reports 5000 or 5001 to the same
            // callback given to init.
            DialogManager.showDialog(activity, new GCExitDialog(activity, callBack));
        }
    }

    public void closeApp() {
        if (activity != null) {
            activity.finish();
        }
    }

    public void onBackPressed() {
    }

    public void onStart() {
    }

    public void onResume() {
        if (activity != null) {
            // Each resume checks the activity's intent for a tapped push message and reports it as
            // opened.
            GCFunPushProxy.get().launchQkPush(activity);
        }
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onNewIntent(Intent intent) {
        if (activity != null) {
            // setIntent makes getIntent return the new intent, which launchQkPush reads for the
            // push message id.
            activity.setIntent(intent);
            GCFunPushProxy.get().launchQkPush(activity);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
        // Only the activity reference is dropped. callBack and settings remain, and a parked
        // location request stays parked.
        activity = null;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // locate runs whatever the grant results were. The pending callback is cleared first so it
        // is used only once, and if the activity is already gone the callback stays parked.
        if (requestCode == REQUEST_LOCATION_PERMISSION && pendingLocationCallback != null && activity != null) {
            ILocationCallback locationCallback = pendingLocationCallback;
            pendingLocationCallback = null;
            GCFunLocationProxy.get().locate(activity, locationCallback);
        }
    }
}
