/*
 * Stand-in for the maker's framework library (replacement doing the real work, written from its callers here).
 */
package com.norvarel.framework.core.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "Logger";

    public static void w(String msg) {
        Log.w(TAG, msg);
    }
}
