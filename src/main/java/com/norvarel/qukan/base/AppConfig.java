package com.norvarel.qukan.base;

import com.norvarel.qukan.BaseConfig;
import com.norvarel.qukan.utils.KeepAttr;

/**
 * 文件描述 : 应用配置管理
 */

public class AppConfig extends BaseConfig implements KeepAttr {
    private static AppConfig instance = new AppConfig();

    /**
     * The static getters below use this without a null check; it is created with the class.
     */
    public static AppConfig getInstance() {
        return instance;
    }

    /**
     * Missing keys give an empty string, or false for the debug flag.
     */
    public static String getVersionName() {
        return getInstance().getString("_VERSION_NAME", "");
    }

    public static String getVersionCode() {
        return getInstance().getString("_VERSION_CODE", "");
    }

    public static boolean isDebug() {
        return getInstance().getBoolean("_DEBUG", false);
    }

    public static String getFlavor() {
        return getInstance().getString("_FLAVOR", "");
    }
}
