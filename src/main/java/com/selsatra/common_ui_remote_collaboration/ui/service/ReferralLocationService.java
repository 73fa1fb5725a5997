/*
 * Runs as a started, never-bound service that uploads the device position for one referral.
 * onCreate sets up a Baidu LocationClient for GPS fixes in bd09ll coordinates every 30 seconds,
 * and onStartCommand records the referral id. MyLocationListener posts each fix through
 * ReferralManager's source on the io scheduler. When an upload error carries the arrival text, the
 * service stops itself, and onDestroy then unregisters the listener and stops the client.
 */
package com.selsatra.common_ui_remote_collaboration.ui.service;

import androidx.viewpager2.adapter.AppHelpers;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralSource;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

// 监测转运位置Service。后台持续获取定位信息并上传，转诊救护车已到达后stop自身。
public class ReferralLocationService extends Service {

    /**
     * Read by the listener on every upload. It keeps the value from the last start intent when a
     * restart delivers a null intent.
     */
    public String mReferralId;
    public ReferralManager referralManager;

    public LocationClient locationClient;
    public MyLocationListener locationListener;

    @Override
    public void onCreate() {
        super.onCreate();
        referralManager = new ReferralManager();
        // Any exception during setup is printed and swallowed, so locationClient may stay null,
        // which onDestroy checks for.
        try {
            locationClient = new LocationClient(getApplicationContext());

            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true); // 打开gps
            option.setCoorType("bd09ll"); // 设置坐标类型
            // 连续定位，间隔30秒
            option.setScanSpan(30 * 1000);
            locationClient.setLocOption(option);

            locationListener = new MyLocationListener();
            locationClient.registerLocationListener(locationListener);
            locationClient.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because setup in onCreate may have failed before the client was created.
        if (null != locationClient){
            locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 服务被系统重启时intent可能为null
        if (intent != null) {
            mReferralId = intent.getStringExtra("ReferralId");
        }
        Log.i("ReferralLocationService", "onStartCommand: mReferralId = " + mReferralId);
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start and stop this service, never bind to it.
        return null;
    }

    /**
     * Inner class so it can read mReferralId and referralManager and call stopService on the
     * enclosing service.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Log.i("ReferralLocationService", "onReceiveLocation: Latitude=" + bdLocation.getLatitude() + " Longitude=" + bdLocation.getLongitude());
            double latitude = bdLocation.getLatitude();
            double longitude = bdLocation.getLongitude();
            ReferralSource referralSource = referralManager.source;
            // The request body carries just the two coordinates, keyed latitude and longitude; the
            // referral id travels as a separate argument.
            HashMap<String, Object> map = new HashMap<>();
            map.put("latitude", latitude);
            map.put("longitude", longitude);
            Observable observable = AppHelpers.applyErrorTrans("转诊监测结束失败",
                    referralSource.service.updateReferralAmbulance(mReferralId, map));
            // Subscription and observation both use the io scheduler, so the success and error
            // handlers run off the main thread.
            Scheduler scheduler = Schedulers.io();
            observable.subscribeOn(scheduler).observeOn(scheduler)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            Log.i("ReferralLocationService", "accept: 定位上传成功");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            String errMsg = throwable.getMessage();
                            // Arrival is reported as an upload error. Any other failure is
                            // ignored, and the next fix, about 30 seconds later, uploads again.
                            if (errMsg.contains("转诊救护车已到达")){ // 救护车已到达，结束监测
                                Intent stopIntent = new Intent(getApplicationContext(), ReferralLocationService.class);
                                // Stopping triggers onDestroy, which unregisters this listener and
                                // stops location updates.
                                stopService(stopIntent);
                            }
                        }
                    });
        }
    }
}
