// Stand-in for the AMap search SDK: the driving route search, without AMap's road data. It answers
// one path of straight steps, from the start through the points to pass by to the destination, each
// step as long as the great-circle distance between its ends. Without a start or destination it
// reports CODE_AMAP_CLIENT_INVALID_PARAMETER.
package com.amap.api.services.route;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.LocalPlaces;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;
        private final List<LatLonPoint> passedByPoints;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.passedByPoints = passedByPoints;
        }
    }

    public RouteSearch(Context context) {
    }

    public DriveRouteResult calculateDriveRoute(DriveRouteQuery query) throws AMapException {
        if (query == null || query.fromAndTo == null || query.fromAndTo.from == null || query.fromAndTo.to == null) {
            throw new AMapException("invalid parameter", AMapException.CODE_AMAP_CLIENT_INVALID_PARAMETER);
        }
        List<LatLonPoint> points = new ArrayList<>();
        points.add(query.fromAndTo.from);
        if (query.passedByPoints != null) points.addAll(query.passedByPoints);
        points.add(query.fromAndTo.to);
        List<DriveStep> steps = new ArrayList<>();
        for (int i = 1; i < points.size(); i++) {
            steps.add(new DriveStep(Arrays.asList(points.get(i - 1), points.get(i)), LocalPlaces.distance(points.get(i - 1), points.get(i))));
        }
        return new DriveRouteResult(Collections.singletonList(new DrivePath(steps)));
    }
}
