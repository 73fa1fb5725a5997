/*
 * Gives a SwipeRefreshLayout's progress spinner the four shared refresh colors, which it cycles
 * through in the order given.
 */
package com.selsatra.biz_medical.utils;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selsatra.biz_medical.R;

public class SwipeLayoutUtils {

    public static void applyColorScheme(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1,
                R.color.comui_swipe_refresh_color2,
                R.color.comui_swipe_refresh_color3,
                R.color.comui_swipe_refresh_color4);
    }
}
