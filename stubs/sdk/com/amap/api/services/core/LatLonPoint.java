// Stand-in for the AMap search SDK: a point (GCJ-02 latitude and longitude). The map jar has no class
// of this name (its own is com.amap.api.maps.model.LatLng).
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
