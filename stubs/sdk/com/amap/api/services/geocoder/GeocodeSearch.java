// Stand-in for the AMap search SDK: the reverse geocode, answered from the stand-in's places file
// (LocalPlaces) instead of AMap's web service. The nearest place within 50 km gives the area
// (province, city, district, township); when it lies within the query's radius its street address is
// added. Farther from every place the address is empty. Both coordinate kinds are taken as given.
package com.amap.api.services.geocoder;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LocalPlaces;

import org.json.JSONObject;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public GeocodeSearch(Context context) {
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (query == null || query.getPoint() == null) {
            throw new AMapException("invalid parameter", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        JSONObject nearest = null;
        float best = 50000;
        for (JSONObject place : LocalPlaces.all()) {
            float d = LocalPlaces.distance(query.getPoint(), LocalPlaces.point(place));
            if (d <= best) {
                best = d;
                nearest = place;
            }
        }
        if (nearest == null) return new RegeocodeAddress("", "", "");
        String province = nearest.optString("province"), city = nearest.optString("city");
        String area = province + (city.equals(province) ? "" : city) + nearest.optString("district") + nearest.optString("township");
        return new RegeocodeAddress(best <= query.getRadius() ? area + nearest.optString("address") : area,
                nearest.optString("township"), city);
    }
}
