/*
 * Sends the user to a permission settings screen chosen by device manufacturer when a dialog wired
 * to PermissionPageClickListener is clicked. The listener reaches its activity through a soft
 * reference set by the caller. It reads the manufacturer string captured from Build once at class
 * load and builds a vendor-specific intent where one is known. For unknown vendors, unmatched
 * versions or a failed launch it calls SccPageIntentUtils.toAppSettingPage instead. All routes
 * start the screen for a result with request code 201. The listener interface is empty and both
 * cancel listeners do nothing.
 */
package com.selsatra.biz_tq_video.whiteboard.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;

public class SccPermissionUtils {

    /**
     * Read once when the class loads; the switch below matches it exactly and case-sensitively, so
     * any other spelling takes the default branch.
     */
    public static final String manufacturer = Build.MANUFACTURER; //获取手机厂商信息

    public static final String TAG = SccPermissionUtils.class.getSimpleName();


    public interface MtgPermissionListener {

    }

    static class PermissionRequestRunnable implements Runnable {

        @Override
        public void run() {
            throw null;
        }
    }

    static class PermissionDialogCancelListener implements DialogInterface.OnCancelListener {

        @Override
        public void onCancel(DialogInterface dialog) {
        }
    }

    static class PermissionDialogCancelClickListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    static class PermissionPageClickListener implements DialogInterface.OnClickListener {

        /**
         * Must be assigned before the dialog is clicked; if it is still null the click does
         * nothing.
         */
        public SoftReference<Activity> activityRef;
        public SccPermissionUtils permissionUtils;

        @Override
        public void onClick(DialogInterface dialog, int which) {
            SoftReference<Activity> activityRef = this.activityRef;
            // Clicks are ignored while the activity is finishing, so no settings screen is started
            // from an activity on its way out.
            if (activityRef != null && !activityRef.get().isFinishing()) {
                Activity activity = this.activityRef.get();
                // 按手机厂商跳转到对应的权限设置页面
                Log.d(SccPermissionUtils.TAG, "jumpPermissionPage --- name : " + SccPermissionUtils.manufacturer);
                switch (SccPermissionUtils.manufacturer) {
                    case "Xiaomi": {
                        String versionName = null;
                        BufferedReader bufferedReader = null;
                        try {
                            // Runs getprop as a child process and keeps only the first line it
                            // prints; if the command fails, versionName stays null and the generic
                            // settings page is used.
                            Process process = Runtime.getRuntime().exec("getprop ro.miui.ui.version.name");
                            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
                            String line = bufferedReader.readLine();
                            // Closing again in finally is harmless because a second close on
                            // BufferedReader does nothing.
                            bufferedReader.close();
                            versionName = line;
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (bufferedReader != null) {
                                try {
                                    bufferedReader.close();
                                } catch (IOException ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        Intent intent = new Intent();
                        // The version string picks one of two editor activities in the same
                        // package; any other value, null included, falls through to the generic
                        // page.
                        if ("V6".equals(versionName) || "V7".equals(versionName)) {
                            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                            intent.setClassName("com.miui.securitycenter",
                                    "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                            // Passes the running app's package name so the editor opens on this
                            // app's own entry.
                            intent.putExtra("extra_pkgname", activity.getApplication().getPackageName());
                            activity.startActivityForResult(intent, 201);
                        } else if ("V8".equals(versionName) || "V9".equals(versionName)) {
                            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                            intent.setClassName("com.miui.securitycenter",
                                    "com.miui.permcenter.permissions.PermissionsEditorActivity");
                            intent.putExtra("extra_pkgname", activity.getApplication().getPackageName());
                            activity.startActivityForResult(intent, 201);
                        } else {
                            SccPageIntentUtils.toAppSettingPage(activity, 201); //默认的
                        }
                        break;
                    }
                    case "OPPO":
                        try {
                            Intent intentOppo = new Intent();
                            intentOppo.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intentOppo.putExtra("packageName", "com.selsatra.eclouddoctor.release");
                            intentOppo.setComponent(new ComponentName("com.color.safecenter",
                                    "com.color.safecenter.permission.PermissionManagerActivity"));
                            activity.startActivityForResult(intentOppo, 201);
                        } catch (Exception e) {
                            SccPageIntentUtils.toAppSettingPage(activity, 201);
                        }
                        break;
                    case "vivo":
                        SccPageIntentUtils.toAppSettingPage(activity, 201);
                        break;
                    case "Meizu":
                        try {
                            Intent meizuIntent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
                            meizuIntent.addCategory(Intent.CATEGORY_DEFAULT);
                            meizuIntent.putExtra("packageName", activity.getApplication().getPackageName());
                            activity.startActivityForResult(meizuIntent, 201);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                            SccPageIntentUtils.toAppSettingPage(activity, 201);
                        }
                        break;
                    // Uses the generic page directly, the same as the default branch.
                    case "HUAWEI":
                        SccPageIntentUtils.toAppSettingPage(activity, 201);
                        break;
                    default:
                        SccPageIntentUtils.toAppSettingPage(activity, 201);
                        break;
                }
            }
        }
    }
}
