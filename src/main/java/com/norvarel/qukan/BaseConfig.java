/*
 * Holds a few build-time values in a string map filled once by the constructor, and answers
 * lookups by key. Any key the map lacks gets the caller's default, and booleans are stored as text
 * and parsed on read.
 */
package com.norvarel.qukan;

import com.quaveza.gcenter.shell.BuildConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * 构建配置：以键名取构建时的值，缺失的键返回默认值
 */
public class BaseConfig {
    private final Map<String, String> values = new HashMap<>();

    /**
     * Protected, so instances come only from subclasses. Every key has a leading underscore, and
     * non-string build fields are stored through String.valueOf.
     */
    protected BaseConfig() {
        values.put("_VERSION_NAME", BuildConfig.VERSION_NAME);
        values.put("_VERSION_CODE", String.valueOf(BuildConfig.VERSION_CODE));
        values.put("_DEBUG", String.valueOf(BuildConfig.DEBUG));
        values.put("_FLAVOR", BuildConfig.FLAVOR);
    }

    public String getString(String key, String defValue) {
        String value = values.get(key);
        return value == null ? defValue : value;
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = values.get(key);
        // parseBoolean is true only for "true" in any case, so stored text such as "false" yields
        // false rather than defValue; defValue applies only to absent keys.
        return value == null ? defValue : Boolean.parseBoolean(value);
    }
}
