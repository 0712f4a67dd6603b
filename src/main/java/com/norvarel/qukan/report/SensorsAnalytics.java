package com.norvarel.qukan.report;

/**
 * 神策埋点
 */
public class SensorsAnalytics {

    /**
     * 标记参与埋点流程的页面或弹窗
     */
    public interface SensorsFlow {
    }
}
