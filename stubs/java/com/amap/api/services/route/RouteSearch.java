/* Stand-in for AMap search's RouteSearch (com.amap.api.services.route): a plain server that answers a drive or walk query
 * with one path of one straight step from start to target, its great-circle length, and a time at a plain speed
 * (driving 30 km/h, walking 5 km/h). Mode, passed-by points and avoid areas are not used. Results come on the main looper
 * with code 1000. Not the real SDK. */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int code);

        void onDriveRouteSearched(DriveRouteResult result, int code);

        void onWalkRouteSearched(WalkRouteResult result, int code);

        void onRideRouteSearched(RideRouteResult result, int code);
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }

        public LatLonPoint getFrom() {
            return from;
        }

        public LatLonPoint getTo() {
            return to;
        }
    }

    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        private final FromAndTo fromAndTo;

        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }

        public FromAndTo getFromAndTo() {
            return fromAndTo;
        }
    }

    private static final double DRIVE_MPS = 30000 / 3600.0;
    private static final double WALK_MPS = 5000 / 3600.0;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint a = query.getFromAndTo().getFrom(), b = query.getFromAndTo().getTo();
        float d = distance(a, b);
        // Unlike the SDK, whose duration comes from the route service, the time here is the
        // straight-line distance over a fixed 30000 / 3600 ≈ 8.33 m/s, so a 1000 m line gives
        // round(120.0) = 120 s.
        long t = Math.round(d / DRIVE_MPS);
        DriveStep step = new DriveStep(Arrays.asList(a, b));
        DriveRouteResult r = new DriveRouteResult(a, b,
                Collections.singletonList(new DrivePath(d, t, Collections.singletonList(step))));
        handler.post(() -> {
            if (listener != null) listener.onDriveRouteSearched(r, 1000);
        });
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        LatLonPoint a = query.getFromAndTo().getFrom(), b = query.getFromAndTo().getTo();
        float d = distance(a, b);
        // The same sum at 5000 / 3600 ≈ 1.39 m/s for walking gives 720 s for a 1000 m line.
        long t = Math.round(d / WALK_MPS);
        WalkStep step = new WalkStep(Arrays.asList(a, b));
        WalkRouteResult r = new WalkRouteResult(a, b,
                Collections.singletonList(new WalkPath(d, t, Collections.singletonList(step))));
        handler.post(() -> {
            if (listener != null) listener.onWalkRouteSearched(r, 1000);
        });
    }

    private static float distance(LatLonPoint a, LatLonPoint b) {
        return AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                new LatLng(b.getLatitude(), b.getLongitude()));
    }
}
