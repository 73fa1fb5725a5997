/*
 * Tells whether another app is installed by asking the package manager for its package info; the
 * three named checks pass a fixed package name to isInstalled.
 */
package com.selsatra.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 第三方应用是否安装
 */
public final class PlatformUtil {

    public static final String PACKAGE_WECHAT = "com.tencent.mm";
    public static final String PACKAGE_QQ = "com.tencent.mobileqq";
    public static final String PACKAGE_TIM = "com.tencent.tim";

    public static boolean isInstalled(Context context, String packageName) {
        // No context gives false rather than an exception.
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        return isInstalled(context, PACKAGE_WECHAT);
    }

    public static boolean isQQInstalled(Context context) {
        return isInstalled(context, PACKAGE_QQ);
    }

    public static boolean isTimInstalled(Context context) {
        return isInstalled(context, PACKAGE_TIM);
    }
}
