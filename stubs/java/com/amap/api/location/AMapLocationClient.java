/* Stand-in for AMap's AMapLocationClient (com.amap.api.location): a device that reports the position named by the Java
 * system property kuaipai.location, formatted "lat,lng,province,city,address" (the address may itself hold commas), e.g.
 * -Dkuaipai.location=29.5630,106.5516,重庆市,重庆市,重庆市渝中区解放碑. Reports come on the main looper: a fix at once, and, when
 * the property is unset or unreadable, error code 6 with lat/lng 0 after 2 s (the time a device takes to give up).
 * Without onceLocation the next report follows after the option's interval. aoiName is the address without its leading
 * province and city. needAddress is ignored (the address is always given). Not the real SDK. */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static final int ERROR_NO_FIX = 6;
    private static final long FAILURE_DELAY_MS = 2000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) this.option = option;
    }

    /** (Re)starts locating: one pending report at a time. */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.postDelayed(report, read().errorCode == AMapLocation.LOCATION_SUCCESS ? 0 : FAILURE_DELAY_MS);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        AMapLocation fix = read();
        if (!option.isOnceLocation()) handler.postDelayed(report, Math.max(1000, option.getInterval()));
        if (listener != null) listener.onLocationChanged(fix);
    }

    private static AMapLocation read() {
        AMapLocation l = new AMapLocation();
        String[] p = System.getProperty("kuaipai.location", "").split(",", 5);
        try {
            if (p.length < 5) throw new NumberFormatException();
            l.setLatitude(Double.parseDouble(p[0].trim()));
            l.setLongitude(Double.parseDouble(p[1].trim()));
            l.province = p[2].trim();
            l.city = p[3].trim();
            l.address = p[4].trim();
            String aoi = l.address;
            if (aoi.startsWith(l.province)) aoi = aoi.substring(l.province.length());
            if (aoi.startsWith(l.city)) aoi = aoi.substring(l.city.length());
            l.aoiName = aoi;
        } catch (NumberFormatException e) {
            l.setLatitude(0);
            l.setLongitude(0);
            l.errorCode = ERROR_NO_FIX;
            l.errorInfo = "no position: system property kuaipai.location is unset or not \"lat,lng,province,city,address\"";
        }
        return l;
    }
}
