/*
 * Reads and writes app-wide key/value settings through one lazily created Tray preference store.
 * getPrefs builds the store on first use with double-checked locking, and every getter and writer
 * below goes through it. The getters read each value as a string and return the caller's default
 * when the key is missing. The writers log and store only when the store's
 * isVersionChangeChecked() returns true.
 */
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

public class AppPrefs {
    /**
     * Volatile is needed for the double-checked locking in getPrefs, so a thread that sees a
     * non-null value also sees a fully constructed store.
     */
    public static volatile TrayEMMPrefs instance;

    public static TrayEMMPrefs getPrefs() {
        if (instance == null) {
            synchronized (AppPrefs.class) {
                // The second null check inside the lock stops two threads that both passed the
                // outer check from creating two stores.
                if (instance == null) {
                    Application application = AppGlobals.getApplication();
                    instance = new TrayEMMPrefs(application);
                }
            }
        }
        return instance;
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    /**
     * Values are read back as strings: only "true" in any letter case gives true, any other stored
     * text gives false, and a missing key returns defaultValue.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        AbstractTrayPreference preference = getPrefs();
        Objects.requireNonNull(preference);
        try {
            // Reassigning defaultValue only changes the local copy, so the caller's argument is
            // unaffected.
            defaultValue = Boolean.parseBoolean(preference.getString(key));
            return defaultValue;
        } catch (ItemNotFoundException unused) {
            return defaultValue;
        }
    }

    public static String getString(String key) {
        return getString(key, "");
    }

    /**
     * A missing key returns defaultValue; the one-argument form uses "" as the default.
     */
    public static String getString(String key, String defaultValue) {
        AbstractTrayPreference preference = getPrefs();
        Objects.requireNonNull(preference);
        try {
            return preference.getString(key);
        } catch (ItemNotFoundException unused) {
            return defaultValue;
        }
    }

    /**
     * When prefs.isVersionChangeChecked() is false the write is skipped silently, with nothing
     * logged.
     */
    public static void putBoolean(String key, boolean value) {
        Preferences prefs = getPrefs();
        if (prefs.isVersionChangeChecked()) {
            TrayLog.v("put '" + key + "=" + value + "' into " + prefs);
            prefs.put(key, value);
        }
    }

    public static void putLong(String key, long value) {
        Preferences prefs = getPrefs();
        if (prefs.isVersionChangeChecked()) {
            TrayLog.v("put '" + key + "=" + value + "' into " + prefs);
            prefs.put(key, value);
        }
    }

    public static void putString(String key, String value) {
        Preferences prefs = getPrefs();
        if (prefs.isVersionChangeChecked()) {
            StringBuilder message = TextBuilders.builderOf("put '", key, "=\"", value, "\"' into ");
            message.append(prefs);
            TrayLog.v(message.toString());
            prefs.put(key, value);
        }
    }

    public static void remove(String key) {
        Preferences prefs = getPrefs();
        // A null key is dropped before any logging or storage call, so removing null does nothing.
        if (key != null && prefs.isVersionChangeChecked()) {
            TrayLog.v("removed key '" + key + "' from " + prefs);
            // The key is deleted through the store's storage field directly rather than through a
            // put.
            prefs.mStorage.remove(key);
        }
    }

    public static class TrayEMMPrefs extends TrayPreferences {
        public TrayEMMPrefs(Context context) {
            // The app's package name is passed as the Tray module name and 1 as its version, so
            // every instance made from the same context shares one store.
            super(context, context.getPackageName(), 1);
        }
    }
}
