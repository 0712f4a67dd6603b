/*
 * Stand-in for the ad SDK (ad services are not rebuilt): a non-empty slot id loads a plain
 * placeholder ad, an empty one fails.
 */
package com.iclicash.advlib.core;

public interface IMultiAdRequest {
    void invokeADV(AdRequestParam param);
}
