package com.selsatra.common.storage;

import app.text.TextBuilders;

import android.app.Application;
import android.content.Context;

import com.selsatra.common.global.AppGlobals;

import java.util.Objects;

import net.grandcentrix.tray.TrayPreferences;
import net.grandcentrix.tray.core.AbstractTrayPreference;
import net.grandcentrix.tray.core.ItemNotFoundException;
import net.grandcentrix.tray.core.Preferences;
import net.grandcentrix.tray.core.TrayLog;

/**
 * Static facade over one shared Tray preference store; every accessor goes through getPrefs().
 */
public class AppPrefs {
    public static volatile TrayEMMPrefs instance;

    /**
     * Double-checked lazy init: the first caller builds the store from
     * AppGlobals.getApplication(), and later calls return that same instance. The volatile field
     * makes the finished object visible to other threads.
     */
    public static TrayEMMPrefs getPrefs() {
        if (instance == null) {
            synchronized (AppPrefs.class) {
                if (instance == null) {
                    Application application = AppGlobals.getApplication();
                    instance = new TrayEMMPrefs(application);
                }
            }
        }
        return instance;
    }

    public static boolean getBoolean(String str) {
        return getBoolean(str, false);
    }

    /**
     * Values are read back as strings: only "true" in any letter case gives true, any other stored
     * text gives false, and a missing key returns z.
     */
    public static boolean getBoolean(String str, boolean z) {
        AbstractTrayPreference preference = getPrefs();
        Objects.requireNonNull(preference);
        try {
            z = Boolean.parseBoolean(preference.getString(str));
            return z;
        } catch (ItemNotFoundException unused) {
            return z;
        }
    }

    public static String getString(String str) {
        return getString(str, "");
    }

    /**
     * A missing key returns str2; the one-argument form uses "" as the default.
     */
    public static String getString(String str, String str2) {
        AbstractTrayPreference preference = getPrefs();
        Objects.requireNonNull(preference);
        try {
            return preference.getString(str);
        } catch (ItemNotFoundException unused) {
            return str2;
        }
    }

    /**
     * When prefs.a() is false the write is skipped silently, with nothing logged.
     */
    public static void putBoolean(String str, boolean z) {
        Preferences prefs = getPrefs();
        if (prefs.a()) {
            TrayLog.a("put '" + str + "=" + z + "' into " + prefs);
            prefs.d(str, z);
        }
    }

    public static void putLong(String str, long j) {
        Preferences prefs = getPrefs();
        if (prefs.a()) {
            TrayLog.a("put '" + str + "=" + j + "' into " + prefs);
            prefs.d(str, j);
        }
    }

    public static void putString(String str, String str2) {
        Preferences prefs = getPrefs();
        if (prefs.a()) {
            StringBuilder message = TextBuilders.builderOf("put '", str, "=\"", str2, "\"' into ");
            message.append(prefs);
            TrayLog.a(message.toString());
            prefs.d(str, str2);
        }
    }

    /**
     * A null key is ignored without touching the store.
     */
    public static void remove(String str) {
        Preferences prefs = getPrefs();
        if (str != null && prefs.a()) {
            TrayLog.a("removed key '" + str + "' from " + prefs);
            prefs.b.c(str);
        }
    }

    public static class TrayEMMPrefs extends TrayPreferences {
        public TrayEMMPrefs(Context context) {
            // The module name is this app's package name and the version is fixed at 1, so all
            // callers share one store.
            super(context, context.getPackageName(), 1);
        }
    }
}
