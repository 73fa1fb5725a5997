// Stand-in for Baidu Location SDK (com.baidu.lbsyun:BaiduMapSDK_Location), not served by the registry: reports the device position that the run sets, to its listeners, once or every scan span.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Location client. There is no positioning engine here: the device position is what the run sets
 * through {@link #setLocation}. A started client reports it on the main thread right after
 * start(), then every scan span (at least 1000 ms), and at once whenever the run sets a new one.
 * Nothing is reported while no position has been set.
 */
public class LocationClient {

    private static boolean agreePrivacy;
    private static BDLocation deviceLocation;
    private static final List<LocationClient> STARTED = new CopyOnWriteArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            report();
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /** Fails, as the SDK does, until the user's privacy agreement has been passed on. */
    public LocationClient(Context context) throws Exception {
        if (!agreePrivacy) {
            throw new Exception("LocationClient: call LocationClient.setAgreePrivacy(true) first");
        }
    }

    public static void setAgreePrivacy(boolean agree) {
        agreePrivacy = agree;
    }

    /** Run hook: sets the device position; every started client reports it at once. */
    public static void setLocation(BDLocation location) {
        deviceLocation = location;
        for (final LocationClient client : new ArrayList<>(STARTED)) {
            client.handler.post(client::report);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        STARTED.add(this);
        handler.post(tick);
    }

    public void stop() {
        started = false;
        STARTED.remove(this);
        handler.removeCallbacks(tick);
    }

    private void report() {
        BDLocation location = deviceLocation;
        if (!started || location == null) {
            return;
        }
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
