/*
 * Maps a visit-type label to its tag color, comparing case-insensitively; a null or unlisted label
 * falls back to the default gray.
 */
package com.selsatra.common_ui_askdoctor.utils;

import android.graphics.Color;

public class StayInsuUtils {
    public static int parseTagColor(String item) {
        if ("急诊".equalsIgnoreCase(item)) {
            return Color.parseColor("#ff6f6f");
        } else if ("住院".equalsIgnoreCase(item)) {
            return Color.parseColor("#1c8be4");
        } else if ("门诊".equalsIgnoreCase(item)) {
            return Color.parseColor("#666666");
        } else if ("体检".equalsIgnoreCase(item)) {
            // With eight hex digits the first pair is alpha, so this color is fully opaque.
            return Color.parseColor("#ff8f5ad9");
        } else if ("VIP".equalsIgnoreCase(item)) {
            return Color.parseColor("#49B523");
        }
        return Color.parseColor("#666666");
    }
}
