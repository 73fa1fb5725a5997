// Stand-in for Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), not served by the registry: keeps a map view's overlays, status and my-location point.
package com.baidu.mapapi.map;

import android.graphics.PointF;
import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map of one MapView: the overlays added to it, its centre and zoom, and the my-location
 * point. Positions are placed with the Web Mercator projection: at zoom z the world is
 * 256 * 2^z pixels wide, with the centre in the middle of the view.
 */
public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnPolylineClickListener {
        boolean onPolylineClick(Polyline polyline);
    }

    private static final float MIN_ZOOM = 4f;
    private static final float MAX_ZOOM = 21f;

    private final MapView view;
    private final List<Overlay> overlays = new ArrayList<>();
    private LatLng target;
    private float zoom = 12f;
    private boolean myLocationEnabled;
    private MyLocationData myLocationData;
    private MyLocationConfiguration myLocationConfiguration;
    private OnMarkerClickListener onMarkerClickListener;

    BaiduMap(MapView view) {
        this.view = view;
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.map = this;
        overlays.add(overlay);
        view.invalidate();
        return overlay;
    }

    void removeOverlay(Overlay overlay) {
        if (overlays.remove(overlay)) {
            overlay.map = null;
            view.invalidate();
        }
    }

    /** Removes every overlay. */
    public void clear() {
        for (Overlay overlay : overlays) {
            overlay.map = null;
        }
        overlays.clear();
        view.invalidate();
    }

    List<Overlay> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }

    /** Current centre and zoom, with the view's bounds as the window. */
    public MapStatus getMapStatus() {
        return new MapStatus(target, zoom, new Rect(0, 0, view.getWidth(), view.getHeight()));
    }

    public void setMapStatus(MapStatusUpdate update) {
        if (update.status != null) {
            if (update.status.target != null) {
                target = update.status.target;
            }
            if (!Float.isNaN(update.status.zoom)) {
                zoom = clampZoom(update.status.zoom);
            }
        } else if (update.bounds != null && update.bounds.getCenter() != null) {
            target = update.bounds.getCenter();
            double spanX = Math.abs(worldX(update.bounds.northeast.longitude) - worldX(update.bounds.southwest.longitude));
            double spanY = Math.abs(worldY(update.bounds.northeast.latitude) - worldY(update.bounds.southwest.latitude));
            if (update.width > 0 && update.height > 0 && (spanX > 0 || spanY > 0)) {
                double zoomX = spanX > 0 ? log2(update.width / spanX) : Double.MAX_VALUE;
                double zoomY = spanY > 0 ? log2(update.height / spanY) : Double.MAX_VALUE;
                zoom = clampZoom((float) Math.min(zoomX, zoomY));
            }
        }
        view.invalidate();
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    /** Taken only while the my-location layer is enabled, as the SDK does. */
    public void setMyLocationData(MyLocationData data) {
        if (myLocationEnabled) {
            myLocationData = data;
            view.invalidate();
        }
    }

    /** Null hides the my-location point. */
    public void setMyLocationConfiguration(MyLocationConfiguration configuration) {
        myLocationConfiguration = configuration;
        view.invalidate();
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    boolean isMyLocationShown() {
        return myLocationEnabled && myLocationData != null;
    }

    MyLocationData getMyLocationData() {
        return myLocationData;
    }

    MyLocationConfiguration getMyLocationConfiguration() {
        return myLocationConfiguration;
    }

    OnMarkerClickListener getOnMarkerClickListener() {
        return onMarkerClickListener;
    }

    /** Where the point is drawn in the view, or null while the map has no centre. */
    PointF toScreen(double latitude, double longitude) {
        if (target == null) {
            return null;
        }
        double scale = Math.pow(2, zoom);
        float x = (float) ((worldX(longitude) - worldX(target.longitude)) * scale + view.getWidth() / 2.0);
        float y = (float) ((worldY(latitude) - worldY(target.latitude)) * scale + view.getHeight() / 2.0);
        return new PointF(x, y);
    }

    /** Pixels per metre on the ground at the map centre. */
    float pixelsPerMetre() {
        double latitude = target != null ? target.latitude : 0;
        return (float) (256 * Math.pow(2, zoom) / (40075016.686 * Math.cos(Math.toRadians(latitude))));
    }

    private static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0 * 256.0;
    }

    private static double worldY(double latitude) {
        double lat = Math.toRadians(Math.max(-85.0, Math.min(85.0, latitude)));
        return (1.0 - Math.log(Math.tan(lat) + 1.0 / Math.cos(lat)) / Math.PI) / 2.0 * 256.0;
    }

    private static double log2(double value) {
        return Math.log(value) / Math.log(2);
    }

    private static float clampZoom(float value) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, value));
    }
}
