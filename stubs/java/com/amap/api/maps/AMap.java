/* Stand-in for AMap's map controller (com.amap.api.maps.AMap): keeps markers, lines, camera (Web Mercator target/zoom),
 * listeners and the info window for MapView to draw; not the real SDK. With the my-location layer on, the device position
 * is the first two fields ("lat,lng") of the Java system property kuaipai.location, as the location stand-in reads it. */
package com.amap.api.maps;

import android.graphics.PointF;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    static final float MAX_ZOOM = 19f;

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    final List<Marker> markers = new ArrayList<>();
    final List<Polyline> polylines = new ArrayList<>();
    LatLng target = new LatLng(0, 0);
    float zoom = 10f;
    private float minZoom = 3f;
    OnMapClickListener clickListener;
    private InfoWindowAdapter infoWindowAdapter;
    Marker infoMarker;
    View infoView;
    MyLocationStyle myLocationStyle;
    LatLng myLocation;

    AMap(MapView view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMinZoomLevel(float level) {
        minZoom = level;
        setZoom(zoom);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        view.invalidate();
    }

    /** On: reads the device position; unless the style's type is 0 (show only), the camera moves there. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocation = null;
        String[] p = System.getProperty("kuaipai.location", "").split(",");
        if (enabled && p.length >= 2) {
            try {
                myLocation = new LatLng(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        if (myLocation != null && (myLocationStyle == null || myLocationStyle.getMyLocationType() != 0)) target = myLocation;
        view.invalidate();
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void moveCamera(CameraUpdate u) {
        if (u.target != null) target = u.target;
        if (u.zoom != null) setZoom(u.zoom);
        if (u.bounds != null) fit(u.bounds, u.padding);
        view.invalidate();
    }

    public Marker addMarker(MarkerOptions options) {
        Marker m = new Marker(this, options);
        markers.add(m);
        view.invalidate();
        return m;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline l = new Polyline(this, options);
        polylines.add(l);
        view.invalidate();
        return l;
    }

    /** Removes every marker, line and the info window (the my-location layer stays). */
    public void clear() {
        markers.clear();
        polylines.clear();
        infoMarker = null;
        infoView = null;
        view.invalidate();
    }

    /** Stand-in wiring behind Marker.remove() and Polyline.remove(). */
    public void removeOverlay(Object overlay) {
        markers.remove(overlay);
        polylines.remove(overlay);
        if (overlay == infoMarker) infoMarker = null;
        view.invalidate();
    }

    /** Stand-in wiring behind Marker.showInfoWindow(): the adapter's window, else its contents, else (null) the title. */
    public void showInfoWindow(Marker marker) {
        View v = null;
        if (infoWindowAdapter != null) {
            v = infoWindowAdapter.getInfoWindow(marker);
            if (v == null) v = infoWindowAdapter.getInfoContents(marker);
        }
        infoMarker = marker;
        infoView = v;
        view.invalidate();
    }

    private void setZoom(float z) {
        zoom = Math.max(minZoom, Math.min(MAX_ZOOM, z));
    }

    // Web Mercator: world coordinates in [0,1), scaled by 256 dp * 2^zoom.
    private static double wx(double lng) {
        return (lng + 180) / 360;
    }

    private static double wy(double lat) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, lat))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    private double scale() {
        return 256 * view.getResources().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    PointF toScreen(LatLng p) {
        double k = scale();
        return new PointF((float) ((wx(p.longitude) - wx(target.longitude)) * k + view.getWidth() / 2.0),
                (float) ((wy(p.latitude) - wy(target.latitude)) * k + view.getHeight() / 2.0));
    }

    LatLng fromScreen(float x, float y) {
        double k = scale();
        double mx = wx(target.longitude) + (x - view.getWidth() / 2.0) / k;
        double my = wy(target.latitude) + (y - view.getHeight() / 2.0) / k;
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * my)))), mx * 360 - 180);
    }

    private void fit(LatLngBounds b, int padding) {
        double x0 = wx(b.southwest.longitude), x1 = wx(b.northeast.longitude);
        double y0 = wy(b.northeast.latitude), y1 = wy(b.southwest.latitude);
        target = new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - (y0 + y1))))), (x0 + x1) / 2 * 360 - 180);
        // Before layout the view has no size; fit into a 360 dp square then.
        float d = view.getResources().getDisplayMetrics().density;
        double w = (view.getWidth() > 0 ? view.getWidth() : 360 * d) - 2 * padding;
        double h = (view.getHeight() > 0 ? view.getHeight() : 360 * d) - 2 * padding;
        double span = Math.max((x1 - x0) / Math.max(1, w), (y1 - y0) / Math.max(1, h)) * 256 * d;
        if (span > 0) setZoom((float) (-Math.log(span) / Math.log(2)));
    }
}
