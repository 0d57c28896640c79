package com.drametro.qddx.map;

import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.drametro.itravel.im3.EM3Application;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * AMap searches the screens run: the address of a position and a driving route. Both search off
 * the main thread and answer on it; a failed search is logged and not answered.
 */
public class SimplePlaceSearch {

    private static final String TAG = "SimplePlaceSearch";
    /** The default driving strategy (fastest). */
    private static final int DRIVING_DEFAULT = 0;

    private static SimplePlaceSearch instance;

    public static synchronized SimplePlaceSearch get() {
        if (instance == null) {
            instance = new SimplePlaceSearch();
        }
        return instance;
    }

    /**
     * The address at the position, looked for within radius metres; latLonType names the
     * coordinate system ("autonavi" for AMap's).
     */
    public void doSearch(LatLng latLng, float radius, String latLonType, Action1<RegeocodeResult> onResult) {
        final RegeocodeQuery query = new RegeocodeQuery(toPoint(latLng), radius, latLonType);
        Observable.fromCallable(() -> new RegeocodeResult(query,
                new GeocodeSearch(EM3Application.applicationContext).getFromLocation(query)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, error -> Log.e(TAG, "address search failed", error));
    }

    /**
     * The driving route from start to end through the waypoints in order (null for none).
     */
    public void getDriveLine(LatLng start, LatLng end, List<LatLng> waypoints, Action1<DriveRouteResult> onResult) {
        List<LatLonPoint> passedBy = new ArrayList<>();
        if (waypoints != null) {
            for (LatLng waypoint : waypoints) {
                passedBy.add(toPoint(waypoint));
            }
        }
        final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                new RouteSearch.FromAndTo(toPoint(start), toPoint(end)), DRIVING_DEFAULT, passedBy, null, "");
        Observable.fromCallable(() -> new RouteSearch(EM3Application.applicationContext).calculateDriveRoute(query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, error -> Log.e(TAG, "route search failed", error));
    }

    private static LatLonPoint toPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }
}
