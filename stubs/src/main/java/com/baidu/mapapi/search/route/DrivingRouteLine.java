// Stand-in for Baidu Map SDK search (com.baidu.lbsyun:BaiduMapSDK_Search), not served by the registry: a driving route made of steps.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.RouteNode;

import java.util.List;

public class DrivingRouteLine extends RouteLine<DrivingRouteLine.DrivingStep> {

    /** One leg of the drive, from its entrance to its exit along its way points. */
    public static class DrivingStep {

        private final RouteNode entrance;
        private final RouteNode exit;
        private final List<LatLng> wayPoints;

        DrivingStep(RouteNode entrance, RouteNode exit, List<LatLng> wayPoints) {
            this.entrance = entrance;
            this.exit = exit;
            this.wayPoints = wayPoints;
        }

        public RouteNode getEntrance() {
            return entrance;
        }

        public RouteNode getExit() {
            return exit;
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }
    }

    DrivingRouteLine(RouteNode starting, RouteNode terminal, List<DrivingStep> steps, int distance, int duration) {
        super(starting, terminal, steps, distance, duration);
    }
}
