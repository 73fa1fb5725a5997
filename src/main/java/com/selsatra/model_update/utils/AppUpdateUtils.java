package com.selsatra.model_update.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.selsatra.model_update.UpdateAppBean;

import java.io.File;

/**
 * Where an update's APK is stored, and how it is handed to the package installer.
 */
public final class AppUpdateUtils {

    private AppUpdateUtils() {
    }

    /**
     * The APK's file name, taken from the version so that each version is downloaded once, e.g.
     * "update_1.0.15.apk".
     */
    public static String getApkName(UpdateAppBean updateApp) {
        return "update_" + updateApp.getNewVersion() + ".apk";
    }

    /** The APK file of the update in the bean's target directory; it may not exist yet. */
    public static File getAppFile(UpdateAppBean updateApp) {
        return new File(updateApp.getTargetPath(), getApkName(updateApp));
    }

    /**
     * Opens the system installer for the APK. From Android 7 the file goes through the app's
     * app's FileProvider, the one MeetingShareDialog also shares files through.
     */
    public static void installApp(Context context, File appFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.selsatra.eclouddoctor.release.fileProvider", appFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(appFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
