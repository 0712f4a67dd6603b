/*
 * Stand-in for the maker's framework library (replacement doing the real work, written from its callers here).
 */
package com.norvarel.framework.core.common;

import android.app.Application;

/**
 * The application; get() returns the running one.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App get() {
        return instance;
    }
}
