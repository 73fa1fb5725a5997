/*
 * Shows a referral's ambulance trip on a Baidu map. It observes the shared referral detail,
 * centres the map once on the last stored device position, then fetches the ambulance record and
 * switches the screen between three states: not departed, en route and arrived. Each device fix
 * from the location client is saved to AppPrefs under "Latitude"/"Longitude" plus the referral id,
 * and the depart and arrive requests send those stored coordinates. While en route, a driving
 * route is drawn from the record's origin to its arrival point, and a background
 * ReferralLocationService is restarted after a 3-second delay; arrival stops the service.
 * onDestroy releases the location client, the route search, the map view and any pending start.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.baidumap.CustomRoutePlanResultListener;
import com.selsatra.common_ui_remote_collaboration.baidumap.MyDrivingRouteOverlay;
import com.selsatra.common_ui_remote_collaboration.ui.service.ReferralLocationService;
import com.selsatra.common_ui_remote_collaboration.ui.utils.BaiduMapUtil;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model.base.response.ResultCodeHelper;
import com.selsatra.model.base.response.base.ApiDataResult;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.response.referral.ReferralAmbulanceDto;
import com.selsatra.model_remote_collaboration.response.referral.ReferralDetailResp;

import io.reactivex.functions.Consumer;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;

/**
 * A fragment whose button text, ambulance record and location client together decide which trip
 * state is shown and which backend call the button makes.
 */
public class ReferralMonitorMapLocationFragment extends BaseFragment {

    @BindView(R.id.ctl_locationIng)
    public ConstraintLayout ctl_locationIng;
    @BindView(R.id.ctl_locationInfo)
    public ConstraintLayout ctl_locationInfo;
    @BindView(R.id.ll_bottomBtns)
    public LinearLayout ll_bottomBtns;
    @BindView(R.id.tv_monitorBtn)
    public TextView tv_monitorBtn;
    @BindView(R.id.image_browse_tv)
    public TextView mBrowseTv;
    @BindView(R.id.mv_bmapView)
    public MapView mv_bmapView;
    /**
     * Taken from the map view in initViews; the location listener, the route overlay and
     * stopLocation all draw on it.
     */
    public BaiduMap baiduMap;
    /**
     * Replaced on every startLocation call, which first unregisters and stops the previous client.
     */
    public LocationClient locationClient;
    /**
     * Set from the observed referral detail. Until then it is null, and the prefs keys built from
     * it end in "null" through Java string concatenation.
     */
    public String referralId;
    public ReferralManager referralManager;
    /**
     * The last record returned by getReferralAmbulance; null means the trip has not started, and
     * route planning, the ETA text and the arrival request all do nothing while it is null.
     */
    public ReferralAmbulanceDto ambulance;
    // background-task: start locationService with delay
    public Handler handler = new Handler();
    /**
     * Holds the most recently posted service start so onDestroy can cancel it if the 3-second
     * delay has not yet passed.
     */
    public Runnable startServiceRunnable;

    /**
     * Becomes true after the first successful centring, so later location fixes no longer move the
     * camera away from where the user or the route zoom left it.
     */
    public boolean mapCentered = false;

    @BindView(R.id.tv_mileage)
    public TextView tv_mileage; // 剩余里程
    @BindView(R.id.tv_timeAll)
    public TextView tv_timeAll;
    @BindView(R.id.tv_timeLeave)
    public TextView tv_timeLeave;
    @BindView(R.id.tv_timeArrive)
    public TextView tv_timeArrive;

    // 路径规划
    public static final int NONE = 0x0;
    /**
     * Rebuilt on each planRoute call, so origin, destination and waypoints never carry over from
     * an earlier search.
     */
    public DrivingRoutePlanOption drivingRoutePlanOption;
    public RoutePlanSearch routePlanSearch = null;
    /**
     * First line of the latest successful driving search; it is reset before each new search so
     * the mileage text never uses a stale route.
     */
    public RouteLine routeLine = null;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_referral_monitor_map_location;
    }

    @OnClick
    public void onClickImageBrowse(View view) {
        // The image URL is read from the clicked view's tag; an empty tag shows a toast instead of
        // opening the token web view.
        String url = (String) view.getTag();
        if (StringUtil.isEmpty(url)) {
            showToastMessage("暂无影像");
            return;
        }
        Intent intent = new Intent(activity, WebViewTokenActivity.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is unregistered before stopping so no late fix reaches a fragment whose map
        // view is being destroyed.
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        if (routePlanSearch != null) {
            // Destroyed and set to null so no search callback outlives the fragment.
            routePlanSearch.destroy();
            routePlanSearch = null;
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (mv_bmapView != null) {
            mv_bmapView.onDestroy();
        }
        // Cancels a pending delayed start so the reporting service is not launched after the
        // fragment is gone.
        if (handler != null && startServiceRunnable != null) {
            handler.removeCallbacks(startServiceRunnable);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Forwards the fragment lifecycle to the map view, which needs these calls to pause and
        // resume its rendering.
        mv_bmapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mv_bmapView.onResume();
    }

    @OnClick // 车辆相关操作
    public void onclick_monitorBtn(TextView view) {
        // The button text acts as the trip state: "出发" calls the start endpoint and "到达" calls the
        // arrival endpoint; any other text does nothing. loadAmbulanceInfo and the success
        // callbacks set this text.
        if (AppHelpers.textEqualsString(view, "出发")) {
            // 1.接口: 通知后台转诊开始
            HashMap<String, Object> params = new HashMap<>();
            // The coordinates are the strings last saved by the location listener for this
            // referral; if no fix has arrived yet, whatever AppPrefs returns for a missing key is
            // sent.
            params.put("latitude", AppPrefs.getString("Latitude" + referralId));
            params.put("longitude", AppPrefs.getString("Longitude" + referralId));
            AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("转诊监测开始失败", referralManager.source.service.updateReferralAmbulance(referralId, params)))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            // 2.开始定位上报
                            startLocationService();
                            // After a successful start, the reload switches the screen to the
                            // en-route state, which also plans the route and calls
                            // startLocationService again.
                            showToastMessage("已出发");
                            loadAmbulanceInfo(referralId);
                            tv_monitorBtn.setText("到达");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showToastMessage(throwable.getMessage());
                        }
                    });

        } else if (AppHelpers.textEqualsString(view, "到达")) {
            // 1.停止定位上报
            Intent intent = new Intent(activity, ReferralLocationService.class);
            // The reporting service is stopped before, and regardless of, the arrival request and
            // its result.
            activity.stopService(intent);
            // Without a loaded ambulance record, no arrival is reported and the button text stays
            // unchanged.
            if (ambulance != null) {
                // 2.接口: 通知后台转诊结束
                HashMap<String, Object> params = new HashMap<>();
                params.put("latitude", AppPrefs.getString("Latitude" + referralId));
                params.put("longitude", AppPrefs.getString("Longitude" + referralId));
                AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans(
                        "转诊监测结束失败", referralManager.source.service.reportAmbulanceArrival(referralId, params)))
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // 3.隐藏地图部分底部按钮
                                if (tv_monitorBtn != null) {
                                    tv_monitorBtn.setVisibility(View.GONE);
                                }
                                showToastMessage("已到达，定位上报已停止");
                                // The trip is over, so device fixes stop; the reload then shows
                                // the finished-state panel.
                                stopLocation(ReferralMonitorMapLocationFragment.this); // 停止地图定位
                                // 4.刷新信息
                                loadAmbulanceInfo(referralId); // 每次状态修改之后, 都需要刷新获取最新的状态信息
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showToastMessage(throwable.getMessage());
                            }
                        });
            }
        }
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        // A new manager is created on each view initialisation; every backend call in this
        // fragment goes through its service.
        referralManager = new ReferralManager();

        //百度地图相关设置
        MapView mapView = mv_bmapView; //获取地图控件
        // The map object must be obtained before the location layer is enabled and before any
        // listener writes location data to it.
        baiduMap = mapView.getMap(); //获取地图设置对象

        //开启地图的定位图层
        baiduMap.setMyLocationEnabled(true);

        // 初始化百度地图获取数据
        ViewModelProviders.of(getActivity()).get(DetailsViewModel.class).getReferralDetail().observe(getViewLifecycleOwner(),
                new Observer<ReferralDetailResp>() {
                    // The view model is scoped to the activity, so this fragment sees the same
                    // referral detail as its siblings; the observer follows the view lifecycle.
                    @Override
                    public void onChanged(ReferralDetailResp resp) {
                        if (resp != null) {
                            // referralId is set before centring and loading because both the prefs
                            // keys and the request depend on it.
                            referralId = resp.getId();
                            // 初始化百度地图显示
                            centerMapOnReferral();
                            loadAmbulanceInfo(resp.getId());
                        }
                    }
                });

        // Location starts at once, before the referral id may be known; fixes saved before then go
        // under keys ending in "null".
        this.startLocation();
    }

    //定位到自己当前的位置
    public final void startLocation() {
        //声明LocationClient类
        try {
            // startLocation is also called from loadAmbulanceInfo, so the old client is torn down
            // first to keep only one client reporting to the listener.
            if (locationClient != null) {
                locationClient.unRegisterLocationListener(locationListener);
                locationClient.stop();
            }
            locationClient = new LocationClient(activity);
            //配置定位SDK参数
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);// 打开gps
            option.setCoorType("bd09ll"); //设置坐标类型
            option.setScanSpan(120000);//设置扫描间隔，单位毫秒，当<1000(1s)时，定时定位无效，2min
            locationClient.setLocOption(option);

            //注册定位监听
            locationListener = new MyLocationListener();
            // A new listener is registered each time; the field keeps the current one so
            // stopLocation and onDestroy can unregister it.
            locationClient.registerLocationListener(locationListener);
            //启动定位
            locationClient.start();
        } catch (Exception e) {
            // Failures are only printed, and the fragment then carries on without location
            // updates.
            e.printStackTrace();
        }
    }

    /**
     * The current listener instance, replaced on each startLocation call.
     */
    public MyLocationListener locationListener;

    /**
     * 定位监听回调
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Fixes that arrive after the map view is unbound are dropped.
            if (bdLocation == null || mv_bmapView == null) {
                return;
            }
            // Builds the location-dot data from the fix's accuracy radius, heading and
            // coordinates.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(bdLocation.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(bdLocation.getDirection()).latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude()).build();
            //设置定位数据, 只有先允许定位图层后设置数据才会生效
            baiduMap.setMyLocationData(locData);


            Log.i("MyLocationListener", "onReceiveLocation: Latitude = " + bdLocation.getLatitude());
            Log.i("MyLocationListener", "onReceiveLocation: Longitude = " + bdLocation.getLongitude());

            // Saves the fix per referral as strings; the depart and arrive requests and
            // centerMapOnReferral read these values back.
            AppPrefs.putString("Latitude" + referralId, String.valueOf(bdLocation.getLatitude()));
            AppPrefs.putString("Longitude" + referralId, String.valueOf(bdLocation.getLongitude()));

            // Every fix tries to centre the map, but only the first one that passes the checks
            // moves the camera because of mapCentered.
            centerMapOnReferral();
        }
    }

    /**
     * 加载监护信息
     *
     * @param referralId 转诊id
     */
    public final void loadAmbulanceInfo(String referralId) {
        final String referral_id = referralId;
        Consumer<? super ApiDataResult<ReferralAmbulanceDto>> onNext = new Consumer<ApiDataResult<ReferralAmbulanceDto>>() {
            @Override
            public void accept(ApiDataResult<ReferralAmbulanceDto> referralToAmbulanceDtoApiDataResult) throws Exception {
                // Data is stored in the field before the branches, so planRoute and
                // showPlanTimeAndMileage see the new record.
                ReferralAmbulanceDto ambulanceDto = referralToAmbulanceDtoApiDataResult.getData();
                ambulance = ambulanceDto;
                // Null data means not departed. This is tested before the result code, so a failed
                // response with no data also lands here.
                if (ambulance == null) {
                    tv_monitorBtn.setText("出发");
                    tv_monitorBtn.setEnabled(true);
                    ctl_locationIng.setVisibility(View.GONE); // 隐藏GPS定位状态

                    startLocation(); // 开始精准定位
                    // 设置百度地图的定位图标
                    MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
                            BitmapDescriptorFactory.fromResource(R.drawable.icon_baidu_location_ambulance));
                    baiduMap.setMyLocationConfiguration(config);
                } else if (ResultCodeHelper.success(referralToAmbulanceDtoApiDataResult)
                        && referralToAmbulanceDtoApiDataResult.getData() != null && StringUtil.isEmpty(referralToAmbulanceDtoApiDataResult.getData().getArrived_time())) { // 正常跟踪显示
                    // En route: a successful response with data but no arrival time. The button
                    // becomes the arrival action, route planning starts, and the reporting service
                    // is restarted, for example when the screen is reopened mid-trip.
                    tv_monitorBtn.setText("到达");
                    tv_monitorBtn.setEnabled(true);
                    ctl_locationIng.setVisibility(View.VISIBLE); // 显示GPS定位状态
                    ctl_locationInfo.setVisibility(View.GONE); // 隐藏信息面板

                    startLocation(); // 开始精准定位
                    // 设置百度地图的定位图标
                    MyLocationConfiguration config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true,
                            BitmapDescriptorFactory.fromResource(R.drawable.icon_baidu_location_ambulance));
                    baiduMap.setMyLocationConfiguration(config);

                    planRoute(); // 路径规划

                    // 启动精准定位后台服务
                    startLocationService();
                } else { // 完成后显示
                    // Reached when data exists but either the result code is not a success or an
                    // arrival time is set; both cases show the finished panel.
                    ctl_locationIng.setVisibility(View.GONE); // 隐藏GPS定位状态
                    ll_bottomBtns.setVisibility(View.GONE); // 隐藏底部按钮栏
                    ctl_locationInfo.setVisibility(View.VISIBLE); // 显示信息面板

                    // 计算并显示 - 监护时间信息
                    ReferralAmbulanceDto dto = ambulance;
                    String left_time = dto.getLeft_time();
                    String arrived_time = dto.getArrived_time();
                    tv_timeLeave.setText(left_time);
                    tv_timeArrive.setText(arrived_time);

                    try {
                        // 计算耗时
                        SimpleDateFormat format = DateFormats.FULL_DATE_TIME_FORMAT; // 时间格式
                        // Elapsed seconds split into parts; for example, left 10:00:00 and arrived
                        // 11:05:30 give 3930 s, so h=1, m=5, s=30 and "1时5分30秒". Zero parts are
                        // omitted, so equal times give an empty duration.
                        long from = DateFormats.getTimeStamp(left_time, format);
                        long all = (DateFormats.getTimeStamp(arrived_time, format) - from) / 1000;
                        long h = all / 3600;
                        long m = all % 3600 / 60;
                        long s = all % 60;
                        StringBuffer str = new StringBuffer();
                        if (h > 0) {
                            str.append(h + "时");
                        }
                        if (m > 0) {
                            str.append(m + "分");
                        }
                        if (s > 0) {
                            str.append(s + "秒");
                        }
                        tv_timeAll.setText("耗时：" + str.toString());
                    } catch (Exception e) {
                        // A time string that fails to parse shows the exception message as a
                        // toast, and the total time is left unchanged.
                        showToastMessage(e.getMessage());
                    }

                    // Device fixes stop once the trip has ended, but the planned route is still
                    // drawn below.
                    stopLocation(ReferralMonitorMapLocationFragment.this); // 停止地图定位

                    planRoute(); // 路径规划
                }
            }
        };
        Consumer<? super Throwable> onError = new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // On failure the button is only re-enabled; the screen keeps its previous state.
                tv_monitorBtn.setEnabled(true);

            }
        };
        // The request result is delivered through the UI transform before either consumer runs.
        AppHelpers.applyUiTransform(referralManager.source.service.getReferralAmbulance(referral_id)).subscribe(onNext, onError);
    }

    /**
     * 停止定位
     */
    public static void stopLocation(ReferralMonitorMapLocationFragment fragment) {
        if (fragment.baiduMap != null) { //关闭定位图层
            fragment.baiduMap.setMyLocationConfiguration(null);
        }
        if (fragment.locationClient != null) {
            fragment.locationClient.unRegisterLocationListener(fragment.locationListener); //解除监听
            fragment.locationClient.stop(); //关闭定位SDK
        }
    }

    //路径规划
    public final void planRoute() {
        // Planning needs the record's origin and arrival coordinates, so nothing happens before
        // departure.
        if (ambulance == null) {
            return;
        }
        //创建路径规划类实例
        if (routePlanSearch == null) {
            // One search instance is reused across calls and destroyed only in onDestroy.
            routePlanSearch = RoutePlanSearch.newInstance();
        }
        //创建规划类参数
        drivingRoutePlanOption = new DrivingRoutePlanOption();
        //创建结果监听类实例
        CustomRoutePlanResultListener routePlanResultListener = new CustomRoutePlanResultListener() {
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                // A null result or "not found" shows a toast; other error codes draw nothing and
                // show nothing.
                if (drivingRouteResult == null || drivingRouteResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                    Toast.makeText(activity, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
                    return;
                }
                //路线规划后可以在地图上展示路线规划，在地图上显示路线规划
                if (drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (drivingRouteResult.getRouteLines().size() >= 1) {
                        // Only the first route line is used, both for drawing and, through the
                        // field, for the mileage and ETA text.
                        routeLine = drivingRouteResult.getRouteLines().get(0);
                        MyDrivingRouteOverlay overlay = new MyDrivingRouteOverlay(baiduMap);
                        // The overlay also becomes the map's marker-click handler.
                        baiduMap.setOnMarkerClickListener(overlay);
                        overlay.routeLine = drivingRouteResult.getRouteLines().get(0);
                        //添加规划线路
                        overlay.addOverlays();
                        overlay.zoomToFit();

                        // 显示预计时间和里程
                        showPlanTimeAndMileage();
                    }
                }
            }
        };
        //设置结果监听
        routePlanSearch.setOnGetRoutePlanResultListener(routePlanResultListener);
        //清除地图上的上一次规划路线结果
        routeLine = null;
        // Clearing the map removes the previous route overlay before the new search draws its own.
        baiduMap.clear();
        //设置规划参数，必须有起始点和终点才能进行规划
        PlanNode start = PlanNode.withLocation(new LatLng(ambulance.getOrigin_lat(), ambulance.getOrigin_lng()));
        // The route runs from the record's origin to its arrival coordinates, not from the
        // device's current fix.
        PlanNode end = PlanNode.withLocation(new LatLng(ambulance.getArrived_lat(), ambulance.getArrived_lng()));
        drivingRoutePlanOption.trafficPolicy(DrivingRoutePlanOption.DrivingTrafficPolicy.ROUTE_PATH_AND_TRAFFIC);
        // Waypoints come from BaiduMapUtil, built from the same ambulance record.
        drivingRoutePlanOption.passBy(BaiduMapUtil.toPlanNodes(ambulance)); //设置途经点
        //驾车路线规划
        routePlanSearch.drivingSearch((drivingRoutePlanOption.from(start).to(end)));
    }

    public final void centerMapOnReferral() {
        // 初始化百度地图显示
        if (StringUtil.isEmpty(referralId)) {
            return;
        }
        // Centring happens once per fragment instance, even though every location fix calls this
        // method.
        if (mapCentered) { // 标识已定位，不做重复操作
            return;
        }
        // The centre is the device position last saved for this referral, not a position from the
        // ambulance record.
        String lat = AppPrefs.getString("Latitude" + referralId);
        String lng = AppPrefs.getString("Longitude" + referralId);
        // Missing values are skipped, and so are latitude and longitude strings that are exactly
        // equal.
        if (StringUtil.isEmpty(lat) || StringUtil.isEmpty(lng) || lat.equals(lng)) {
            return;
        }
        //定义地图状态
        LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        // A fixed zoom level of 14 around the stored point; a later route search zooms to fit its
        // own route.
        MapStatus mapStatus = new MapStatus.Builder()
                .target(latLng)
                .zoom(14)
                .build();
        //定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate statusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.setMapStatus(statusUpdate);

        mapCentered = true;
    }

    /**
     * 启动定位上报服务
     */
    public final void startLocationService() {
        // 检查定位上报服务是否已在运行
        String serviceName = ReferralLocationService.class.getName();
        // Scans up to 100 running services for one with the ReferralLocationService class name.
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        boolean serviceRunning = false;
        for (ActivityManager.RunningServiceInfo info : activityManager.getRunningServices(100)) {
            String className = info.service.getClassName();
            Log.i("ServiceUtil", "isServiceRunning: " + className);
            if (className.equals(serviceName)) {
                serviceRunning = true;
                break;
            }
        }
        // A running instance is stopped first so that the fresh start carries the current
        // referralId extra.
        if (serviceRunning) {
            Intent intent = new Intent(activity, ReferralLocationService.class);
            activity.stopService(intent); // 停止旧服务
        }
        startServiceRunnable = new Runnable() {
            @Override
            public void run() {
                // 启动定位服务
                Intent intent = new Intent(activity, ReferralLocationService.class);
                intent.putExtra("ReferralId", referralId);
                activity.startService(intent); // 启动新服务
            }
        };
        // The start is posted 3000 ms later, after the stop; onDestroy removes the pending
        // runnable.
        handler.postDelayed(startServiceRunnable, 3000L);
    }

    /**
     * 路径规划数据显示
     */
    private void showPlanTimeAndMileage() {
        RouteLine route = routeLine;
        // Shown only for an unfinished trip with a planned route; a finished trip keeps its
        // duration panel instead.
        if (ambulance == null || !StringUtil.isEmpty(ambulance.getArrived_time()) || route == null) {
            return;
        }
        String distance = new String();
        int distance1 = route.getDistance();
        int duration = route.getDuration(); // 秒
        // Over 1000 m the distance is shown in km with two decimals, so 1534 gives "1.53 km"; 1000
        // exactly or less stays in metres, for example "1000m".
        if (distance1 > 1000) {
            double km = distance1 / 1000.0;
            distance = "剩余里程：" + new DecimalFormat("0.00").format(km) + " km";
        } else {
            distance = "剩余里程：" + distance1 + "m";
        }
        // The ETA is now plus the route duration converted from seconds to milliseconds; 1800 s
        // puts the arrival 30 minutes from now, formatted as hours and minutes.
        long arriveMillis = System.currentTimeMillis() + (duration * 1000); // 毫秒
        String hmStr = DateFormats.getTimeStr(arriveMillis, DateFormats.HM_FORMAT);
        String time = "预计：" + hmStr + " 到达";
        // Remaining distance and ETA share one text view, separated by three spaces.
        tv_mileage.setText(distance + "   " + time);
    }

}
