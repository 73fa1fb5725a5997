// Stand-in for net.grandcentrix.tray.core.TrayStorage (Tray preferences library, not served by the registry).
package net.grandcentrix.tray.core;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One module's key/value store, kept in the app's SharedPreferences file named after the module.
 * Every value is stored as a string, as Tray does.
 */
public class TrayStorage {

    public final String module;

    public final SharedPreferences prefs;

    public TrayStorage(Context context, String module) {
        this.module = module;
        this.prefs = context.getSharedPreferences(module, Context.MODE_PRIVATE);
    }

    /**
     * The stored string, or null when the key has no value.
     */
    public String get(String key) {
        return prefs.getString(key, null);
    }

    /**
     * Written with apply(): the value is readable at once in this process and reaches the file in
     * the background.
     */
    public boolean put(String key, Object value) {
        prefs.edit().putString(key, value == null ? null : String.valueOf(value)).apply();
        return true;
    }

    /**
     * Removes one key.
     */
    public boolean remove(String key) {
        prefs.edit().remove(key).apply();
        return true;
    }
}
