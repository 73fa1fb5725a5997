/*
 * Keeps a shared static allow-list of process names, seeded with eight fixed entries. Each
 * construction stores the context's PackageManager in a static field. It then appends the package
 * name of every installed application flagged as a system app to the same list.
 */
package com.selsatra.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AntiHijackingUtil {
    public static AntiHijackingUtil instance;
    public static PackageManager packageManager;
    // 允许的进程名，构造时还会加入系统应用的包名
    public static List<String> allowedPackages = new ArrayList<String>() {
        {
            add("com.jiangxifuyou.eclouddoctor.release:remote");
            add("com.jiangxifuyou.eclouddoctor.release:dicom_view");
            add("com.jiangxifuyou.eclouddoctor.release:video");
            add("com.jiangxifuyou.eclouddoctor.release:pushcore");
            add("com.selsatra.eclouddoctor.release:remote");
            add("com.selsatra.eclouddoctor.release:dicom_view");
            add("com.selsatra.eclouddoctor.release:video");
            add("com.selsatra.eclouddoctor.release:pushcore");
        }
    };

    public AntiHijackingUtil(Context context) {
        packageManager = context.getPackageManager();
        // GET_UNINSTALLED_PACKAGES also returns apps that were uninstalled but kept their data, so
        // their system entries are included too.
        List<ApplicationInfo> appInfos = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
        // Sorting by display name makes the system package names go onto the list in display-name
        // order.
        Collections.sort(appInfos, new ApplicationInfo.DisplayNameComparator(packageManager));
        List<String> packageNames = new ArrayList<String>();
        for (ApplicationInfo info : appInfos) {
            if ((info.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // The list is static and nothing clears it, so every new instance appends the
                // system package names again and duplicates build up.
                allowedPackages.add(info.packageName);
            }
        }
    }

}
