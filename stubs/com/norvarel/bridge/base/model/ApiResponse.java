/*
 * Stand-in for the maker's bridge library (replacement doing the real work, written from its callers here).
 */
package com.norvarel.bridge.base.model;

/**
 * Answers sent back over the web bridge.
 */
public class ApiResponse {

    public static class ShareInfo {
        public ErrorInfo errorInfo;
        public int code;
        public int type;
    }

    public static class ErrorInfo {
        public String errorMsg;
    }
}
