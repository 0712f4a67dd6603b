/*
 * Bridges a Cocos2d-x JavaScript game to GCenterSDK. JS calls these static methods, which mostly
 * hop onto the UI thread through the stored activity and invoke the SDK. SDK callbacks build a JS
 * call string that callNativeFunc evaluates on the GL thread. Arguments from JS arrive as JSON
 * strings parsed with org.json; a malformed or incomplete string throws JSONException, which is
 * caught, so the SDK call and any JS callback are skipped. init must run first, because it stores
 * the activity most methods dereference and registers the shared callback for init, login, logout
 * and exit results.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.quaveza.gcenter.sdk.GCenterSDK;
import com.quaveza.gcenter.sdk.ads.options.RewardVideoOption;
import com.quaveza.gcenter.sdk.entities.GCGpsEntity;
import com.quaveza.gcenter.sdk.entities.GCPayInfo;
import com.quaveza.gcenter.sdk.entities.GCReportInfo;
import com.quaveza.gcenter.sdk.entities.GCUserInfo;
import com.quaveza.gcenter.sdk.impl.AdRewardVideoCallBackAdapter;
import com.quaveza.gcenter.sdk.interfaces.IAliPayAuthCallBack;
import com.quaveza.gcenter.sdk.interfaces.IAuthCallback;
import com.quaveza.gcenter.sdk.interfaces.IGCCallBack;
import com.quaveza.gcenter.sdk.interfaces.IGCViewStateListener;
import com.quaveza.gcenter.sdk.interfaces.ILocationCallback;
import com.quaveza.gcenter.sdk.interfaces.IPayCallBack;
import com.quaveza.gcenter.sdk.interfaces.IShareCallBack;
import com.quaveza.gcenter.sdk.interfaces.IVerifyCallback;
import com.quaveza.gcenter.sdk.model.WebPageOption;
import com.quaveza.gcenter.sdk.share.GCPic;
import com.quaveza.gcenter.sdk.share.GCShareObj;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class QttNativeSdk
{

    /**
     * Single listener handed to GCenterSDK.init, branching on result codes: 2000 means init
     * success and 3000 means login success, with other codes taking the failure path. Exit acts
     * only on 5000. Logout forwards whatever code it gets.
     */
    private static IGCCallBack gCenterSDKCallBack = new IGCCallBack() {
        @Override
        public void initCallBack(int code, String msg) {
            // Code 2000:初始化成功，其他为失败; msg 为额外信息
            if (code == 2000) {
                // _activity is already set here because init assigns it before calling
                // GCenterSDK.init. Init results are shown only as a toast; nothing is sent to JS.
                Toast.makeText(_activity,"初始化成功 "+msg, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(_activity,"初始化失败 "+msg, Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void loginCallBack(int code, String msg, GCUserInfo userInfo) {
            // Code 3000:登录成功，其他为失败
            try {
                JSONObject json = new JSONObject();
                json.put("code",code);
                json.put("msg",msg);
                // On success the user fields are copied as strings, with isGuest as "1" or "0".
                // emulator is added only when the SDK's ext map holds that key, so a success
                // object may lack it.
                if (code == 3000){
                    String platform = userInfo.platform;
                    String ticket = userInfo.ticket;
                    String appId = userInfo.appId;
                    String isGuest = userInfo.isGuest ? "1" : "0";
                    json.put("platform",platform);
                    json.put("ticket",ticket);
                    json.put("appId",appId);
                    json.put("isGuest",isGuest);
                    if(userInfo.ext.containsKey("emulator")) {
                        json.put("emulator", userInfo.ext.get("emulator"));
                    }
                } else {
                    // The failure object keeps the same keys with empty values, isGuest "0" and
                    // emulator 1, so JS can read every field for any code. For example, code 3001
                    // yields
                    // {"code":3001,"msg":...,"platform":"","ticket":"","appId":"","isGuest":"0","emulator":1}.
                    json.put("platform","");
                    json.put("ticket","");
                    json.put("appId","");
                    json.put("isGuest","0");
                    json.put("emulator",1);
                }

                // The opening parenthesis is added by the caller on the next line, and this part
                // carries the rest. JSONObject.quote makes the JSON a JS string literal, escaping
                // quotes in its values, so JS receives it as one string argument. Every JSON
                // callback below that carries text does the same.
                String result = JSONObject.quote(json.toString())+");";
                callNativeFunc("QttManager.loginCb("+result);

            } catch (JSONException e) {
            }
        }

        @Override
        public void logoutCallBack(int code, String msg) {
            // The code is appended as a bare number and msg is not forwarded. For example, code 0
            // becomes logoutCb(0);.
            String result = ""+code+");";
            callNativeFunc("cc.douzi.ChannelManager.WebSdk.logoutCb("+result);
        }

        @Override
        public void exitCallBack(int code, String msg) {
            // Only code 5000 closes the app; any other exit result leaves it running.
            if (code == 5000) {
                GCenterSDK.getInstance().closeApp();
            }
        }
    };

    /**
     * Set once by init and read by most methods and callbacks. It is null until then, so an
     * earlier call to a UI-posting method or to callNativeFunc throws NullPointerException.
     */
    private static Cocos2dxActivity _activity = null;
    public static void init(Cocos2dxActivity activity)
    {
        // Must be assigned before the SDK init so initCallBack's toasts and any early callback
        // have a context.
        _activity = activity;
        GCenterSDK.getInstance().init(activity, gCenterSDKCallBack);
        // The splash ad and the share-button display report are requested straight after init,
        // without waiting for initCallBack.
        showSplashAd();

        quickShareBuryingPoint();
    }

    /**
     * Returns a constant; nothing is queried from the SDK.
     */
    public static boolean haveSdk()
    {
        return true;
    }

    /**
     * Returns a constant; nothing is queried from the SDK.
     */
    public static int haveSdkVision()
    {
        return 1;
    }



    /**
     * Runs on the caller's thread and returns a JSON string holding the SDK's version code and
     * name plus a fixed customVersion string. If building the JSON throws, the empty string is
     * returned instead.
     */
    public static String getSdkVersion()
    {
        String result = "";
        try {
            int versionCode = GCenterSDK.getInstance().getSdkVersionCode();
            String versionName = GCenterSDK.getInstance().getSdkVersionName();
            JSONObject json = new JSONObject();
            json.put("versionCode", versionCode);
            json.put("versionName", versionName);
            json.put("customVersion", "2.0.5");
            result = json.toString();
        } catch (JSONException e) {
        }
        return result;
    }


    /**
     * 登录调用
     */
    public static void login()
    {
        // The SDK call is posted to the UI thread because calls from JS run on the GL thread. The
        // outcome arrives later in loginCallBack.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.e(" android test:", "login");
                GCenterSDK.getInstance().login();
            }
        });
    }

    public static void logout()
    {
        // The outcome arrives in logoutCallBack, which forwards the code to WebSdk.logoutCb.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GCenterSDK.getInstance().logout();
            }
        });
    }

    /**
     * 充值调用
     */
    public static void pay(final String params)
    {
        // Parsing and the pay call both happen on the UI thread, so a parse failure there produces
        // no payment and no callback.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                payOnUI(params);
            }
        });
    }

    public static void payOnUI(final String params)
    {

            // Expects money (int), openId, noticeUrl and orderId, plus an optional productId that
            // defaults to an empty string. A missing required key throws before GCPayInfo is
            // built.
            try {
                JSONObject json = new JSONObject(params);
                String productId = "";
                if(json.has("productId")){
                    productId = json.getString("productId");
                }
                int money = json.getInt("money");
                String openId = json.getString("openId");
                String noticeUrl = json.getString("noticeUrl");
                String orderId = json.getString("orderId");

                GCPayInfo payInfo = new GCPayInfo();
                payInfo.setProductId(productId);
                payInfo.setAmount(money);
                payInfo.setOpenId(openId);
                payInfo.setNoticeUrl(noticeUrl);
                // orderId travels as an extra entry rather than a dedicated field of GCPayInfo.
                payInfo.addExtra("orderId", orderId);
                // The pay result is only logged; nothing is sent to JS from this callback.
                GCenterSDK.getInstance().pay(_activity, payInfo, new IPayCallBack() {
                    @Override
                    public void payResult(int code, String msg) {
                        Log.d("payResult : ", msg);
                    }
                });
            } catch (JSONException e) {
            }

    }


    /**
     * 分享按钮展示埋点上报
     */
    public static void quickShareBuryingPoint(){
        // Called once from init. It sends a report with only the info type set; quickShareOnUI
        // sends the matching click report.
        String reportInfoName = "game_share_button_display_jili_share";
        GCReportInfo reportInfo = new GCReportInfo.Builder()
                // 上报类型
                .setInfoType(reportInfoName)
                .build();
        GCenterSDK.getInstance().reportInfo(reportInfo);
    }

    /**
     * 人脸识别调起
     */
    public static void faceVerify(){
        // The SDK call is posted to the UI thread; the result returns through
        // QttManager.faceVerifyCb.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                faceVerifyAction();
            }
        });
    }

    public static void faceVerifyAction(){
        // The SDK receives an empty parameter map. Both outcomes send a JSON object to
        // QttManager.faceVerifyCb, with result 1 on success or 0 on failure; a failure also adds
        // errCode and msg.
        HashMap<String, String> hashMap = new HashMap<>();
        GCenterSDK.getInstance().faceVerify(_activity, hashMap, new IVerifyCallback() {
            @Override
            public void onSuccess() {
                Log.w("faceVerifyAction", "人脸识别成功");
                try {
                    JSONObject json = new JSONObject();
                    json.put("result",1);
                    // The success object is wrapped in single quotes directly, giving
                    // faceVerifyCb('{"result":1}');. It holds only a number, so there is no quote
                    // inside to escape.
                    String result = "'" + json.toString()+"');";
                    callNativeFunc("QttManager.faceVerifyCb("+result);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int errCode, String s) {
                Log.w("faceVerifyAction", "人脸识别失败"+errCode+":"+s);
                try {
                    JSONObject json = new JSONObject();
                    json.put("result",0);
                    json.put("errCode",errCode);
                    json.put("msg",s);
                    // msg is free text from the SDK, so this path uses JSONObject.quote.
                    String result = JSONObject.quote(json.toString())+");";
                    callNativeFunc("QttManager.faceVerifyCb("+result);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**分享*/
    public static void quickShare()
    {
        // Reporting and sharing both run on the UI thread.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                quickShareOnUI();
            }
        });
    }

    public static void quickShareOnUI()
    {
        // The click report is sent before the share opens, so the click is recorded whatever the
        // share outcome.
        String reportInfoName = "game_share_button_click_jili_share";
        GCReportInfo reportInfo = new GCReportInfo.Builder()
                // 上报类型
                .setInfoType(reportInfoName)
                .build();
        GCenterSDK.getInstance().reportInfo(reportInfo);

        HashMap<String, String> hashMap = new HashMap<>();
        Log.w("shareResult", "shareResult : ============================"+1);

        // Uses a fixed index, a fixed type string and an empty extra map, unlike shareOnUI, which
        // takes these values from JS.
        GCenterSDK.getInstance().share(_activity, "162", "jili_share", hashMap,new IShareCallBack() {
            @Override
            public void shareResult(int platform, int errorCode, String errorMsg) {
                Log.d("shareResult ", errorMsg);
                Log.w("shareResult", "shareResult : ============================"+3);
                // shareResult always sends 1 and shareError always sends 0, whatever platform,
                // errorCode or message they receive. shareOnUI below uses the opposite numbers for
                // its own callback.
                String result = "" + 1 + ")";
                callNativeFunc("QttManager.quickShareCb(" + result);
            }

            @Override
            public void shareError(int type, String errorMsg) {
                Log.d("shareError ", errorMsg);
                Log.w("shareError", "shareError : ============================"+4);
                String result = "" + 0 + ")";
                callNativeFunc("QttManager.quickShareCb(" + result);
            }
        });
    }


    public static void updateVersion(final String version)
    {
        // The version string is parsed on the UI thread inside setVersion.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setVersion(version);
            }
        });
    }
    public static void setVersion(String sversion)
    {
        // Expects frameVersion and resourceVersion, passed to the SDK as the global and hot-fix
        // versions. A missing key logs an empty message and nothing is set.
        try {
            JSONObject json = new JSONObject(sversion);
            String globalVersion = json.getString("frameVersion");
            String hotFixedVersion = json.getString("resourceVersion");
            GCenterSDK.getInstance().setGameHotFixedVersion(globalVersion,hotFixedVersion);
        } catch (JSONException e) {
            Log.d("Error", "");
        }
    }

    /**
     * 分享
     */
    public static void share(final String paramsStr){
        // All parsing and the share call happen on the UI thread.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                shareOnUI(paramsStr);
            }
        });
    }

    public static void shareOnUI(String paramsStr){
        // index, target, type, title, desc, iconUrl and link are required, and type 0 also
        // requires imgUrl. A missing key aborts before the SDK is called, so no shareCb reaches
        // JS.
        try {
            JSONObject obj = new JSONObject(paramsStr);
            String index = obj.getString("index");
            int target = obj.getInt("target");
            int type = obj.getInt("type");
            GCShareObj shareObj = new GCShareObj(type);

            if(type == 0){ //分享图片
                ArrayList<GCPic> pics = new ArrayList<>();
                String imgUrl = obj.getString("imgUrl");
                // Any value beginning with http, https included, is passed as a remote image URL.
                // Anything else is wrapped in a File as a local path.
                if (imgUrl.startsWith("http")){
                    GCPic pic = new GCPic(imgUrl);
                    pics.add(pic);
                }else {
                    File file = new File(imgUrl);
                    GCPic pic = new GCPic(file);
                    pics.add(pic);
                }
                shareObj.pics = pics;
            }
            if(obj.has("extraMap")) {
                // extraMap is a JSON string nested inside the object, so it is parsed a second
                // time. An empty string leaves shareObj.extraMap unset, and each value is read as
                // a string.
                String extraMapStr = obj.getString("extraMap");
                if (extraMapStr != null && !extraMapStr.isEmpty()) {
                    HashMap<String, String> extraMap = new HashMap<>();
                    JSONObject extraJsonObj = new JSONObject(extraMapStr);
                    Iterator<String> keys = extraJsonObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        extraMap.put(key, extraJsonObj.getString(key));
                    }
                    shareObj.extraMap = extraMap;
                }
            }
            if(obj.has("linkMap")) {
                // Follows the same rules as extraMap: it is parsed again, skipped when empty, and
                // its values are read as strings.
                String linkMapStr = obj.getString("linkMap");
                if (linkMapStr != null && !linkMapStr.isEmpty()) {
                    HashMap<String, String> linkMap = new HashMap<>();
                    JSONObject linkMapJsonObj = new JSONObject(linkMapStr);
                    Iterator<String> keys = linkMapJsonObj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        linkMap.put(key, linkMapJsonObj.getString(key));
                    }
                    shareObj.linkMap = linkMap;
                }
            }
            shareObj.title = obj.getString("title");
            shareObj.desc = obj.getString("desc");
            shareObj.iconUrl = obj.getString("iconUrl");
            shareObj.link = obj.getString("link");
            shareObj.target = target;
            // The share index comes from JS. shareResult sends 0 and shareError sends 1 to
            // WebSdk.shareCb, and the message text is only logged.
            GCenterSDK.getInstance().share(_activity, shareObj, index, new IShareCallBack() {
                @Override
                public void shareResult(int platform, int errorCode, String msg) {
                    Log.d("shareResult ",msg);
                    String result = "0)";
                    callNativeFunc("cc.douzi.ChannelManager.WebSdk.shareCb("+ result);
                }

                @Override
                public void shareError(int type, String msg) {
                    Log.d("shareError ",msg);

                    String result = "1)";
                    callNativeFunc("cc.douzi.ChannelManager.WebSdk.shareCb("+result);
                }
            });
        } catch (JSONException e) {
        }
    }

    public static void openDrawPage()
    {
        // Opens the SDK page on the UI thread; nothing is reported back to JS.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GCenterSDK.getInstance().openWithDrawPage();
            }
        });
    }

    //tuid 和 tk的获取
    public static String getTUid()
    {
        // Runs on the caller's thread and returns the SDK value directly.
        return GCenterSDK.getInstance().getTUid();
    }
    public static String getTk()
    {
        // Runs on the caller's thread and returns the SDK value directly.
        return GCenterSDK.getInstance().getTk();
    }

    /**
     * Delivers both values to JS through callNativeFunc rather than as a return value, e.g.
     * QttManager.cbTuidAndTK("{\"tk\":...,\"tuid\":...}");.
     */
    public static void getTUidAndTk(){
        try {
            JSONObject json = new JSONObject();
            json.put("tk",getTk());
            json.put("tuid",getTUid());
            String result = JSONObject.quote(json.toString())+");";
            callNativeFunc("QttManager.cbTuidAndTK("+result);
        } catch (JSONException e) {

        }
    }

    //提现授权
    public static void getEmpower(String params)
    {
        // way and amount are parsed on the calling thread before the UI hop, and only those two
        // ints are captured by the Runnable. A missing key ends the call without reaching the SDK
        // or JS.
        try {
            JSONObject json = new JSONObject(params);
            int way = json.getInt("way");
            int amount = json.getInt("amount");

            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    authWithdraw(way,amount);
                }
            });
        } catch (JSONException e) {
        }
    }
    private static void authWithdraw(int way, int amount) {
        // Both outcomes go to QttManager.cbEmpower, with result 1 or 0. Success adds the chosen
        // way, the account name, and tk and tuid read fresh at callback time; failure adds errCode
        // and msg.
        GCenterSDK.getInstance().authWithdraw(_activity,way,amount,new IAuthCallback() {
            @Override
            public void success(int selectWay, String authUserName, HashMap<String, String> hashMap) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("result",1);
                    json.put("selectWay",selectWay);
                    json.put("authUserName", authUserName);
                    json.put("tk",getTk());
                    json.put("tuid",getTUid());
                    String result = JSONObject.quote(json.toString())+");";
                    callNativeFunc("QttManager.cbEmpower("+result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failure(int errCode, String msg) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("result",0);
                    json.put("errCode",errCode);
                    json.put("msg",msg);
                    String result = JSONObject.quote(json.toString())+");";
                    callNativeFunc("QttManager.cbEmpower("+result);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void openFeedBack()
    {
        // Opens the SDK page on the UI thread; nothing is reported back to JS.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GCenterSDK.getInstance().openFeedBackPage();
            }
        });
    }

    /**
     * 防沉迷系统
     */
    public static void showTeenagerProtect()
    {
        // Shown on the UI thread; nothing is reported back to JS.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GCenterSDK.getInstance().showTeenagerProtect();
            }
        });
    }

    /**广告*/
    public static void playVideo(final String adIdx)
    {
        // adIdx is passed unchanged as the SDK ad index on the UI thread.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                playVideoOnUI(adIdx);
            }
        });
    }
    private static void playVideoOnUI(String adIdx)
    {
        RewardVideoOption option = new RewardVideoOption();
        option.index = adIdx;
        // Each ad stage maps to a bare number for QttManager.playVideoCb: 4 load start, 5 loaded,
        // 6 load failure, 7 shown, 3 closed, 2 error, 1 completed. Error strings are not
        // forwarded, and each override calls super first so the adapter's own handling still runs.
        GCenterSDK.getInstance().showRewardVideoAd(_activity, option, new AdRewardVideoCallBackAdapter() {
            @Override
            public void onAdLoadStart() {
                super.onAdLoadStart();
                //广告开始加载
                String result = "(4)";
                callNativeFunc("QttManager.playVideoCb"+result);
            }

            @Override
            public void onAdLoadSuccess() {
                super.onAdLoadSuccess();
                String result = "(5)";
                callNativeFunc("QttManager.playVideoCb"+result);
            }

            @Override
            public void onAdLoadFailure(String error) {
                super.onAdLoadFailure(error);
                String result = "(6)";
                callNativeFunc("QttManager.playVideoCb"+result);
            }

            @Override
            public void onAdShow() {
                super.onAdShow();
                String result = "(7)";
                callNativeFunc("QttManager.playVideoCb"+result);
            }

            @Override
            public void onAdClose() {
                super.onAdClose();
                String result = "(3)";
                callNativeFunc("QttManager.playVideoCb"+result);
            }

            @Override
            public void onAdError(String error) {
                super.onAdError(error);
                String result = "(2)";
                callNativeFunc("QttManager.playVideoCb"+result);
            }

            @Override
            public void onAdComplete() {
                super.onAdComplete();
                //广告播放结束
                String result = "(1)";
                callNativeFunc("QttManager.playVideoCb"+result);
            }
        });
    }

    /**开屏广告*/
    private static boolean _isSplashAdHide = false;
    /**
     * Called from init. _isSplashAdHide starts false, becomes true only when the SDK hides the ad,
     * and goes back to false if the ad is shown again.
     */
    private static void showSplashAd()
    {
        GCenterSDK.getInstance().showSplashAd(_activity, new IGCViewStateListener() {
            @Override
            public void show(View view, String adKey) {
                _isSplashAdHide = false;
            }

            @Override
            public void hide(View view, String adKey) {
                //广告隐藏时,发送消息给游戏适配部分
                _isSplashAdHide = true;
                // Only hide notifies JS, calling splashAdCb() with no argument; show just updates
                // the flag.
                String result = "()";
                callNativeFunc("QttManager.splashAdCb"+result);
            }
        });
    }

    /**
     * Returns false before any hide event, including when no splash was ever shown.
     */
    public static boolean isSplashAdHide()
    {
        return _isSplashAdHide;
    }

    public static void reportRoleInfo(final String sJsonInfo){
        // Parsing and reporting both run on the UI thread.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                reportRoleInfoOnUI(sJsonInfo);
            }
        });
    }

    public static void reportRoleInfoOnUI(String sJsonInfo) {
        try {

            // Requires type, openId, uid, name and time; a missing key aborts the report. Level,
            // VIP level and server fields are sent as "0", and sect, level-up time and extension
            // as empty strings.
            JSONObject info = new JSONObject(sJsonInfo);
            String infoType = info.getString("type");
            String openid = info.getString("openId");
            String uid = info.getString("uid");
            String name = info.getString("name");
            String createTime = info.getString("time");
            Log.w("reportRoleInfoOnUI1:",infoType);
            Log.w("reportRoleInfoOnUI2:",openid);
            Log.w("reportRoleInfoOnUI3:",uid);
            Log.w("reportRoleInfoOnUI4:",name);
            Log.w("reportRoleInfoOnUI5:",createTime);
            GCReportInfo reportInfo = new GCReportInfo.Builder()
                    // 上报类型
                    .setInfoType(infoType)
                    .setOpenId(openid)
                    .setRoleID(uid)
                    .setRoleName(name)
                    .setRoleLevel("0")
                    .setVipLevel("0")
                    .setSectID("")
                    .setSectName("")
                    .setServerID("0")
                    .setServerName("0")
                    .setRoleLevelUpTime("")
                    .setRoleCreateTime(createTime)
                    .setExtension("")
                    .build();
            GCenterSDK.getInstance().reportInfo(reportInfo);

        } catch (JSONException e) {
        }
    }

    public static void openWebPage(final String params)
    {
        // Parsing and opening both happen on the UI thread.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                openWebPageOnUI(params);
            }
        });
    }
    private static void openWebPageOnUI(String params)
    {
        try {
            // Requires url, orientation, engine and mode; a missing key means no page opens.
            JSONObject obj = new JSONObject(params);
            String url = obj.getString("url");
            int orientation = obj.getInt("orientation");
            int engine = obj.getInt("engine");
            int mode = obj.getInt("mode");
            WebPageOption option = new WebPageOption();
            option.url = url;
            option.screenOrientation = orientation;
            option.engine = engine;
            option.mode = mode;

            // This code already runs on the UI thread, and Activity.runOnUiThread runs the
            // Runnable immediately in that case, so the page opens synchronously.
            _activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GCenterSDK.getInstance().openWebPage(_activity, option);
                }
            });
        } catch (JSONException e) {

        }
    }

    public static void openQrGame(final String gameUrl)
    {
        // gameUrl is logged and passed unchanged to the SDK on the UI thread.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("openQrGame ",gameUrl);
                GCenterSDK.getInstance().openQrGame(gameUrl);
            }
        });
    }

    public static void callLoginPage()
    {
        // Opens the SDK login page on the UI thread.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GCenterSDK.getInstance().callLoginPage(_activity);
            }
        });
    }

    public static void forceLogin(final String loginWay)
    {
        // loginWay is passed unchanged to the SDK on the UI thread.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GCenterSDK.getInstance().forceLogin(_activity,loginWay);
            }
        });
    }

    public static String getDtu(){
        // Runs on the caller's thread and returns the SDK value directly.
        return GCenterSDK.getInstance().getDtu();
    }

    public static void aliPayAuth(){
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success sends the string '0', and failure sends the code as a quoted string,
                // e.g. code 5 gives aliPayAuthCb('5'). JS therefore always receives a string, and
                // msg is dropped.
                GCenterSDK.getInstance().aliPayAuth(_activity, new IAliPayAuthCallBack() {
                    @Override
                    public void openAliPaySuccess() {
                        //openAlipay success.
                        String result = "'" + "0" + "')";
                        callNativeFunc("cc.douzi.ChannelManager.WebSdk.aliPayAuthCb("+result);
                    }

                    @Override
                    public void openAliPayFailure(int code, String msg) {
                        //openAlipay failed.
                        String result = "'" + code + "')";
                        callNativeFunc("cc.douzi.ChannelManager.WebSdk.aliPayAuthCb("+result);
                    }
                });

            }
        });
    }

    public static void requestLocation(){

        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GCenterSDK.getInstance().requestLocation(_activity, new ILocationCallback() {
                    @Override
                    public void success(GCGpsEntity gpsEntity) {
                        //获取GPS经纬度位置信息
                        try {
                            // Success sends code 0 with coordinates and place names. It uses
                            // JSONObject.quote because place names are free text that may contain
                            // quotes.
                            JSONObject json = new JSONObject();
                            json.put("code",0);
                            json.put("latitude", gpsEntity.latitude);
                            json.put("longitude", gpsEntity.longitude);
                            json.put("country", gpsEntity.country);
                            json.put("province", gpsEntity.province);
                            json.put("city", gpsEntity.city);
                            String locationInfo = JSONObject.quote(json.toString())+");";
                            callNativeFunc("cc.douzi.ChannelManager.WebSdk.locationCb("+locationInfo);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void failure(int code, String msg) {
                        try {
                            JSONObject json = new JSONObject();
                            json.put("code",code);
                            // Failure sends only the code wrapped in single quotes, e.g.
                            // locationCb('{"code":7}');. A lone number has nothing to escape.
                            String errorInfo = "'" + json.toString()+"');";
                            callNativeFunc("cc.douzi.ChannelManager.WebSdk.locationCb("+errorInfo);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    //在 GL 线程中执行 JS 代码
    private static void callNativeFunc(final String jstring)
    {
        // The JS engine lives on the GL thread, so every callback to the game is queued there and
        // never evaluated from the UI or SDK thread. The string must be a complete JS statement.
        // For example, the login path produces QttManager.loginCb("{\"code\":3000,...}");
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.i("callNativeFunc",jstring);
                Cocos2dxJavascriptJavaBridge.evalString(jstring);
            }
        });
    }

    //下面都是生命周期调用，转发给 GCenterSDK
    public static void onBackPressed() {
        // Both calls run on the UI thread in this order: exitGame first, then the SDK's back
        // handling. The app closes only in exitCallBack, when it receives code 5000.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GCenterSDK.getInstance().exitGame();
                GCenterSDK.getInstance().onBackPressed();
            }
        });

    }

    public static void onStart() {
        // This and the following hooks forward to the SDK on the thread that invokes them, without
        // the UI hop the actions above use.
        GCenterSDK.getInstance().onStart();
    }

    public static void onResume() {
        // The GL surface view is resumed before the SDK's own resume.
        _activity.getGLSurfaceView().onResume();
        GCenterSDK.getInstance().onResume();
    }

    public static void onPause() {
        GCenterSDK.getInstance().onPause();
    }

    public static void onStop() {
        GCenterSDK.getInstance().onStop();
    }

    public static void onRestart() {
        GCenterSDK.getInstance().onRestart();
    }

    public static void onNewIntent(Intent intent) {
        GCenterSDK.getInstance().onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes pass through unchanged, so the SDK can match results to its own
        // requests.
        GCenterSDK.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    public static void onSaveInstanceState(Bundle outState) {
        GCenterSDK.getInstance().onSaveInstanceState(outState);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        GCenterSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public static void onDestroy() {
        GCenterSDK.getInstance().onDestroy();
    }

    public static void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results pass through unchanged, so the SDK can match them to its own
        // requests.
        GCenterSDK.getInstance().onRequestPermissionsResult(requestCode, permissions,grantResults);
    }
}
