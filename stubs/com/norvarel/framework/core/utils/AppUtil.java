/*
 * Stand-in for the maker's framework library (replacement doing the real work, written from its callers here).
 */
package com.norvarel.framework.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class AppUtil {
    private static final String KEY_DTU = "GC_DTU";

    /**
     * The channel id from the manifest's meta-data; "" when it has none.
     */
    public static String getDtu(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object dtu = info.metaData == null ? null : info.metaData.get(KEY_DTU);
            return dtu == null ? "" : String.valueOf(dtu);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
