// Stand-in for Baidu Map SDK search (com.baidu.lbsyun:BaiduMapSDK_Search), not served by the registry: plans a driving route straight from point to point through the start, pass-by points and end.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Route search without a road network: the route runs in straight legs from the start through
 * each pass-by point, in order, to the end. Its distance is the great-circle length of the legs,
 * its duration that distance at an average 40 km/h (there is no traffic data, so both traffic
 * policies give the same route). The result goes to the listener set at the time of delivery, on
 * the main thread; a node without a location gives RESULT_NOT_FOUND.
 */
public class RoutePlanSearch {

    private static final double EARTH_RADIUS_M = 6371008.8;
    private static final double AVERAGE_SPEED_M_PER_S = 40000.0 / 3600.0;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /** Releases the search: a result still on its way is no longer delivered. */
    public void destroy() {
        listener = null;
    }

    /** Starts the search; false when the start or end is missing. */
    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (option == null || option.from == null || option.to == null) {
            return false;
        }
        final DrivingRouteResult result = plan(option);
        handler.post(() -> {
            if (listener != null) {
                listener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    private static DrivingRouteResult plan(DrivingRoutePlanOption option) {
        DrivingRouteResult result = new DrivingRouteResult();
        List<PlanNode> nodes = new ArrayList<>();
        nodes.add(option.from);
        nodes.addAll(option.passBy);
        nodes.add(option.to);
        for (PlanNode node : nodes) {
            if (node == null || node.getLocation() == null) {
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                return result;
            }
        }
        List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
        double distance = 0;
        for (int i = 0; i + 1 < nodes.size(); i++) {
            LatLng a = nodes.get(i).getLocation();
            LatLng b = nodes.get(i + 1).getLocation();
            distance += distanceMetres(a, b);
            steps.add(new DrivingRouteLine.DrivingStep(RouteNode.location(a), RouteNode.location(b), Arrays.asList(a, b)));
        }
        int metres = (int) Math.round(distance);
        int seconds = (int) Math.round(distance / AVERAGE_SPEED_M_PER_S);
        result.getRouteLines().add(new DrivingRouteLine(RouteNode.location(option.from.getLocation()),
                RouteNode.location(option.to.getLocation()), steps, metres, seconds));
        result.error = SearchResult.ERRORNO.NO_ERROR;
        return result;
    }

    /** Great-circle (haversine) distance. */
    private static double distanceMetres(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
