// Stand-in for Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), not served by the registry: a View that draws the lines, markers and my-location point of its map and reports marker taps.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Map view. There are no map tiles: it draws a plain background with its map's overlays and
 * my-location point on it, and a tap on a marker goes to the map's marker click listener.
 */
public class MapView extends View {

    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX;
    private float downY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaiduMap getMap() {
        return map;
    }

    /** Nothing to resume: the view draws only in onDraw. */
    public void onResume() {
    }

    /** Nothing to pause: the view draws only in onDraw. */
    public void onPause() {
    }

    /** Drops the map's overlays and listener. */
    public void onDestroy() {
        map.clear();
        map.setOnMarkerClickListener(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xF5, 0xF3, 0xF0));
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Polyline) {
                drawPolyline(canvas, (Polyline) overlay);
            }
        }
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                drawIcon(canvas, marker.position.latitude, marker.position.longitude, marker.icon, Color.RED);
            }
        }
        if (map.isMyLocationShown()) {
            MyLocationData data = map.getMyLocationData();
            PointF point = map.toScreen(data.latitude, data.longitude);
            if (point != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(Color.argb(0x40, 0x1E, 0x90, 0xFF));
                canvas.drawCircle(point.x, point.y, data.accuracy * map.pixelsPerMetre(), paint);
            }
            MyLocationConfiguration configuration = map.getMyLocationConfiguration();
            // The direction in MyLocationData and the configuration's enableDirection are ignored
            // here, so no heading is drawn, unlike the Baidu SDK, which can show the my-location
            // icon turned to the given direction.
            drawIcon(canvas, data.latitude, data.longitude, configuration != null ? configuration.customMarker : null, Color.BLUE);
        }
    }

    private void drawPolyline(Canvas canvas, Polyline line) {
        Path path = new Path();
        boolean first = true;
        for (LatLng point : line.points) {
            PointF p = map.toScreen(point.latitude, point.longitude);
            if (p == null) {
                return;
            }
            if (first) {
                path.moveTo(p.x, p.y);
                first = false;
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(line.width);
        paint.setColor(line.color);
        canvas.drawPath(path, paint);
    }

    /** The icon with its bottom centre on the point, or a dot when there is no icon. */
    private void drawIcon(Canvas canvas, double latitude, double longitude, BitmapDescriptor icon, int dotColor) {
        PointF p = map.toScreen(latitude, longitude);
        if (p == null) {
            return;
        }
        Drawable drawable = null;
        if (icon != null) {
            try {
                drawable = getContext().getDrawable(icon.resourceId);
            } catch (RuntimeException e) {
                drawable = null;
            }
        }
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            drawable.setBounds((int) p.x - w / 2, (int) p.y - h, (int) p.x + w / 2, (int) p.y);
            drawable.draw(canvas);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(dotColor);
            canvas.drawCircle(p.x, p.y, 8 * getResources().getDisplayMetrics().density, paint);
        }
    }

    /**
     * Touches here never pan or zoom the map, unlike the Baidu SDK's view, where drag and pinch
     * gestures move the map by default; this stub only turns a short tap (within 24 dp of its down
     * point) into a click on the nearest marker.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float slop = 24 * getResources().getDisplayMetrics().density;
            if (Math.hypot(event.getX() - downX, event.getY() - downY) <= slop) {
                Marker hit = markerAt(event.getX(), event.getY(), slop);
                BaiduMap.OnMarkerClickListener listener = map.getOnMarkerClickListener();
                if (hit != null && listener != null) {
                    listener.onMarkerClick(hit);
                }
                performClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private Marker markerAt(float x, float y, float slop) {
        Marker nearest = null;
        double best = slop;
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                LatLng position = ((Marker) overlay).position;
                PointF p = map.toScreen(position.latitude, position.longitude);
                if (p != null && Math.hypot(p.x - x, p.y - y) <= best) {
                    best = Math.hypot(p.x - x, p.y - y);
                    nearest = (Marker) overlay;
                }
            }
        }
        return nearest;
    }
}
