/*
 * Starts an optional analytics library and an optional crash-report library purely through
 * reflection, so the app runs whether or not they are on the classpath. Each init method reads its
 * key from the GCenterSDK singleton, chooses a channel string, and does nothing when the key is
 * empty. Any reflection failure, such as a missing class or a changed method signature, is caught
 * and only logged. The two methods share no state and can be called in either order.
 */
package com.quaveza.gcenter.base.proxy;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.norvarel.framework.core.utils.AppUtil;
import com.quaveza.gcenter.base.utils.GCAppTools;
import com.quaveza.gcenter.base.utils.GQculogUtil;
import com.quaveza.gcenter.sdk.GCenterSDK;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class GCFunAnalyzeProxy {
    public static final String TAG = GCFunAnalyzeProxy.class.getSimpleName();

    public static void initUM(Context context) {
        Log.i(TAG, "initUM");
        String umeng = GCenterSDK.getInstance().getUmAppKey();
        // The channel defaults to the device-derived value. It is replaced by the SDK's market
        // string whenever the market differs from the literal compared here.
        String channel = AppUtil.getDtu(context);
        if (!TextUtils.equals(GCenterSDK.getInstance().getMarket(), "qtt")) {
            channel = GCenterSDK.getInstance().getMarket();
        }
        if (!TextUtils.isEmpty(umeng)) {
            try {
                Class<?> umConfigureClazz = Class.forName("com.umeng.commonsdk.UMConfigure");
                Class<?> statAgentClazz = Class.forName("com.umeng.analytics.MobclickAgent");
                Class<?> pageModeClazz = Class.forName("com.umeng.analytics.MobclickAgent$PageMode");
                Method umConfig = umConfigureClazz.getMethod("init", Context.class, String.class, String.class, int.class, String.class);
                // The static init is invoked with a null receiver. The device-type constant is
                // read reflectively rather than hard-coded, and the final argument is passed as
                // null.
                umConfig.invoke(null, context.getApplicationContext(), umeng, channel, umConfigureClazz.getField("DEVICE_TYPE_PHONE").getInt(null), null);
                Method setLogEnable = umConfigureClazz.getMethod("setLogEnabled",boolean.class);
                setLogEnable.invoke(null,false);
                Method setPageMode = statAgentClazz.getMethod("setPageCollectionMode",pageModeClazz);
                // Page collection mode is set by reading the AUTO constant of the nested PageMode
                // class and passing it as the argument.
                setPageMode.invoke(null,pageModeClazz.getField("AUTO").get(null));
            } catch (Exception e) {
                Log.i("GCStatManager", "init um failed");
            }
        }
    }

    public static void initBugLy(Context context) {
        Log.i(TAG, "initBugLy");
        String buglyKey = GCenterSDK.getInstance().getBugLyAppId();
        String packageName = context.getPackageName();
        String processName = GCAppTools.getProcessName(android.os.Process.myPid());
        String channel = AppUtil.getDtu(context);
        if (!TextUtils.equals(GCenterSDK.getInstance().getMarket(), "qtt")) {
            channel = GCenterSDK.getInstance().getMarket();
        }
        if (!TextUtils.isEmpty(buglyKey)) {
            try {
                Class<?> crashReportClazz = Class.forName("com.tencent.bugly.crashreport.CrashReport");
                Class<?> userStrategyClazz = Class.forName("com.tencent.bugly.crashreport.CrashReport$UserStrategy");
                Constructor<?> userStrategyConstructor = userStrategyClazz.getConstructor(Context.class);
                Object installObject = userStrategyConstructor.newInstance(context);
                // The crash callback is attached to the strategy before the strategy reaches
                // initCrashReport, so it is already in place when reporting starts.
                GQculogUtil.setCrashCallBack(userStrategyClazz, installObject);
                Method setUploadProcess = userStrategyClazz.getMethod("setUploadProcess", boolean.class);
                // Upload is enabled only when the process name equals the package name or could
                // not be resolved (null). For example, process "com.app:push" with package
                // "com.app" gives false.
                setUploadProcess.invoke(installObject, (processName == null || processName.equals(packageName)));
                Method setAppChannel = userStrategyClazz.getMethod("setAppChannel", String.class);
                setAppChannel.invoke(installObject, channel);
                Method initCrashReport = crashReportClazz.getMethod("initCrashReport", Context.class, String.class, boolean.class, userStrategyClazz);
                // The same configured strategy object is passed as the last argument, together
                // with the key read above.
                initCrashReport.invoke(null, context, buglyKey, false, installObject);
            } catch (Exception e) {
                Log.i("GCStatManager", "init bugLy failed");
            }
        }
    }

}
