/*
 * Stand-in for the crash-report SDK (reached only by reflection from GCFunAnalyzeProxy and
 * GQculogUtil): keeps what it is given.
 */
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.Map;

public class CrashReport {
    public static String appId;
    public static UserStrategy strategy;

    /**
     * Only stores the app id and strategy, ignoring context and debug flag; unlike Bugly, it
     * starts no crash capture.
     */
    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        CrashReport.appId = appId;
        CrashReport.strategy = strategy;
    }

    public interface CrashHandleCallback {
        Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack);
    }

    public static class UserStrategy {
        public boolean uploadProcess;
        public String appChannel;
        public CrashHandleCallback crashHandleCallback;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }

        public void setAppChannel(String appChannel) {
            this.appChannel = appChannel;
        }

        public void setCrashHandleCallback(CrashHandleCallback callback) {
            this.crashHandleCallback = callback;
        }
    }
}
