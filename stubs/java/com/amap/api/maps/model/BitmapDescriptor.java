/* Stand-in for AMap's BitmapDescriptor (com.amap.api.maps.model): keeps the icon's bitmap or drawable resource id; not the real SDK. */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resId;

    BitmapDescriptor(Bitmap bitmap, int resId) {
        this.bitmap = bitmap;
        this.resId = resId;
    }

    /** The bitmap given to fromBitmap (may be null), or null for a resource icon. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The resource given to fromResource, or 0. */
    public int getResId() {
        return resId;
    }
}
