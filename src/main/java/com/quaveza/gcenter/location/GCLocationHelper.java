/*
 * Answers a location request synchronously on the caller's thread. It takes
 * LocationService.newestFix, looks up the city with a Geocoder when one exists, and reports
 * success with code 0 or failure with code 1.
 */
package com.quaveza.gcenter.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.norvarel.qukan.lib.location.LocationService;
import com.quaveza.gcenter.base.interfaces.IBase2CallBack;
import com.quaveza.gcenter.base.location.GCLocationModel;
import com.quaveza.gcenter.base.location.ILocationHelper;

import java.io.IOException;
import java.util.List;

/**
 * 定位模块：设备已开启定位源中最新的已知位置，城市来自 Geocoder
 */
public class GCLocationHelper implements ILocationHelper {

    @Override
    public void locate(Context context, IBase2CallBack<GCLocationModel> callBack) {
        Location fix = LocationService.newestFix(context);
        if (fix == null) {
            // 没有定位权限或没有已知位置
            callBack.failure(1);
            return;
        }
        String city = "";
        if (Geocoder.isPresent()) {
            try {
                // getFromLocation blocks and may do network I/O; only the first match is requested
                // and used.
                List<Address> addresses = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                // City stays empty when there is no geocoder, an IOException, no result or a null
                // locality; none of these turns success into failure.
                if (addresses != null && !addresses.isEmpty() && addresses.get(0).getLocality() != null) {
                    city = addresses.get(0).getLocality();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        callBack.success(0, GCLocationModel.newBuilder()
                .setLatitude(fix.getLatitude())
                .setLongitude(fix.getLongitude())
                .setCity(city)
                .build());
    }
}
