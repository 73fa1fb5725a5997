package com.selsatra.common_ui_remote_collaboration.baidumap;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws one driving route: a marker at its start, a marker at its end and one line through the
 * points of all its steps, in order. Set routeLine, then call addOverlays (and zoomToFit to frame
 * the two end markers). Subclasses choose the line colour and the end icons.
 */
public class DrivingRouteOverlay extends OverlayManager {

    /** Width of the route line in pixels. */
    public static final int LINE_WIDTH = 10;

    /** The route to draw; nothing is drawn while it is null. */
    public DrivingRouteLine routeLine = null;

    public DrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public List<OverlayOptions> createOverlayOptions() {
        if (routeLine == null) {
            return null;
        }
        List<OverlayOptions> options = new ArrayList<>();
        if (routeLine.getStarting() != null && routeLine.getStarting().getLocation() != null) {
            options.add(new MarkerOptions().position(routeLine.getStarting().getLocation()).icon(getStartMarker()));
        }
        if (routeLine.getTerminal() != null && routeLine.getTerminal().getLocation() != null) {
            options.add(new MarkerOptions().position(routeLine.getTerminal().getLocation()).icon(getTerminalMarker()));
        }
        // One line through every step: a step's way points, or its entrance and exit when it has none.
        List<LatLng> points = new ArrayList<>();
        List<DrivingRouteLine.DrivingStep> steps = routeLine.getAllStep();
        if (steps != null) {
            for (DrivingRouteLine.DrivingStep step : steps) {
                List<LatLng> wayPoints = step.getWayPoints();
                if (wayPoints != null && !wayPoints.isEmpty()) {
                    for (LatLng point : wayPoints) {
                        addPoint(points, point);
                    }
                } else {
                    if (step.getEntrance() != null) {
                        addPoint(points, step.getEntrance().getLocation());
                    }
                    if (step.getExit() != null) {
                        addPoint(points, step.getExit().getLocation());
                    }
                }
            }
        }
        if (points.size() >= 2) {
            int color = getLineColor() != 0 ? getLineColor() : Color.argb(178, 0, 78, 255);
            options.add(new PolylineOptions().points(points).color(color).width(LINE_WIDTH));
        }
        return options;
    }

    /** Skips a point equal to the one before it, where one step ends and the next begins. */
    private static void addPoint(List<LatLng> points, LatLng point) {
        if (point == null) {
            return;
        }
        if (!points.isEmpty()) {
            LatLng last = points.get(points.size() - 1);
            if (last.latitude == point.latitude && last.longitude == point.longitude) {
                return;
            }
        }
        points.add(point);
    }

    /** Icon of the start marker; null draws the map's plain marker. */
    public BitmapDescriptor getStartMarker() {
        return null;
    }

    /** Icon of the end marker; null draws the map's plain marker. */
    public BitmapDescriptor getTerminalMarker() {
        return null;
    }

    /** ARGB colour of the route line; 0 keeps the default blue. */
    public int getLineColor() {
        return 0;
    }

    /** The route's markers carry no action: the click is left to the map. */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public boolean onPolylineClick(Polyline polyline) {
        return false;
    }
}
