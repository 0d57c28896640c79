// Part of the stand-in for the AMap search SDK (not an SDK class): the places that the searches
// answer from, read from the data file places.json beside these sources (packed on the class path),
// and the great-circle distance between two points.
package com.amap.api.services.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public final class LocalPlaces {
    private static List<JSONObject> places;

    private LocalPlaces() {
    }

    public static synchronized List<JSONObject> all() {
        if (places == null) {
            List<JSONObject> list = new ArrayList<>();
            try (InputStream in = LocalPlaces.class.getResourceAsStream("/com/amap/api/services/places.json")) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                JSONArray array = new JSONArray(out.toString("UTF-8"));
                for (int i = 0; i < array.length(); i++) list.add(array.getJSONObject(i));
            } catch (Exception e) {
                throw new IllegalStateException("places.json of the AMap search stand-in is missing or broken", e);
            }
            places = list;
        }
        return places;
    }

    public static LatLonPoint point(JSONObject place) {
        return new LatLonPoint(place.optDouble("lat"), place.optDouble("lng"));
    }

    /** Great-circle distance in metres. */
    public static float distance(LatLonPoint a, LatLonPoint b) {
        double f1 = Math.toRadians(a.getLatitude()), f2 = Math.toRadians(b.getLatitude());
        double df = f2 - f1, dl = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(df / 2) * Math.sin(df / 2) + Math.cos(f1) * Math.cos(f2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (float) (2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h))));
    }
}
