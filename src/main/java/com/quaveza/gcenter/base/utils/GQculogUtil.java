/*
 * Attaches a logging-only crash callback to a strategy object purely through reflection, so
 * nothing here links against the crash SDK. Any failure, including the SDK being absent, is caught
 * and logged at info level.
 */
package com.quaveza.gcenter.base.utils;

import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.Arrays;

public class GQculogUtil {
    private static final String TAG = "GQculogUtil";

    /**
     * 通过反射给崩溃SDK的策略设置崩溃回调，回调只记录收到的崩溃；任何失败都不会抛出
     */
    public static void setCrashCallBack(Class<?> strategyClass, Object strategy) {
        try {
            Class<?> callbackClazz = Class.forName("com.tencent.bugly.crashreport.CrashReport$CrashHandleCallback");
            // The dynamic proxy implements the callback interface, and every method call on it
            // logs the method name and arguments and returns null.
            Object callback = Proxy.newProxyInstance(callbackClazz.getClassLoader(), new Class<?>[]{callbackClazz},
                    (proxy, method, args) -> {
                        Log.e(TAG, method.getName() + " " + Arrays.toString(args));
                        return null;
                    });
            strategyClass.getMethod("setCrashHandleCallback", callbackClazz).invoke(strategy, callback);
        } catch (Throwable e) {
            Log.i(TAG, "set crash callback failed");
        }
    }
}
