/*
 * Fetches the danger places near a map point and turns each one into a marker. showDangerPlaces
 * posts the token and the centre's coordinates. Its response callback adds one marker per place to
 * the map and then passes the list to onMarkers.
 */
package com.drametro.qddx.map;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.drametro.itravel.httputils.NetWorkUtils;
import com.drametro.qddx.R;
import com.drametro.qddx.bean.DangerPlaceDetailBean;
import com.drametro.qddx.okhttputils.OkHttpUtils;
import com.drametro.qddx.okhttputils.base.HttpArrayResult;
import com.drametro.qddx.okhttputils.base.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * Shows the danger places reported near a position.
 */
public class DangerPlaceUtils {

    /**
     * Asks the server for the danger places near the centre, puts a marker on the map for each
     * and hands the markers on. Offline nothing is asked; a failed answer draws nothing and hands
     * on an empty list.
     */
    public static void showDangerPlaces(Context context, final AMap map, LatLng center, String token,
                                        final Action1<List<Marker>> onMarkers) {
        // Returning here means onMarkers is never called, whereas a failed answer still calls it
        // with an empty list; callers must allow for both.
        if (!NetWorkUtils.isNetworkAvailable(context)) {
            return;
        }
        // Coordinates are sent as decimal strings from String.valueOf; a longitude of 121.5 goes
        // out as "121.5".
        OkHttpUtils.post()
                .url("tutelage/danger_area/list_nearby_danger_area")
                .addParams("token", token)
                .addParams("longitude", String.valueOf(center.longitude))
                .addParams("latitude", String.valueOf(center.latitude))
                .build()
                .execute(new ResponseCallback<HttpArrayResult<DangerPlaceDetailBean>>() {
                    @Override
                    public void onResponse(HttpArrayResult<DangerPlaceDetailBean> response, int id) {
                        List<Marker> markers = new ArrayList<>();
                        // Only errcode "0" counts as success; any other code, a null errcode or
                        // null data skips the drawing.
                        if (TextUtils.equals(response.getErrcode(), "0") && response.getData() != null) {
                            for (DangerPlaceDetailBean place : response.getData()) {
                                // LatLng takes latitude first, so center_lat is passed before
                                // center_lon.
                                Marker marker = map.addMarker(new MarkerOptions()
                                        .position(new LatLng(place.getCenter_lat(), place.getCenter_lon()))
                                        .title(place.getDanger_type_name())
                                        .snippet(place.getAddress())
                                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.bear_danger_img)));
                                // A null marker is left out, so the list can be shorter than the
                                // returned data.
                                if (marker != null) {
                                    markers.add(marker);
                                }
                            }
                        }
                        // Runs on every answer that reaches onResponse, so an empty list means
                        // either no places nearby or a failed answer.
                        onMarkers.call(markers);
                    }
                });
    }
}
