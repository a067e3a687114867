/* Stand-in for AMap's UiSettings (com.amap.api.maps): keeps the zoom-controls flag (the stand-in map draws no controls); not the real SDK. */
package com.amap.api.maps;

public class UiSettings {
    private boolean zoomControlsEnabled = true;

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }
}
