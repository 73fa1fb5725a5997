package com.selsatra.common_ui.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts screens from an activity. A null or finishing activity starts nothing, so a delayed
 * navigation that fires after its screen has closed is dropped.
 */
public class ActivityNavigationUtils {

    public static void startActivity(Activity activity, Intent intent) {
        if (activity == null || intent == null || activity.isFinishing()) {
            return;
        }
        activity.startActivity(intent);
    }
}
