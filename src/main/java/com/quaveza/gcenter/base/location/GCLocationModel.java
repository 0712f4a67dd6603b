/*
 * Immutable location result built through Builder. The setters collect latitude, longitude and
 * city, and build copies them into a new model that offers only getters.
 */
package com.quaveza.gcenter.base.location;

/**
 * 定位结果
 */
public class GCLocationModel {
    private double latitude;
    private double longitude;
    private String city;

    /**
     * Copies the builder's fields, so later builder changes do not affect models already built.
     */
    private GCLocationModel(Builder builder) {
        latitude = builder.latitude;
        longitude = builder.longitude;
        city = builder.city;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public static final class Builder {
        private double latitude;
        private double longitude;
        /**
         * City defaults to empty and both coordinates to 0.0 when never set; setCity(null) still
         * stores null.
         */
        private String city = "";

        private Builder() {
        }

        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        public Builder setCity(String city) {
            this.city = city;
            return this;
        }

        public GCLocationModel build() {
            return new GCLocationModel(this);
        }
    }
}
