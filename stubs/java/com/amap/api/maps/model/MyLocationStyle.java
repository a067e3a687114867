/* Stand-in for AMap's MyLocationStyle (com.amap.api.maps.model): how the map shows the device position; not the real SDK. */
package com.amap.api.maps.model;

public class MyLocationStyle {
    /** Show the position and move the camera there once. (0 = show only.) */
    public static final int LOCATION_TYPE_LOCATE = 1;

    private long interval = 1000;
    private BitmapDescriptor icon;
    private int type = LOCATION_TYPE_LOCATE;

    public MyLocationStyle interval(long interval) {
        this.interval = interval;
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

    public long getInterval() {
        return interval;
    }

    public BitmapDescriptor getMyLocationIcon() {
        return icon;
    }

    public int getMyLocationType() {
        return type;
    }
}
