/* Stand-in for AMap's MyLocationStyle (com.amap.api.maps.model): how the map shows the device position; not the real SDK. */
package com.amap.api.maps.model;

public class MyLocationStyle {
    /** Show the position and move the camera there once. (0 = show only.) */
    public static final int LOCATION_TYPE_LOCATE = 1;

    private BitmapDescriptor icon;
    private int type = LOCATION_TYPE_LOCATE;

    /** Accepted; the stand-in map reads the position once when the layer is switched on. */
    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return icon;
    }

    public int getMyLocationType() {
        return type;
    }
}
