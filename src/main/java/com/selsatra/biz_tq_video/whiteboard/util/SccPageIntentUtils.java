package com.selsatra.biz_tq_video.whiteboard.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens system pages for the permission prompts. toAppSettingPage is the fallback when no
 * manufacturer-specific permission screen can be reached.
 */
public class SccPageIntentUtils {

    /**
     * Opens this app's details page in the system settings, where the user can grant the
     * permission; the result comes back to the activity under requestCode.
     */
    public static void toAppSettingPage(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

}
