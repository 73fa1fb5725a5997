/*
 * Converts colors between Android ARGB and a layout with red and blue swapped; toAbgr and fromAbgr
 * keep alpha and swap those two channels.
 */
package tb.sccengine.annotation.component.util;

import android.graphics.Color;

public final class ColorUtils {
    public static int withAlpha(int originalColor, int alpha) {
        // originalColor is read with red in the low byte, so 0x00332211 with alpha 255 becomes
        // argb(255, 0x11, 0x22, 0x33).
        return Color.argb(alpha, originalColor & 255, (originalColor >> 8) & 255, (originalColor >> 16) & 255);
    }

    public static int toAbgr(int color) {
        return Color.argb(Color.alpha(color), Color.blue(color), Color.green(color), Color.red(color));
    }

    private static int fromAbgr(int color) {
        return Color.argb((color >> 24) & 255, color & 255, (color >> 8) & 255, (color >> 16) & 255);
    }
}
