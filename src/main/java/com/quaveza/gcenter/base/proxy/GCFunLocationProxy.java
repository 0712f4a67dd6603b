/*
 * Process-wide singleton that gets the device location through an optional helper loaded by
 * reflection and caches the last stored fix in memory and in preferences. On construction it
 * restores the cached latitude, longitude, city and timestamp from preferences. locate asks the
 * helper for a fresh fix, reports it to the caller, and then replaces the cache through saveLoc.
 * createExtraBundle, getLat and getLon read only that cache, so they return restored or zero
 * values until a locate succeeds.
 */
package com.quaveza.gcenter.base.proxy;

import android.content.Context;
import android.os.Bundle;

import com.norvarel.framework.core.common.App;
import com.norvarel.framework.core.utils.AppUtil;
import com.norvarel.framework.core.utils.PreferenceUtil;
import com.quaveza.gcenter.base.interfaces.IBase2CallBack;
import com.quaveza.gcenter.base.location.GCLocationModel;
import com.quaveza.gcenter.base.location.ILocationHelper;
import com.quaveza.gcenter.sdk.entities.GCGpsEntity;
import com.quaveza.gcenter.sdk.interfaces.ILocationCallback;

public class GCFunLocationProxy {

    private ILocationHelper locationHelper;
    /**
     * Milliseconds since the epoch of the last saved fix, or 0 if none has ever been saved.
     */
    private long locTime = 0;
    private GCLocationModel locationModel = null;

    private GCFunLocationProxy() {
        try {
            Class<?> locationCls = Class.forName("com.quaveza.gcenter.location.GCLocationHelper");
            locationHelper = (ILocationHelper) locationCls.newInstance();
        } catch (Exception e) {
            System.out.println("locate not support");
        }

        try {
            // With the 0.0 defaults, a fresh install yields a model at (0, 0) with an empty city.
            // If a stored value has another type, the cast throws and the catch below applies.
            double latitude = (double) PreferenceUtil.getParam(App.get(), "key_latitude", 0.0d);
            double longitude = (double) PreferenceUtil.getParam(App.get(), "key_longitude", 0.0d);
            String city = PreferenceUtil.getString(App.get(), "key_location_city", "");
            locTime = PreferenceUtil.getLong(App.get(), "key_location_time", 0L);
            locationModel = GCLocationModel.newBuilder().setLatitude(latitude)
                    .setLongitude(longitude)
                    .setCity(city)
                    .build();
        } catch (Exception e) {
            System.out.println("locate local read fail");
            // Falls back to an empty built model, so later reads still have a model to use after a
            // failed restore.
            locationModel = GCLocationModel.newBuilder().build();
        }
    }

    public void locate(Context context, ILocationCallback callback) {
        if (locationHelper == null) {
            if (null != callback) {
                // Code 1 marks the missing capability. Runtime failures below use code 0, so
                // callers can tell the two cases apart.
                callback.failure(1, "locate not support");
            }
            return;
        }
        locationHelper.locate(context, new IBase2CallBack<GCLocationModel>() {
            @Override
            public void success(int code, GCLocationModel model) {
                if (null != model) {
                    if (null != callback) {
                        callback.success(GCGpsEntity.create(model));
                    }
                    // The caller is notified before the fix is cached, so getLat and getLon called
                    // inside the callback still return the previous values.
                    saveLoc(model);
                } else {
                    if (null != callback) {
                        callback.failure(0, "locate failed with null");
                    }
                }
            }

            @Override
            public void failure(int code) {
                if (null != callback) {
                    callback.failure(0, "locate failed");
                }
            }

        });
    }

    public Bundle createExtraBundle() {
        Bundle locBundle = new Bundle();
        locBundle.putDouble("key_latitude", locationModel.getLatitude());
        locBundle.putDouble("key_longitude", locationModel.getLongitude());
        locBundle.putString("key_location_city", locationModel.getCity());
        locBundle.putLong("key_location_time", locTime);
        locBundle.putString("dtu_id", AppUtil.getDtu(App.get()));
        locBundle.putInt("anti_spam_sdk_hit", PreferenceUtil.getInt(App.get(), "key_check_risk"));
        return locBundle;
    }

    public double getLat() {
        return locationModel == null ? 0 : locationModel.getLatitude();
    }

    public double getLon() {
        return locationModel == null ? 0 : locationModel.getLongitude();
    }

    private void saveLoc(GCLocationModel model) {
        // A fix whose latitude or longitude is exactly 0 is never stored. For example, (0.0,
        // 116.4) leaves the memory and preference caches unchanged.
        if (null == model || model.getLatitude() == 0 || model.getLongitude() == 0) {
            return;
        }
        locationModel = model;
        // The timestamp comes from the local clock at save time, not from the fix itself.
        locTime = System.currentTimeMillis();
        PreferenceUtil.setParam(App.get(), "key_latitude", model.getLatitude());
        PreferenceUtil.setParam(App.get(), "key_longitude", model.getLongitude());
        PreferenceUtil.putString(App.get(), "key_location_city", model.getCity());
        PreferenceUtil.putLong(App.get(), "key_location_time", locTime);
    }

    private static class Inner {
        private static GCFunLocationProxy instance = new GCFunLocationProxy();
    }

    public static GCFunLocationProxy get() {
        return Inner.instance;
    }

}
