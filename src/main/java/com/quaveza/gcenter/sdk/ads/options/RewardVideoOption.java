/*
 * Mutable holder for rewarded-video options, with one public field and no checks.
 */
package com.quaveza.gcenter.sdk.ads.options;

/**
 * 激励视频参数，index 为广告位ID
 */
public class RewardVideoOption {
    public String index;
}
