/* Stand-in for AMap's Polyline (com.amap.api.maps.model): a line kept on one map; not the real SDK. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.ArrayList;
import java.util.List;

public class Polyline {
    private final AMap map;
    private final List<LatLng> points;
    private final int color;
    private final float width;

    public Polyline(AMap map, PolylineOptions o) {
        this.map = map;
        this.points = new ArrayList<>(o.getPoints());
        this.color = o.getColor();
        this.width = o.getWidth();
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
