/*
 * Draws the full driving route that refreshMonitoringRoutes requested for one referral. An
 * ambiguous-address result is dropped silently, and a null or not-found result shows a toast. Any
 * other result first adds the under-way car marker through showWaypointDatas. Only an error-free
 * result with at least one line draws a route. Its first line becomes selectedRouteLine and is
 * shown by a new overlay, stored in overlayManager so the next refresh can remove it, and the map
 * zooms to fit.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.widget.Toast;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.selsatra.common_ui_remote_collaboration.baidumap.CustomRoutePlanResultListener;
import com.selsatra.common_ui_remote_collaboration.baidumap.MyDrivingRouteOverlay;
import com.selsatra.model_remote_collaboration.response.referral.ReferralAmbulanceDto;

    class ReferralRouteListener extends CustomRoutePlanResultListener {
        public final ReferralMonitoringMapFragment fragment;
        public final ReferralAmbulanceDto data;

        public ReferralRouteListener(ReferralMonitoringMapFragment fragment, ReferralAmbulanceDto referralAmbulanceDto) {
            this.fragment = fragment;
            this.data = referralAmbulanceDto;
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                return;
            }
            if (drivingRouteResult == null || drivingRouteResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                Toast.makeText(this.fragment.activity, "\u62b1\u6b49\uff0c\u672a\u627e\u5230\u7ed3\u679c", Toast.LENGTH_SHORT).show();
                return;
            }
            // The car marker is drawn even when the search ended with some other error, such as a
            // network error, while no route is drawn.
            this.fragment.showWaypointDatas(this.data);
            if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                if (drivingRouteResult.getRouteLines().size() >= 1) {
                    this.fragment.selectedRouteLine = drivingRouteResult.getRouteLines().get(0);
                    MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(this.fragment.baiduMap);
                    this.fragment.overlayManager = overlay;
                    // The new overlay takes the map's marker clicks, so route markers from this
                    // result respond to taps.
                    this.fragment.baiduMap.setOnMarkerClickListener(overlay);
                    overlay.routeLine = drivingRouteResult.getRouteLines().get(0);
                    overlay.addOverlays();
                    overlay.zoomToFit();
                }
            }
        }
    }
