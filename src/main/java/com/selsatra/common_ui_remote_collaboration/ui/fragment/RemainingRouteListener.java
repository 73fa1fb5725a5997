/*
 * Records the distance and duration from the last reported point to the destination for one
 * under-way referral. On an error-free result with at least one line, it takes the first line as
 * selectedRouteLine. Its distance goes into routeId and its duration into stepCount of the
 * referral's routeInfoMap entry, and the row at currentPosition is redrawn. Any other result
 * changes nothing, and nothing is drawn on the map here.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.selsatra.common_ui_remote_collaboration.baidumap.CustomRoutePlanResultListener;
import com.selsatra.common_ui_remote_collaboration.entity.MonitoringRouteInfos;
import com.selsatra.model_remote_collaboration.response.referral.ReferralAmbulanceDto;

    class RemainingRouteListener extends CustomRoutePlanResultListener {
        public final ReferralMonitoringMapFragment fragment;
        public final ReferralAmbulanceDto data;

        public RemainingRouteListener(ReferralMonitoringMapFragment fragment, ReferralAmbulanceDto referralAmbulanceDto) {
            this.fragment = fragment;
            this.data = referralAmbulanceDto;
        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
            if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR && drivingRouteResult.getRouteLines().size() >= 1) {
                this.fragment.selectedRouteLine = drivingRouteResult.getRouteLines().get(0);
                int distance = this.fragment.selectedRouteLine.getDistance();
                int duration = this.fragment.selectedRouteLine.getDuration();
                // An existing entry is reused so its currentIndex and routeName stay as they were
                // while the figures are added.
                MonitoringRouteInfos mrInfos = this.fragment.listAdapter.routeInfoMap.get(this.data.getId());
                if (mrInfos == null) {
                    mrInfos = new MonitoringRouteInfos();
                }
                mrInfos.routeId = distance;
                mrInfos.stepCount = duration;
                this.fragment.listAdapter.routeInfoMap.put(this.data.getId(), mrInfos);
                // currentPosition is read when the result arrives, so the redrawn row is the one
                // current at that moment.
                this.fragment.listAdapter.notifyItemChanged(this.fragment.currentPosition);
            }
        }
    }
