/*
 * Carries a location fix in public fields. create copies latitude, longitude and city from a
 * GCLocationModel, and leaves country and province at their empty defaults.
 */
package com.quaveza.gcenter.sdk.entities;

import com.quaveza.gcenter.base.location.GCLocationModel;

/**
 * 定位信息
 */
public class GCGpsEntity {
    public double latitude;
    public double longitude;
    public String country = "";
    public String province = "";
    public String city = "";

    /**
     * A null model throws NullPointerException at its first getter call.
     */
    public static GCGpsEntity create(GCLocationModel model) {
        GCGpsEntity entity = new GCGpsEntity();
        entity.latitude = model.getLatitude();
        entity.longitude = model.getLongitude();
        entity.city = model.getCity();
        return entity;
    }
}
