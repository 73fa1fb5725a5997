/*
 * Shows a referral's ambulance trip on a Baidu map, with its leave time, arrival time and elapsed
 * time. initViews gets the map and observes the referral detail in the activity-scoped ViewModel.
 * Each non-null detail requests the ambulance record. When that record has an arrival time, the
 * reply fills the three text views and starts a driving-route search, and the search callback
 * draws the first route found. initViews also centres the map on coordinates saved under the
 * current referral id, and the lifecycle overrides pass pause, resume and destroy on to the
 * MapView.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.baidumap.CustomRoutePlanResultListener;
import com.selsatra.common_ui_remote_collaboration.baidumap.MyDrivingRouteOverlay;
import com.selsatra.common_ui_remote_collaboration.ui.utils.BaiduMapUtil;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model.base.response.ResultCodeHelper;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.response.referral.ReferralAmbulanceDto;

import io.reactivex.disposables.Disposable;

public class ReferralMonitorArriveMapFragment extends BaseFragment {

    @BindView(R2.id.mv_bmapView)
    public MapView mv_bmapView;
    @BindView(R2.id.tv_timeLeave)
    public TextView tv_timeLeave;
    @BindView(R2.id.tv_timeArrive)
    public TextView tv_timeArrive;
    @BindView(R2.id.tv_timeAll)
    public TextView tv_timeAll;

    //声明baidumap
    public BaiduMap baiduMap;
    /**
     * Latest ambulance record from the request; it is assigned before the null check, so it can be
     * null after an empty response.
     */
    public ReferralAmbulanceDto ambulance;

    public DrivingRoutePlanOption drivingOption;
    /**
     * Created on the first route search and reused afterwards; each new response installs a fresh
     * result listener on it.
     */
    public RoutePlanSearch routeSearch = null;

    public ReferralManager referralManager;
    /**
     * Set inside the observer and again from the ViewModel's current value in initViews, where it
     * becomes the key suffix for saved coordinates.
     */
    public String referralId;
    /**
     * Holds only the most recent subscription, which onDestroy disposes.
     */
    public Disposable requestDisposable;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_referral_monitor_arrive_map;
    }

    /**
     * Drops a trace request still in flight and releases the MapView after the fragment's own
     * teardown, then switches off the my-location layer if the map was ever obtained.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        if (mv_bmapView != null) {
            mv_bmapView.onDestroy();
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The MapView must be told of the fragment's pause and resume; unlike onDestroy, these
        // calls assume the view is bound.
        mv_bmapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mv_bmapView.onResume();
    }

    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                throw new NullPointerException();
            }
        }
    }

    @Override
    public void initViews(View v, @Nullable Bundle data) {
        referralManager = new ReferralManager();
        //初始化Baidumap
        baiduMap = mv_bmapView.getMap();
        //显示自己的定位
        baiduMap.setMyLocationEnabled(true);

        // Obtained through the hosting activity, so this fragment shares one DetailsViewModel
        // instance with anything else in that activity.
        DetailsViewModel viewModel = ViewModelProviders.of(getActivity()).get(DetailsViewModel.class);
        // Tied to the view lifecycle, so updates stop once the fragment's view is destroyed; every
        // non-null emission starts a new ambulance request.
        viewModel.getReferralDetail().observe(getViewLifecycleOwner(), respDetailResp -> {
            if (respDetailResp != null) {
                referralId = respDetailResp.getId();

                requestDisposable = AppHelpers.applyUiTransform(referralManager.source.service.getReferralAmbulance(referralId))
                        .subscribe(referralAmbulanceDtoApiDataResult -> {
                            ambulance = referralAmbulanceDtoApiDataResult.getData();
                            // Three outcomes: a response with no data, a successful response still
                            // missing an arrival time, and a failed response. The last two show
                            // the same toast and leave the views unchanged.
                            if (referralAmbulanceDtoApiDataResult.getData() == null) {
                                showToastMessage("无行驶轨迹数据");
                            } else {
                                if (ResultCodeHelper.success(referralAmbulanceDtoApiDataResult)) {
                                    if (referralAmbulanceDtoApiDataResult.getData() == null || StringUtil.isEmpty(referralAmbulanceDtoApiDataResult.getData().getArrived_time())) {
                                        showToastMessage("当前还在转诊监测中，状态未更新");
                                        return;
                                    }
                                    String timeLeave = ambulance.getLeft_time();
                                    String timeArrive = ambulance.getArrived_time();
                                    tv_timeLeave.setText(timeLeave);
                                    tv_timeArrive.setText(timeArrive);
                                    //出发耗时
                                    long leaveStamp = DateFormats.getTimeStamp(timeLeave, DateFormats.FULL_DATE_TIME_FORMAT);
                                    // Timestamps are in milliseconds, so dividing by 1000 gives
                                    // seconds. For example, 3725 s splits into hours 1, minutes 2
                                    // and seconds 5.
                                    long diffSeconds = (DateFormats.getTimeStamp(timeArrive, DateFormats.FULL_DATE_TIME_FORMAT) - leaveStamp) / 1000;
                                    long hours = diffSeconds / 3600;
                                    long minutes = diffSeconds % 3600 / 60;
                                    long seconds = diffSeconds % 60;
                                    StringBuffer sb = new StringBuffer();
                                    // Each unit is appended only when positive. So 3725 s yields
                                    // 1时2分5秒, and 3600 s yields only 1时. A zero or negative span
                                    // leaves the buffer empty.
                                    if (hours > 0) {
                                        sb.append(hours + "时");
                                    }
                                    if (minutes > 0) {
                                        sb.append(minutes + "分");
                                    }
                                    if (seconds > 0) {
                                        sb.append(seconds + "秒");
                                    }
                                    // Passes the duration buffer, a label builder and tv_timeAll
                                    // to ConsultDateFormatter.appendAndSetText.
                                    ConsultDateFormatter.appendAndSetText(sb, TextBuilders.newBuilderFrom("耗时："), tv_timeAll);
                                    if (ambulance != null) {
                                        if (null == routeSearch) {
                                            routeSearch = RoutePlanSearch.newInstance();
                                        }
                                        drivingOption = new DrivingRoutePlanOption();
                                        // The listener must be set before drivingSearch is called
                                        // so that the result reaches it. Each reply replaces the
                                        // previous listener.
                                        routeSearch.setOnGetRoutePlanResultListener(new CustomRoutePlanResultListener() {
                                            @Override
                                            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                                                // An ambiguous-address result returns without
                                                // feedback. Error codes other than the three checked
                                                // here also end with nothing drawn.
                                                if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                                                    return;
                                                }
                                                if (drivingRouteResult == null || drivingRouteResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                                                    Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                                                    return;
                                                }
                                                if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                                                    if (drivingRouteResult.getRouteLines().size() >= 1) {

                                                        // The overlay is also registered as the marker click
                                                        // listener, replacing any earlier one on the map.
                                                        MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(baiduMap);
                                                        baiduMap.setOnMarkerClickListener(overlay);
                                                        // Only the first route line is drawn, even when the
                                                        // search returns several.
                                                        overlay.routeLine = drivingRouteResult.getRouteLines().get(0);
                                                        overlay.addOverlays();
                                                        overlay.zoomToFit();
                                                    }
                                                }
                                            }
                                        });
                                        // Clears earlier overlays and markers before the new
                                        // search, so repeated responses don't stack routes.
                                        baiduMap.clear();
                                        PlanNode startNode = PlanNode.withLocation(new LatLng(ambulance.getOrigin_lat(), ambulance.getOrigin_lng()));
                                        PlanNode endNode = PlanNode.withLocation(new LatLng(ambulance.getArrived_lat(), ambulance.getArrived_lng()));
                                        drivingOption.trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH);
                                        // Intermediate points come from BaiduMapUtil.toPlanNodes,
                                        // so the drawn route passes through them rather than
                                        // taking the shortest path from start to end.
                                        drivingOption.passBy(BaiduMapUtil.toPlanNodes(ambulance));
                                        routeSearch.drivingSearch(drivingOption.from(startNode).to(endNode));
                                    }
                                } else {
                                    showToastMessage("当前还在转诊监测中，状态未更新");
                                }
                            }
                        }, throwable -> {

                        });
            }
        });
        // Saved coordinates are keyed by "Latitude"/"Longitude" plus referralId, read when
        // initViews runs rather than inside the observer, so the id comes from the detail the
        // activity has already loaded. The map centres there at zoom 18 only when both are
        // non-empty. Double.parseDouble throws on non-numeric text.
        if (viewModel.getReferralDetail().getValue() != null) {
            referralId = viewModel.getReferralDetail().getValue().getId();
        }
        String latitude = AppPrefs.getString("Latitude" + referralId);
        String longitude = AppPrefs.getString("Longitude" + referralId);
        if (!StringUtil.isEmpty(latitude) && !StringUtil.isEmpty(longitude)) {
            LatLng point = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(point).zoom(18).build());
            baiduMap.setMapStatus(mapStatusUpdate);
        }

    }
}
