package com.wt.kuaipai.overlay;

import android.content.Context;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.util.ArrayList;
import java.util.List;

/**
 * A driving route on the map. With the colourful line on (the callers' choice) it is drawn green, else blue; the search
 * gives no traffic data to colour by. The map may be null (then nothing is drawn).
 */
public class DrivingRouteOverlay extends RouteOverlay {
    private final DrivePath path;
    private final List<LatLonPoint> throughPoints;
    private boolean colorful;

    public DrivingRouteOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint end,
                               List<LatLonPoint> throughPoints) {
        super(context, map, start, end);
        this.path = path;
        this.throughPoints = throughPoints;
    }

    public void setIsColorfulline(boolean colorful) {
        this.colorful = colorful;
    }

    @Override
    protected List<List<LatLonPoint>> stepLines() {
        List<List<LatLonPoint>> out = new ArrayList<>();
        if (path != null) for (DriveStep s : path.getSteps()) out.add(s.getPolyline());
        return out;
    }

    @Override
    protected int lineColor() {
        return colorful ? Color.rgb(0x43, 0xA0, 0x47) : Color.rgb(0x1E, 0x88, 0xE5);
    }

    @Override
    protected List<LatLonPoint> throughPoints() {
        return throughPoints == null ? super.throughPoints() : throughPoints;
    }
}
