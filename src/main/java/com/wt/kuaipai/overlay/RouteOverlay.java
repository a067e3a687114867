package com.wt.kuaipai.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.wt.kuaipai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a route on a map: one polyline per step, start and end markers, and (when node icons are visible) a marker at the
 * start of each step. Everything it adds can be taken off again with removeFromMap. A null map draws nothing.
 */
public abstract class RouteOverlay {
    protected final Context context;
    protected final AMap map;
    private final LatLonPoint start;
    private final LatLonPoint end;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> lines = new ArrayList<>();
    private boolean nodeIconVisible = true;

    RouteOverlay(Context context, AMap map, LatLonPoint start, LatLonPoint end) {
        this.context = context;
        this.map = map;
        this.start = start;
        this.end = end;
    }

    /** The points of each step, in order. */
    protected abstract List<List<LatLonPoint>> stepLines();

    protected abstract int lineColor();

    /** Extra markers between start and end (through points); none by default. */
    protected List<LatLonPoint> throughPoints() {
        return new ArrayList<>();
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void addToMap() {
        if (map == null) return;
        float width = 6 * context.getResources().getDisplayMetrics().density;
        for (List<LatLonPoint> step : stepLines()) {
            if (step.isEmpty()) continue;
            lines.add(map.addPolyline(new PolylineOptions().addAll(toLatLngs(step)).color(lineColor()).width(width)));
            if (nodeIconVisible) markers.add(map.addMarker(new MarkerOptions().position(toLatLng(step.get(0)))));
        }
        for (LatLonPoint p : throughPoints()) markers.add(map.addMarker(new MarkerOptions().position(toLatLng(p)).title("途经点")));
        if (start != null) markers.add(map.addMarker(new MarkerOptions().position(toLatLng(start)).title("起点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.start))));
        if (end != null) markers.add(map.addMarker(new MarkerOptions().position(toLatLng(end)).title("终点")
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.end))));
    }

    public void removeFromMap() {
        for (Marker m : markers) m.remove();
        for (Polyline l : lines) l.remove();
        markers.clear();
        lines.clear();
    }

    /** Moves the camera so that start, end and every step point fit on the map. */
    public void zoomToSpan() {
        if (map == null || start == null || end == null) return;
        LatLngBounds.Builder b = LatLngBounds.builder().include(toLatLng(start)).include(toLatLng(end));
        for (List<LatLonPoint> step : stepLines()) for (LatLonPoint p : step) b.include(toLatLng(p));
        map.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), (int) (50 * context.getResources().getDisplayMetrics().density)));
    }

    static LatLng toLatLng(LatLonPoint p) {
        return new LatLng(p.getLatitude(), p.getLongitude());
    }

    private static List<LatLng> toLatLngs(List<LatLonPoint> points) {
        List<LatLng> out = new ArrayList<>();
        for (LatLonPoint p : points) out.add(toLatLng(p));
        return out;
    }
}
