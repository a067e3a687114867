/*
 * Turns a walking search result into overlay input: stepLines hands the base class each step's
 * polyline in order, and lineColor fixes the line colour.
 */
package com.wt.kuaipai.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.ArrayList;
import java.util.List;

/** A walking route on the map, drawn as a cyan line with start and end markers. */
public class WalkRouteOverlay extends RouteOverlay {
    private final WalkPath path;

    public WalkRouteOverlay(Context context, AMap map, WalkPath path, LatLonPoint start, LatLonPoint end) {
        super(context, map, start, end);
        this.path = path;
    }

    @Override
    protected List<List<LatLonPoint>> stepLines() {
        List<List<LatLonPoint>> out = new ArrayList<>();
        // A null path yields no steps, so addToMap then draws only the start and end markers.
        if (path != null) for (WalkStep s : path.getSteps()) out.add(s.getPolyline());
        return out;
    }

    @Override
    protected int lineColor() {
        return Color.rgb(0x00, 0xAC, 0xC1);
    }
}
