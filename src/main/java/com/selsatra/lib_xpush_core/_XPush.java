package com.selsatra.lib_xpush_core;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.selsatra.lib_xpush_core.core.IPushClient;
import com.selsatra.lib_xpush_core.core.IPushInitCallback;
import com.selsatra.lib_xpush_core.core.dispatcher.IPushDispatcher;
import com.selsatra.lib_xpush_core.core.dispatcher.impl.DefaultPushDispatcherImpl;
import com.selsatra.lib_xpush_core.core.receiver.impl.XPushReceiver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The push core's state: the application context, the app's platform choice, the push client in
 * use and the dispatcher that hands events to the app's receiver.
 * <p>
 * Platforms are declared in the manifest as application meta-data named
 * {@code XPush_<platformName>_<platformCode>} whose value is the IPushClient class, e.g.
 * {@code XPush_MIPush_1003 = com.selsatra.lib_xpush_xiaomi.XiaoMiPushClient}.
 */
public class _XPush {

    public static final String META_DATA_PREFIX = "XPush_";

    public static volatile _XPush instance;

    public Context context;
    public IPushInitCallback initCallback;
    /** The platform chosen by prepare(); null until then or when no platform is declared. */
    public IPushClient pushClient;
    public int platformCode;
    public String platformName;
    /** Set by the app for Android 8+; null means DefaultPushDispatcherImpl. */
    public IPushDispatcher pushDispatcher;
    /** The receiver registered at run time by XPush.registerPushReceiver, if any. */
    public XPushReceiver registeredReceiver;

    public static _XPush getInstance() {
        if (instance == null) {
            synchronized (_XPush.class) {
                if (instance == null) {
                    instance = new _XPush();
                }
            }
        }
        return instance;
    }

    public void init(Application application, IPushInitCallback callback) {
        this.context = application.getApplicationContext();
        this.initCallback = callback;
    }

    /**
     * Chooses the push client among the platforms the manifest declares: the first (by code) the
     * init callback enables; when it enables none, the first declared one, so the app still has a
     * push channel. The client is then initialised. Throws IllegalStateException before init or
     * when no platform is declared.
     */
    public void prepare() {
        if (context == null) {
            throw new IllegalStateException("XPush.init must be called before prepare");
        }
        List<Platform> platforms = declaredPlatforms(context);
        if (platforms.isEmpty()) {
            throw new IllegalStateException("no push platform declared in the manifest (meta-data " + META_DATA_PREFIX + "<name>_<code>)");
        }
        Platform chosen = null;
        for (Platform platform : platforms) {
            if (initCallback == null || initCallback.isPlatformEnabled(platform.code, platform.name)) {
                chosen = platform;
                break;
            }
        }
        if (chosen == null) {
            chosen = platforms.get(0);
        }

        IPushClient client = pushClient;
        if (client == null || !client.getClass().getName().equals(chosen.clientClass)) {
            try {
                client = (IPushClient) Class.forName(chosen.clientClass).newInstance();
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException | ClassCastException e) {
                throw new IllegalStateException("cannot create push client " + chosen.clientClass, e);
            }
        }
        client.init(context);
        pushClient = client;
        platformCode = chosen.code;
        platformName = chosen.name;
    }

    public IPushDispatcher getPushDispatcher() {
        if (pushDispatcher == null) {
            pushDispatcher = new DefaultPushDispatcherImpl();
        }
        return pushDispatcher;
    }

    /** Hands one event to the app's receiver through the dispatcher. */
    public void transmit(Context context, String action, Serializable data) {
        Intent intent = new Intent(action);
        if (data != null) {
            intent.putExtra(XPushConstants.EXTRA_DATA, data);
        }
        transmit(context, intent);
    }

    public void transmit(Context context, Intent intent) {
        getPushDispatcher().transmit(context.getApplicationContext(), intent);
    }

    /** The platforms in the manifest's meta-data, by code. */
    public static List<Platform> declaredPlatforms(Context context) {
        List<Platform> platforms = new ArrayList<>();
        Bundle metaData = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = info.metaData;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        if (metaData == null) {
            return platforms;
        }
        for (String key : metaData.keySet()) {
            if (!key.startsWith(META_DATA_PREFIX)) {
                continue;
            }
            String[] parts = key.split("_");
            Object value = metaData.get(key);
            if (parts.length != 3 || !(value instanceof String)) {
                continue;
            }
            try {
                platforms.add(new Platform(Integer.parseInt(parts[2]), parts[1], ((String) value).trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        Collections.sort(platforms, new Comparator<Platform>() {
            @Override
            public int compare(Platform a, Platform b) {
                return a.code < b.code ? -1 : (a.code == b.code ? 0 : 1);
            }
        });
        return platforms;
    }

    /** One declared platform: code, name and IPushClient class name. */
    public static class Platform {
        public final int code;
        public final String name;
        public final String clientClass;

        public Platform(int code, String name, String clientClass) {
            this.code = code;
            this.name = name;
            this.clientClass = clientClass;
        }
    }
}
