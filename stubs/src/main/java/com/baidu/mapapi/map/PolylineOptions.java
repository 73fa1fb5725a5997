// Stand-in for Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), not served by the registry: describes a line through points.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * A line through at least two points, with a colour (ARGB) and a width in pixels.
 */
public final class PolylineOptions extends OverlayOptions {

    private List<LatLng> points;
    private int color = 0xFF000000;
    private int width = 5;

    public PolylineOptions points(List<LatLng> points) {
        this.points = points;
        return this;
    }

    public PolylineOptions color(int color) {
        this.color = color;
        return this;
    }

    public PolylineOptions width(int width) {
        this.width = width;
        return this;
    }

    @Override
    Overlay createOverlay() {
        if (points == null || points.size() < 2) {
            throw new IllegalArgumentException("PolylineOptions: at least two points are needed");
        }
        return new Polyline(new ArrayList<>(points), color, width);
    }
}
