/* Stand-in for AMap's MapView (com.amap.api.maps): a plain View that draws its AMap's lines, markers, device position and
 * info window on a plain background, and reports taps as map clicks; not the real SDK (no tiles, no native engine). */
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.Polyline;

import java.util.List;

public class MapView extends View {
    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    // Lifecycle calls the callers forward; the stand-in has no engine to start or stop.
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        map.clear();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        canvas.drawColor(Color.rgb(0xEE, 0xEB, 0xE3));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        for (Polyline l : map.polylines) {
            paint.setColor(l.getColor());
            paint.setStrokeWidth(l.getWidth());
            List<LatLng> pts = l.getPoints();
            for (int i = 1; i < pts.size(); i++) {
                PointF a = map.toScreen(pts.get(i - 1)), b = map.toScreen(pts.get(i));
                canvas.drawLine(a.x, a.y, b.x, b.y, paint);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        float infoTop = 0;
        for (Marker m : map.markers) {
            if (m.getPosition() == null) continue;
            float top = drawIcon(canvas, m.getOptions().getIcon(), map.toScreen(m.getPosition()), Color.rgb(0xE5, 0x39, 0x35), d);
            if (m == map.infoMarker) infoTop = top;
        }
        if (map.myLocation != null) {
            drawIcon(canvas, map.myLocationStyle == null ? null : map.myLocationStyle.getMyLocationIcon(),
                    map.toScreen(map.myLocation), Color.rgb(0x1E, 0x88, 0xE5), d);
        }
        if (map.infoMarker != null && map.infoMarker.getPosition() != null) drawInfo(canvas, map.toScreen(map.infoMarker.getPosition()).x, infoTop, d);
    }

    /** Draws the icon bottom-centred on p (a dot when there is none) and returns its top edge. */
    private float drawIcon(Canvas canvas, BitmapDescriptor icon, PointF p, int dotColor, float d) {
        Bitmap bmp = icon == null ? null : icon.getBitmap();
        if (bmp != null) {
            canvas.drawBitmap(bmp, p.x - bmp.getWidth() / 2f, p.y - bmp.getHeight(), null);
            return p.y - bmp.getHeight();
        }
        Drawable dr = icon == null || icon.getResId() == 0 ? null : getResources().getDrawable(icon.getResId(), null);
        if (dr != null && dr.getIntrinsicWidth() > 0 && dr.getIntrinsicHeight() > 0) {
            int w = dr.getIntrinsicWidth(), h = dr.getIntrinsicHeight();
            dr.setBounds((int) (p.x - w / 2f), (int) (p.y - h), (int) (p.x + w / 2f), (int) p.y);
            dr.draw(canvas);
            return p.y - h;
        }
        paint.setColor(dotColor);
        canvas.drawCircle(p.x, p.y, 7 * d, paint);
        return p.y - 7 * d;
    }

    private void drawInfo(Canvas canvas, float x, float bottom, float d) {
        View v = map.infoView;
        if (v != null) {
            v.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
            canvas.save();
            canvas.translate(x - v.getMeasuredWidth() / 2f, bottom - v.getMeasuredHeight());
            v.draw(canvas);
            canvas.restore();
        } else if (map.infoMarker.getTitle() != null) {
            paint.setTextSize(14 * d);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setColor(Color.BLACK);
            canvas.drawText(map.infoMarker.getTitle(), x, bottom - 4 * d, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Drags and pinches neither pan nor zoom the camera here, unlike the SDK map, which moves
        // with gestures; only an up within the touch slop of its down counts, and it becomes a
        // click at that point.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = e.getX();
            downY = e.getY();
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(e.getX() - downX, e.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            performClick();
            if (map.clickListener != null) map.clickListener.onMapClick(map.fromScreen(e.getX(), e.getY()));
        }
        return true;
    }
}
