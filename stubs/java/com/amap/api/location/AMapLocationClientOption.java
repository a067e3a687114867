/* Stand-in for AMap's AMapLocationClientOption (com.amap.api.location): the stand-in client uses only onceLocation and
 * interval; purpose, cache and timeout are accepted and have no effect here. Not the real SDK. */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean onceLocation;
    private boolean needAddress = true;
    private long interval = 2000;

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    /** As in the SDK, waiting for the latest fix also makes it a single fix. */
    public void setOnceLocationLatest(boolean latest) {
        if (latest) onceLocation = true;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean need) {
        needAddress = need;
    }

    public void setLocationCacheEnable(boolean enable) {
    }

    public void setHttpTimeOut(long ms) {
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long ms) {
        interval = ms;
    }
}
