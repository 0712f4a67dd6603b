/*
 * Carries a latitude, longitude and fix time across processes as an immutable Parcelable.
 * writeToParcel writes the three values in a fixed order, and CREATOR reads them back in that same
 * order to rebuild the object.
 */
package com.norvarel.qukan.lib.location;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 跨进程传递的定位结果
 */
public class Location implements Parcelable {
    public final double latitude;
    public final double longitude;
    public final long time;

    public Location(double latitude, double longitude, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The reader depends on this order of latitude, longitude, time; swapping two writes would
        // silently exchange values.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeLong(time);
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the three reads line up with the three
            // writes.
            return new Location(source.readDouble(), source.readDouble(), source.readLong());
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };
}
