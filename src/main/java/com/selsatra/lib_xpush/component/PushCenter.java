/*
 * Starts the push library for the application. It initialises XPush with a callback that decides
 * which push platforms may run, attaches CustomPushReceiver, then prepares the client and
 * registers it. The callback also detects the device ROM on its first call and caches the name and
 * version in RomUtils.romBean. Every step runs inside one try block, so a failure is logged and
 * the app carries on without push.
 */
package com.selsatra.lib_xpush.component;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.selsatra.common.utils.rom.RomUtils;
import com.selsatra.lib_xpush.receiver.CustomPushReceiver;
import com.selsatra.lib_xpush_core.XPush;
import com.selsatra.lib_xpush_core._XPush;
import com.selsatra.lib_xpush_core.core.IPushInitCallback;
import com.selsatra.lib_xpush_core.core.dispatcher.impl.Android26PushDispatcherImpl;

public class PushCenter {

    public static void init(final Application application) {

        try {
            XPush.init(application, new IPushInitCallback() {
                @Override
                public boolean isPlatformEnabled(int platform, String platformName) {
                    // Detect the device ROM once and cache it
                    if (RomUtils.romBean == null) {
                        RomUtils.romBean = new RomUtils.RomBean();
                        if (!TextUtils.isEmpty(RomUtils.getSystemProperty("ro.miui.ui.version.code"))
                                || !TextUtils.isEmpty(RomUtils.getSystemProperty("ro.miui.ui.version.name"))
                                || !TextUtils.isEmpty(RomUtils.getSystemProperty("ro.miui.internal.storage"))) {
                            RomUtils.romBean.name = "miui";
                            RomUtils.romBean.version = RomUtils.getSystemProperty("ro.build.version.incremental");
                        } else if (!TextUtils.isEmpty(RomUtils.getSystemProperty("ro.build.hw_emui_api_level"))
                                || !TextUtils.isEmpty(RomUtils.getSystemProperty("ro.build.version.emui"))
                                || !TextUtils.isEmpty(RomUtils.getSystemProperty("ro.confg.hw_systemversion"))) {
                            RomUtils.romBean.name = "emui";
                            String emuiVersion = RomUtils.getSystemProperty("ro.build.version.emui");
                            // Splitting on underscore keeps the part after the first underscore,
                            // so a value like "A_B" yields "B". A value with no underscore is
                            // stored whole.
                            String[] parts = emuiVersion.split("_");
                            if (parts.length > 1) {
                                RomUtils.romBean.version = parts[1];
                            } else {
                                RomUtils.romBean.version = emuiVersion;
                            }
                        } else {
                            String display = Build.DISPLAY;
                            if (display.toLowerCase().contains("flyme")) {
                                RomUtils.romBean.name = "flyme";
                                RomUtils.romBean.version = display;
                            } else if (!TextUtils.isEmpty(RomUtils.getSystemProperty("ro.rom.different.version"))
                                    && RomUtils.getSystemProperty("ro.rom.different.version").toLowerCase().contains("coloros")
                                    || !TextUtils.isEmpty(RomUtils.getSystemProperty("ro.build.version.opporom"))) {
                                RomUtils.romBean.name = "colorOs";
                                RomUtils.romBean.version = RomUtils.getSystemProperty("ro.build.version.opporom");
                            } else if (!TextUtils.isEmpty(RomUtils.getSystemProperty("ro.vivo.os.name"))) {
                                RomUtils.romBean.name = "Funtouch";
                                RomUtils.romBean.version = RomUtils.getSystemProperty("ro.vivo.os.version");
                            } else {
                                // Unrecognised ROMs are named after Build.BRAND. Only Samsung also
                                // gets a version set here, read from ro.build.changelist.
                                String brand = Build.BRAND;
                                RomUtils.romBean.name = brand;
                                if ("samsung".equalsIgnoreCase(brand)) {
                                    RomUtils.romBean.version = RomUtils.getSystemProperty("ro.build.changelist");
                                }
                            }
                        }
                    }

                    // Only the platform with id 1000 named JPush is enabled. Every other platform
                    // the library asks about is refused, whatever ROM was just detected.
                    return platform == 1000 && platformName.equals("JPush");
                }
            });
            // From API 26 on, a dispatcher built around the receiver class is installed on the
            // shared _XPush instance. Older versions register a receiver instance directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // android8+
                _XPush.getInstance().pushDispatcher = new Android26PushDispatcherImpl(CustomPushReceiver.class);
            } else {
                XPush.registerPushReceiver(new CustomPushReceiver());
            }
            _XPush xPush = _XPush.getInstance();

            // The order here is init, receiver setup, prepare, then register. register is reached
            // through the client held on the shared _XPush instance.
            xPush.prepare();
            xPush.pushClient.register();
        } catch (Throwable e) {
            // Throwable is caught so that errors from the push library do not escape into the
            // caller; push simply stays unavailable.
            Log.e("PushCenter", "Push initialization failed", e);
        }
    }
}
