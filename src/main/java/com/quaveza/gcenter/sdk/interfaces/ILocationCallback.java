/*
 * Reports a location request's outcome: a GCGpsEntity on success, or a code and message.
 */
package com.quaveza.gcenter.sdk.interfaces;

import com.quaveza.gcenter.sdk.entities.GCGpsEntity;

public interface ILocationCallback {
    void success(GCGpsEntity gpsEntity);

    void failure(int code, String msg);
}
