/* Stand-in for AMap's AMapLocationClientOption (com.amap.api.location): kept settings; the stand-in client uses only
 * onceLocation and interval. Not the real SDK. */
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    public enum AMapLocationPurpose { SignIn, Transport, Sport }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private AMapLocationPurpose locationPurpose;
    private boolean onceLocation;
    private boolean onceLocationLatest;
    private boolean needAddress = true;
    private boolean locationCacheEnable = true;
    private long httpTimeOut = 30000;
    private long interval = 2000;

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public void setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
    }

    public AMapLocationPurpose getLocationPurpose() {
        return locationPurpose;
    }

    public void setLocationPurpose(AMapLocationPurpose purpose) {
        locationPurpose = purpose;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    public boolean isOnceLocationLatest() {
        return onceLocationLatest;
    }

    /** As in the SDK, waiting for the latest fix also makes it a single fix. */
    public void setOnceLocationLatest(boolean latest) {
        onceLocationLatest = latest;
        if (latest) onceLocation = true;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setNeedAddress(boolean need) {
        needAddress = need;
    }

    public boolean isLocationCacheEnable() {
        return locationCacheEnable;
    }

    public void setLocationCacheEnable(boolean enable) {
        locationCacheEnable = enable;
    }

    public long getHttpTimeOut() {
        return httpTimeOut;
    }

    public void setHttpTimeOut(long ms) {
        httpTimeOut = ms;
    }

    public long getInterval() {
        return interval;
    }

    public void setInterval(long ms) {
        interval = ms;
    }
}
