/*
 * Stand-in for the analytics SDK (reached only by reflection from GCFunAnalyzeProxy): keeps what it
 * is given.
 */
package com.umeng.analytics;

public class MobclickAgent {
    public static PageMode pageMode;

    public enum PageMode {
        AUTO
    }

    /**
     * Only stores the mode, which Umeng would apply to page tracking.
     */
    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
