/* Stand-in for AMap search's GeocodeSearch (com.amap.api.services.geocoder): a plain server, computed from the input and
 * the Java system property kuaipai.location ("lat,lng,province,city,address", the device setting the location stand-in reads).
 * Reverse geocode: within the query radius of that point its address; within 50 km of it "province+city lat,lng"; else
 * "lat,lng" alone with empty province/city. Geocode: a name that reads "lat,lng" is that point; any other name is the
 * kuaipai.location point, and none when that is unset. Results come on the main looper with code 1000. Not the real SDK. */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private static final double NEAR_M = 50000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        String coords = String.format(Locale.US, "%.6f,%.6f", p.getLatitude(), p.getLongitude());
        String[] s = System.getProperty("kuaipai.location", "").split(",", 5);
        LatLonPoint device = parse(s);
        RegeocodeAddress address = new RegeocodeAddress("", "", coords);
        if (device != null && s.length == 5) {
            double d = AMapUtils.calculateLineDistance(new LatLng(p.getLatitude(), p.getLongitude()),
                    new LatLng(device.getLatitude(), device.getLongitude()));
            String province = s[2].trim(), city = s[3].trim();
            if (d <= query.getRadius()) address = new RegeocodeAddress(province, city, s[4].trim());
            else if (d <= NEAR_M) address = new RegeocodeAddress(province, city,
                    province + (city.equals(province) ? "" : city) + " " + coords);
        }
        RegeocodeResult result = new RegeocodeResult(address);
        handler.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, 1000);
        });
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        String name = query.getLocationName() == null ? "" : query.getLocationName();
        String[] f = name.split(",");
        LatLonPoint p = f.length == 2 ? parse(f) : null;
        if (p == null) p = parse(System.getProperty("kuaipai.location", "").split(","));
        List<GeocodeAddress> list = new ArrayList<>();
        if (p != null) list.add(new GeocodeAddress(p));
        GeocodeResult result = new GeocodeResult(list);
        handler.post(() -> {
            if (listener != null) listener.onGeocodeSearched(result, 1000);
        });
    }

    /** The point in the first two fields, or null. */
    private static LatLonPoint parse(String[] f) {
        if (f.length < 2) return null;
        try {
            return new LatLonPoint(Double.parseDouble(f[0].trim()), Double.parseDouble(f[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
