/*
 * Singleton facade over an optional push implementation, loaded by reflection the first time get()
 * is called. Each IPushHelper call is forwarded when the implementation was found and does nothing
 * otherwise, so callers need no presence check. No method reports whether push is available.
 */
package com.quaveza.gcenter.base.proxy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.quaveza.gcenter.base.push.IPushHelper;

public class GCFunPushProxy implements IPushHelper {

    private IPushHelper pushHelper;

    /**
     * Any exception during loading, such as a missing class or a failed cast, leaves pushHelper
     * null.
     */
    private GCFunPushProxy() {
        try {
            Class<?> pushCls = Class.forName("com.quaveza.gcenter.push.GCPushManager");
            pushHelper = (IPushHelper) pushCls.newInstance();
        } catch (Exception e) {
            System.out.println("push not support");
        }
    }

    @Override
    public void setReceiver() {
        if (null != pushHelper) {
            pushHelper.setReceiver();
        }
    }

    @Override
    public void initQkPush(Application context, int appTag) {
        if (null != pushHelper) {
            pushHelper.initQkPush(context, appTag);
        }
    }

    @Override
    public void launchQkPush(Activity activity) {
        if (null != pushHelper) {
            pushHelper.launchQkPush(activity);
        }
    }

    @Override
    public void setAlias(Context context, String alias) {
        if (null != pushHelper) {
            pushHelper.setAlias(context, alias);
        }
    }

    private static class Inner {
        private static GCFunPushProxy instance = new GCFunPushProxy();
    }

    public static GCFunPushProxy get() {
        return Inner.instance;
    }

}
