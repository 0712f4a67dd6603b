/*
 * Stand-in for the maker's framework library (replacement doing the real work, written from its callers here).
 */
package com.norvarel.framework.http.napi;

public class NAPIModule implements INAPIModule {
    private static final NAPIModule INSTANCE = new NAPIModule();

    /**
     * The one shared module.
     */
    public static INAPIModule napi() {
        return INSTANCE;
    }

    @Override
    public String moduleName() {
        return "napi";
    }

    @Override
    public int moduleVersion() {
        return 1;
    }
}
