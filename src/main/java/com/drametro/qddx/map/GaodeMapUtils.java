package com.drametro.qddx.map;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureSupportMapFragment;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.functions.Action2;

/**
 * Helpers for the AMap maps of the screens.
 */
public class GaodeMapUtils {

    private static final float DEFAULT_ZOOM = 16;
    private static final int ROUTE_COLOR = 0xFFF77700;
    private static final int ROUTE_PADDING = 100;

    /**
     * Puts a map fragment into the container and hands its map to onReady once the fragment's
     * view exists (the map is usable from then on).
     */
    public static void attachMapToLayout(FragmentManager fragmentManager, @IdRes int containerId,
                                         final Action1<AMap> onReady) {
        final TextureSupportMapFragment mapFragment = TextureSupportMapFragment.newInstance();
        fragmentManager.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                if (f == mapFragment) {
                    fm.unregisterFragmentLifecycleCallbacks(this);
                    onReady.call(mapFragment.getMap());
                }
            }
        }, false);
        fragmentManager.beginTransaction().replace(containerId, mapFragment).commitAllowingStateLoss();
    }

    /**
     * The screens' map settings: no zoom buttons, location button, rotation or tilt (the screens
     * have their own buttons), at street zoom.
     */
    public static void simpleSetting(AMap map) {
        UiSettings settings = map.getUiSettings();
        settings.setZoomControlsEnabled(false);
        settings.setMyLocationButtonEnabled(false);
        settings.setRotateGesturesEnabled(false);
        settings.setTiltGesturesEnabled(false);
        map.moveCamera(CameraUpdateFactory.zoomTo(DEFAULT_ZOOM));
    }

    public static void setZoom(AMap map, float zoom, boolean animate) {
        update(map, CameraUpdateFactory.zoomTo(zoom), animate);
    }

    /**
     * Centres the map on the position, keeping the zoom.
     */
    public static void moveToPosition(AMap map, LatLng latLng, boolean animate) {
        update(map, CameraUpdateFactory.changeLatLng(latLng), animate);
    }

    private static void update(AMap map, CameraUpdate update, boolean animate) {
        if (animate) {
            map.animateCamera(update);
        } else {
            map.moveCamera(update);
        }
    }

    /**
     * Draws the steps of a driving route as one line and hands on the lines drawn and all the
     * points of the route; with changeCamera the map then shows the whole route.
     */
    public static void drawDriveStep(AMap map, List<DriveStep> steps, boolean changeCamera,
                                     Action2<List<Polyline>, List<LatLng>> onDrawn) {
        List<LatLng> points = new ArrayList<>();
        for (DriveStep step : steps) {
            for (LatLonPoint point : step.getPolyline()) {
                points.add(new LatLng(point.getLatitude(), point.getLongitude()));
            }
        }
        List<Polyline> polylines = new ArrayList<>();
        if (!points.isEmpty()) {
            Polyline polyline = map.addPolyline(new PolylineOptions().addAll(points).color(ROUTE_COLOR).width(10));
            if (polyline != null) {
                polylines.add(polyline);
            }
            if (changeCamera) {
                LatLngBounds.Builder bounds = new LatLngBounds.Builder();
                for (LatLng point : points) {
                    bounds.include(point);
                }
                map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), ROUTE_PADDING));
            }
        }
        onDrawn.call(polylines, points);
    }
}
