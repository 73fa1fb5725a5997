package com.selsatra.common_ui.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.selsatra.common_ui.R;

/**
 * Status bar styling for screens that draw under the status bar. A screen may add its own bar
 * background as a view with FAKE_STATUS_BAR_VIEW_ID on the decor view; the methods here reuse that
 * view instead of adding a second one.
 */
public class StatusBarUtil {

    public static final int FAKE_STATUS_BAR_VIEW_ID = R.id.statusbarutil_fake_status_bar_view;

    /**
     * Makes the status bar transparent so the content is drawn under it. statusBarAlpha (0-255)
     * darkens the bar with black; 0 hides the fake bar view. needOffsetView, if given, is moved
     * down by the status bar height once.
     */
    public static void setTranslucentStatusBar(Activity activity, int statusBarAlpha, View needOffsetView) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        int visibility = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= 23) {
            // Light icons over the content drawn below the bar.
            visibility &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(visibility);

        ViewGroup decorView = (ViewGroup) decor;
        View fakeStatusBarView = decorView.findViewById(FAKE_STATUS_BAR_VIEW_ID);
        if (statusBarAlpha > 0) {
            int color = Color.argb(Math.min(statusBarAlpha, 255), 0, 0, 0);
            if (fakeStatusBarView == null) {
                fakeStatusBarView = new View(activity);
                fakeStatusBarView.setId(FAKE_STATUS_BAR_VIEW_ID);
                decorView.addView(fakeStatusBarView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
            }
            fakeStatusBarView.setBackgroundColor(color);
            fakeStatusBarView.setVisibility(View.VISIBLE);
        } else if (fakeStatusBarView != null) {
            fakeStatusBarView.setVisibility(View.GONE);
        }

        if (needOffsetView != null) {
            // The tag marks a view already moved, so repeated calls do not push it further down.
            Object offsetDone = needOffsetView.getTag(FAKE_STATUS_BAR_VIEW_ID);
            ViewGroup.LayoutParams params = needOffsetView.getLayoutParams();
            if (offsetDone == null && params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                marginParams.topMargin += getStatusBarHeight(activity);
                needOffsetView.setLayoutParams(marginParams);
                needOffsetView.setTag(FAKE_STATUS_BAR_VIEW_ID, Boolean.TRUE);
            }
        }
    }

    /**
     * Dark status bar icons and text, for screens with a light background under the bar. Has no
     * effect before Android 6.0, which has no light status bar mode.
     */
    public static void setStatusBarDarkMode(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < 23) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The system status bar height in pixels, or 0 when the platform does not name one.
     */
    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
