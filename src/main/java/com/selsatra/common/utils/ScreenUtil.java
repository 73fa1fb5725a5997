/*
 * Reads display metrics for pixel conversion and screen size; calls without a Context go through
 * AppGlobals and fall back to the system resources.
 */
package com.selsatra.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.selsatra.common.global.AppGlobals;

/**
 * 屏幕尺寸与 dp/px 换算
 */
public final class ScreenUtil {

    /**
     * The application's display metrics, or the system's before the application exists.
     */
    public static DisplayMetrics getDisplayMetrics() {
        Context context = AppGlobals.getContext();
        // Resources.getSystem is usable before the application exists.
        Resources resources = context != null ? context.getResources() : Resources.getSystem();
        return resources.getDisplayMetrics();
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context != null ? context.getResources().getDisplayMetrics() : getDisplayMetrics();
    }

    /**
     * Rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 then truncating rounds: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dp * getDisplayMetrics(context).density + 0.5f);
    }

    public static int dp2px(float dp) {
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        // widthPixels follows the current orientation, so width and height swap on rotation.
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }
}
