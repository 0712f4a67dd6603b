/*
 * Bound service that answers a cross-process callback registration with the device's newest
 * last-known location. newestFix checks location permission, then scans the enabled providers and
 * keeps the fix with the latest time. The binder turns that fix into the parcelable Location and
 * calls the callback once. GCLocationHelper also calls the static newestFix directly in-process.
 */
package com.norvarel.qukan.lib.location;

import android.Manifest;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * 定位服务：注册的回调会立即收到设备最新的已知位置
 */
public class LocationService extends Service {
    /**
     * The callback is called at most once, during registration, and is not kept, so later location
     * changes are not delivered.
     */
    private final ILocationService.Stub binder = new ILocationService.Stub() {
        @Override
        public void registerCallback(ILocationCallback callback) throws RemoteException {
            if (callback == null) {
                return;
            }
            // When there is no fix the callback is not called at all, so the caller gets no signal
            // that nothing was found.
            android.location.Location fix = newestFix(LocationService.this);
            if (fix != null) {
                callback.onLocation(new Location(fix.getLatitude(), fix.getLongitude(), fix.getTime()));
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 已开启的定位源中最新的已知位置；没有定位权限或没有位置时返回 null
     */
    public static android.location.Location newestFix(Context context) {
        // Either fine or coarse permission is enough. Only when both are missing does the method
        // return null, before it touches LocationManager.
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        android.location.Location newest = null;
        // getProviders(true) lists only enabled providers, so disabled ones are never read.
        for (String provider : manager.getProviders(true)) {
            android.location.Location fix = manager.getLastKnownLocation(provider);
            // Strict greater-than keeps the earlier provider's fix on a tie. For example, fixes at
            // times 1000 and 2000 return the one at 2000.
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        return newest;
    }
}
