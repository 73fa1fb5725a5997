/*
 * Holds two mutable static globals: an enabled flag starting false and a shared View.
 */
package com.selsatra.biz_tq_video;

import android.view.View;

public class Constents {
    public static boolean enabled = false;
    public static View videoView;
}
