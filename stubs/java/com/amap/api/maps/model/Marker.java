/* Stand-in for AMap's Marker (com.amap.api.maps.model): a copy of the options it was added with, on one map; not the real SDK. */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final MarkerOptions options;

    /** Copies the options: callers reuse one MarkerOptions for several markers. */
    public Marker(AMap map, MarkerOptions o) {
        this.map = map;
        this.options = new MarkerOptions().position(o.getPosition()).icon(o.getIcon()).title(o.getTitle())
                .draggable(o.isDraggable()).setFlat(o.isFlat());
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return options.getTitle();
    }

    /** Asks the map's InfoWindowAdapter for this marker's window and shows it. */
    public void showInfoWindow() {
        map.showInfoWindow(this);
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
