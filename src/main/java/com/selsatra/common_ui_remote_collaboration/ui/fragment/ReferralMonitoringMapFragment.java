/*
 * Shows in-transit ambulance referrals for one service center on a map, one referral at a time.
 * initViews loads the list and starts a timer whose ticks post a message to a handler. Each tick,
 * list snap or list load calls refreshMonitoringRoutes, which fetches the current referral and
 * starts driving-route searches. The route listeners draw the route and record status in the
 * adapter's routeInfoMap. The row's call action reports arrival and then opens a video meeting
 * through the consumer classes, while location permission, the device position and the map view
 * lifecycle are handled alongside.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.baidumap.OverlayManager;
import com.selsatra.common_ui_remote_collaboration.entity.MonitoringRouteInfos;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ReferralMonitoringListAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;
import com.selsatra.common_ui_remote_collaboration.ui.utils.BaiduMapUtil;
import com.selsatra.common_ui_remote_collaboration.ui.utils.DisInterceptTouchListener;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralSource;
import com.selsatra.model_remote_collaboration.response.referral.ReferralAmbulanceDto;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ReferralMonitoringMapFragment extends BaseFragment {

    /**
     * Index of the referral shown first: the starting currentPosition and the item
     * InTransitReferralsConsumer picks after a load.
     */
    public static final int INITIAL_INDEX = 0;

    @BindView(R2.id.tv_num)
    public TextView tv_num;
    @BindView(R2.id.rv_list)
    public RecyclerView rv_list;
    /**
     * Created in initViews; its items and routeInfoMap are read and written by the scroll
     * listener, refreshMonitoringRoutes and both route listeners.
     */
    public ReferralMonitoringListAdapter listAdapter;

    public ReferralManager referralManager;
    /**
     * Set from the arguments in initArguments and read by initViews as the service center for the
     * in-transit request, so it must be set before initViews runs for the request to carry it.
     */
    public String serverCenterId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_referral_monitoring_manager;
    }
    /**
     * The my-location layer is turned off before the map view is destroyed; both are null-checked
     * because this can run before initViews bound or fetched them.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks, so no new refresh messages are posted after
        // destruction.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        // A null token removes every pending message and callback, dropping any tick that is
        // queued but not yet handled.
        messageHandler.removeCallbacksAndMessages(null);
        // Disposing the latest route request keeps its result from touching the map and adapter
        // after teardown.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        // These objects are created lazily, per refresh, or only after a permission grant, hence
        // each null check.
        if (locationClient != null) {
            locationClient.stop();
        }
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        if (remainingRouteSearch != null) {
            remainingRouteSearch.destroy();
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (mv_bmapView != null) {
            mv_bmapView.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The map view is told of the pause and resume so it follows the fragment's lifecycle.
        mv_bmapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mv_bmapView.onResume();
    }

    @Override
    public void initArguments(@NonNull Bundle extras) {
        // A missing key leaves serverCenterId null.
        serverCenterId = extras.getString("ServerCenterId");
    }

    /**
     * Created on the first refresh that finds referral data and reused for every later full-route
     * search; destroyed in onDestroy.
     */
    public RoutePlanSearch routePlanSearch = null;
    /**
     * Holds only the newest remaining-route search; each refresh that needs one destroys the
     * previous instance first.
     */
    private RoutePlanSearch remainingRouteSearch = null;
    /**
     * First route line of the latest result from either route listener; reset to null before each
     * new full-route search.
     */
    public RouteLine selectedRouteLine = null;
    /**
     * The drawn route overlay, kept so the next refresh can remove it before clearing the map.
     */
    public OverlayManager overlayManager = null;
    /**
     * The referral being monitored; null until the first load or snap, and refreshMonitoringRoutes
     * returns at once while it is null.
     */
    public ReferralAmbulanceDto currentReferral;
    /**
     * The ambulance request of the latest refresh; a new refresh disposes it so only the newest
     * result updates the map.
     */
    public Disposable requestDisposable;
    /**
     * Adapter position of the current referral, used to redraw that row after its status changes.
     */
    public int currentPosition = INITIAL_INDEX;
    public Timer refreshTimer;
    /**
     * Initialised here so onDestroy has a handler to clear even if initViews never ran; initViews
     * replaces it.
     */
    public Handler messageHandler = new Handler();
    @Override
    public void initViews(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        referralManager = new ReferralManager();

        // The timer thread must not touch the map or adapter, so each tick only posts message 0 to
        // messageHandler, which runs on the looper of the thread that ran initViews.
        refreshTimer = new Timer();
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    refreshMonitoringRoutes();
                }
            }
        };
        // First tick after 300 ms, then one every 60 × 1000 = 60 000 ms; a tick before the
        // referral list arrives returns at once because currentReferral is still null.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                if (messageHandler != null) {
                    messageHandler.sendMessage(message);
                }
            }
        },300, 60 * 1000);

        // The map taken here is used by every later drawing call, so mv_bmapView must already be
        // bound.
        baiduMap = mv_bmapView.getMap();
        // 开启定位图层
        baiduMap.setMyLocationEnabled(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rv_list.setLayoutManager(layoutManager);
        listAdapter = new ReferralMonitoringListAdapter(activity);
        rv_list.setAdapter(listAdapter);

        // The snap helper settles the horizontal list on one item at a time, so the first visible
        // item after a scroll is the one on screen.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(rv_list);
        rv_list.setOnTouchListener(new DisInterceptTouchListener());
        rv_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // Only a settled list changes the current referral; drags and flings in
                    // progress are ignored.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        currentPosition = layoutManager.findFirstVisibleItemPosition();
                        // The settled item becomes current and its route is redrawn at once
                        // instead of waiting for the next timer tick.
                        currentReferral = listAdapter.items.get(currentPosition);
                        refreshMonitoringRoutes();
                        break;
                    default:
                        break;
                }
            }
        });
        // The row's call action ends monitoring for currentReferral, the item the list last
        // settled on, and EndMonitoringConsumer then goes on to the meeting flow.
        listAdapter.callListener = new ReferralMonitoringListAdapter.OnCallListener() {
            @Override
            public void onCall(ReferralAmbulanceDto dto) {
                // Without a current referral the tap does nothing and no progress is shown.
                if (currentReferral != null) {
                    showProgress(true, null);
                    String referralId = currentReferral.getId();
                    ReferralSource referralSource = referralManager.source;
                    // The arrival report carries an empty parameter map; the referral id goes as
                    // its own argument.
                    HashMap<String, Object> params = new HashMap<>();
                    AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("转诊监测结束失败", referralSource.service.reportAmbulanceArrival(referralId, params)))
                            .subscribe(new EndMonitoringConsumer(ReferralMonitoringMapFragment.this),
                                    new EndMonitoringErrorConsumer(ReferralMonitoringMapFragment.this));
                }
            }
        };

        String serviceCenterId = serverCenterId;

        // This progress is hidden by InTransitReferralsConsumer or by its error consumer.
        showProgress(true, null);
        AppHelpers.applyUiTransform(referralManager.getInTransitReferrals(serviceCenterId, true))
                .subscribe(new InTransitReferralsConsumer(this), new InTransitReferralsErrorConsumer(this));
        //调整缩放等级
        String latitude = AppPrefs.getString("Latitude");
        String longitude = AppPrefs.getString("Longitude");
        // The last position saved by MyLocationListener centers the map at zoom 16 before any new
        // fix. Both strings must be present and must differ, so a pair stored as identical text is
        // not used. A non-numeric string would make parseDouble throw.
        if (!StringUtil.isEmpty(latitude) && !StringUtil.isEmpty(longitude)) {
            if (!latitude.equals(longitude)) {
                LatLng latLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(latLng).zoom(16).build());
                baiduMap.setMapStatus(mapStatusUpdate);
            }
        }

        //权限
        boolean hasPermissions = AndPermission.hasPermissions(activity, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        // Without location permission, a sized confirm dialog is shown and
        // LocationPermissionCallBack asks for permission on OK; with it, locating starts at once.
        if (!hasPermissions) {
            ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.titleText = "转诊监测需要使用地图定位功能，请同意开启定位权限！";
            int screenWidth = ScreenUtil.dp2px(activity, 300);
            int screenHeight = ScreenUtil.dp2px(activity, 160);
            confirmDialog.width = screenWidth;
            confirmDialog.height = screenHeight;
            confirmDialog.okCallBack = new LocationPermissionCallBack(this, confirmDialog);
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            // Container id 0 adds the dialog without placing it in a view. commitAllowingStateLoss
            // lets the commit go through even after the activity state was saved, at the cost of
            // the add being lost on restore.
            fragmentTransaction.add(0, confirmDialog, null);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            startLocating();
        }
    }

    /**
     * Created by startLocating and stopped in onDestroy.
     */
    public LocationClient locationClient;
    public BaiduMap baiduMap;
    @BindView(R2.id.mv_bmapView)
    public MapView mv_bmapView;

    /**
     * Builds a location client that uses GPS, reports bd09ll coordinates and repeats every 2 × 60
     * × 1000 = 120 000 ms, feeding MyLocationListener. Any exception is printed and swallowed,
     * leaving the map without a position.
     */
    public final void startLocating() {
        try {
            locationClient = new LocationClient(activity);
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);
            //返回的定位结果是百度经纬度，默认gcj02
            option.setCoorType("bd09ll");
            option.setScanSpan(2 * 60 * 1000);
            locationClient.setLocOption(option);
            MyLocationListener myLocationListener = new MyLocationListener();
            locationClient.registerLocationListener(myLocationListener);
            locationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the map for currentReferral. It clears old overlays and fetches the referral's
     * latest ambulance data, then uses the left and arrived times to start route searches and set
     * the row's status in routeInfoMap. Called by the timer handler, list snapping and the first
     * list load.
     */
    public final void refreshMonitoringRoutes() {
        if (currentReferral == null) {
            return;
        }
        // Old route overlays are removed and the map cleared so each refresh starts from an empty
        // map.
        if (overlayManager != null) {
            overlayManager.removeOverlays();
        }
        baiduMap.clear();
        String referralId = currentReferral.getId();
        // An older request still running is disposed so its result cannot redraw over a newer
        // referral.
        if (requestDisposable != null) {
            requestDisposable.dispose();
        }
        requestDisposable = AppHelpers.applyUiTransform(referralManager.getReferralAmbulance(referralId)).subscribe(referralAmbulanceDto -> {
                    if (referralAmbulanceDto.getData() != null) {
                        ReferralAmbulanceDto data = referralAmbulanceDto.getData();

                        // The same search object is reused; each refresh installs a listener bound
                        // to the new data so the result draws this referral.
                        if (routePlanSearch == null)
                            routePlanSearch = RoutePlanSearch.newInstance();
                        drivingOption = new DrivingRoutePlanOption();
                        routePlanSearch.setOnGetRoutePlanResultListener(new ReferralRouteListener(this, data));

                        // The map is cleared again because a route result may have drawn overlays
                        // between the first clear and this response.
                        selectedRouteLine = null;
                        baiduMap.clear();
                        PlanNode stNode = PlanNode.withLocation(new LatLng(data.getOrigin_lat(), data.getOrigin_lng()));
                        PlanNode enNode = PlanNode.withLocation(new LatLng(data.getArrived_lat(), data.getArrived_lng()));
                        drivingOption.trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH);
                        // The full route runs from origin to destination through pass-by nodes
                        // built from the referral's data.
                        drivingOption.passBy(BaiduMapUtil.toPlanNodes(data));
                        routePlanSearch.drivingSearch(drivingOption.from(stNode).to(enNode));


                        // Status follows the times. No left time means not started. A left time
                        // without an arrival means under way, which gets a remaining-route search.
                        // Both times mean arrived. For example, a set left time with an empty
                        // arrived time takes the under-way branch.
                        if (StringUtil.isEmpty(data.getLeft_time())) {
                            MonitoringRouteInfos mrInfos = listAdapter.routeInfoMap.get(data.getId());
                            if (mrInfos == null)
                                mrInfos = new MonitoringRouteInfos();
                            // An existing entry is reused, so stored distance and duration stay;
                            // currentIndex -1 and the not-started label mark the row.
                            mrInfos.currentIndex = -1;
                            mrInfos.routeName = "未开始";
                            listAdapter.routeInfoMap.put(data.getId(), mrInfos);
                            listAdapter.notifyItemChanged(currentPosition);
                        } else {
                            // Under way: the remaining route is planned from the last reported
                            // point to the destination, and only when at least one point exists.
                            if (!StringUtil.isEmpty(data.getLeft_time()) && StringUtil.isEmpty(data.getArrived_time())) {
                                DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
                                List<ReferralAmbulanceDto.PointsBean> points = data.getPoints();
                                if (CollectionVerify.isNotEmpty(points)) {
                                    // The previous remaining-route search is destroyed so only one
                                    // such search object is held at a time.
                                    if (remainingRouteSearch != null) {
                                        remainingRouteSearch.destroy();
                                    }
                                    RoutePlanSearch search = RoutePlanSearch.newInstance();
                                    remainingRouteSearch = search;
                                    search.setOnGetRoutePlanResultListener(new RemainingRouteListener(this, data));
                                    ReferralAmbulanceDto.PointsBean hp = points.get(points.size() - 1);
                                    PlanNode stNode2 = PlanNode.withLocation(new LatLng(hp.getLatitude(), hp.getLongitude()));
                                    PlanNode enNode2 = PlanNode.withLocation(new LatLng(data.getArrived_lat(), data.getArrived_lng()));
                                    search.drivingSearch(drivingRoutePlanOption.from(stNode2).to(enNode2));
                                }
                            }
                            // Arrived: the row gets the arrived label and no remaining route is
                            // searched.
                            if (!StringUtil.isEmpty(data.getLeft_time()) && !StringUtil.isEmpty(data.getArrived_time())) {
                                MonitoringRouteInfos mrInfos = listAdapter.routeInfoMap.get(data.getId());
                                if (mrInfos == null)
                                    mrInfos = new MonitoringRouteInfos();
                                mrInfos.currentIndex = -1;
                                mrInfos.routeName = "已到达";
                                listAdapter.routeInfoMap.put(data.getId(), mrInfos);
                                listAdapter.notifyItemChanged(currentPosition);
                            }
                        }
                    } else {
                        // No data: the entry is keyed by the requested id, and routeId, stepCount
                        // and currentIndex are all set to -1 with the awaiting-departure label.
                        MonitoringRouteInfos mrInfos = listAdapter.routeInfoMap.get(referralId);
                        if (mrInfos == null)
                            mrInfos = new MonitoringRouteInfos();
                        mrInfos.stepCount = -1;
                        mrInfos.routeId = -1;
                        mrInfos.currentIndex = -1;
                        mrInfos.routeName = "待出发";
                        listAdapter.routeInfoMap.put(referralId, mrInfos);
                        listAdapter.notifyItemChanged(currentPosition);
                    }
                }
                , throwable -> {
                    // A failed fetch only shows its message; the map stays cleared until the next
                    // refresh.
                    showToastMessage(throwable.getMessage());
                });
    }

    /**
     * Rebuilt on each refresh that has data; holds the full route's traffic policy, pass-by nodes
     * and endpoints.
     */
    public DrivingRoutePlanOption drivingOption;

    /**
     * Adds a car marker at the last reported point, but only while the referral is under way (left
     * and not yet arrived) and has reported a point.
     */
    void showWaypointDatas(ReferralAmbulanceDto data) {
        if (data != null) {
            if (!StringUtil.isEmpty(data.getLeft_time()) && StringUtil.isEmpty(data.getArrived_time()) && CollectionVerify.isNotEmpty(data.getPoints())) {
                List<ReferralAmbulanceDto.PointsBean> points = data.getPoints();
                ReferralAmbulanceDto.PointsBean hp = points.get(points.size() - 1);
                LatLng llC = new LatLng(hp.getLatitude(), hp.getLongitude());
                BitmapDescriptor bitmapBluetooth = BitmapDescriptorFactory.fromResource(R.drawable.icon_baidumap_on_way_car);
                OverlayOptions overlayOptionsCp = new MarkerOptions().position(llC).draggable(false).perspective(false).icon(bitmapBluetooth);
                baiduMap.addOverlay(overlayOptionsCp);
            }
        }
    }

    /**
     * Takes each fix from locationClient, shows it on the my-location layer and saves it so the
     * next initViews can center the map on it.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(final BDLocation bdlocation) {
            // Fixes are ignored when either the location or the map view is null.
            if (bdlocation == null || mv_bmapView == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .accuracy(bdlocation.getRadius())
                    .direction(bdlocation.getDirection())
                    .latitude(bdlocation.getLatitude())
                    .longitude(bdlocation.getLongitude())
                    .build();
            baiduMap.setMyLocationData(locData);

            Log.i("MyLocationListener", "onReceiveLocation: Latitude = " + bdlocation.getLatitude());
            Log.i("MyLocationListener", "onReceiveLocation: Longitude = " + bdlocation.getLongitude());

            // Stored as decimal strings; initViews parses them back with Double.parseDouble.
            AppPrefs.putString("Latitude", String.valueOf(bdlocation.getLatitude()));
            AppPrefs.putString("Longitude", String.valueOf(bdlocation.getLongitude()));
        }
    }
}
