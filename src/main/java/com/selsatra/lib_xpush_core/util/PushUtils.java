package com.selsatra.lib_xpush_core.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selsatra.lib_xpush_core._XPush;

/**
 * Keeps the push token each platform gave this device, in the core's own preferences.
 */
public final class PushUtils {

    public static final String PREFS_NAME = "xpush_config";
    public static final String KEY_PLATFORM = "push_platform";
    public static final String KEY_TOKEN_PREFIX = "push_token_";

    private PushUtils() {
    }

    /**
     * Stores the token under the platform's name and marks that platform as the last one that
     * registered. Does nothing before XPush.init.
     */
    public static void savePushToken(String platformName, String token) {
        Context context = _XPush.getInstance().context;
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit()
                .putString(KEY_PLATFORM, platformName)
                .putString(KEY_TOKEN_PREFIX + platformName, token)
                .apply();
    }
}
