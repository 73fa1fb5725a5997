/*
 * Converts between dp, sp and pixels using the display metrics of a context, works out the
 * physical screen diagonal and checks the locale language.
 */
package tb.sccengine.annotation.component.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

public class DisplayUtils {
    private static final String TAG = "f";

    private static int dpToPx(Context context, float dp) {
        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28.
        return (int) ((dp * mDisplayMetrics.density) + 0.5f);
    }

    private static int pxToDp(Context context, float px) {
        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        return (int) ((px / mDisplayMetrics.density) + 0.5f);
    }

    private static int spToPx(Context context, float sp) {
        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        // The sp conversions use scaledDensity, which includes the user's font scale, rather than
        // density.
        return (int) ((sp * mDisplayMetrics.scaledDensity) + 0.5f);
    }

    private static int pxToSp(Context context, float px) {
        DisplayMetrics mDisplayMetrics = context.getResources().getDisplayMetrics();
        return (int) ((px / mDisplayMetrics.scaledDensity) + 0.5f);
    }

    private static double getScreenInches(Activity activity) {
        Point point = new Point();
        // Below API 23 the point is never filled and stays at 0,0, so the diagonal computes as 0.
        if (Build.VERSION.SDK_INT >= 23) {
            // getRealSize includes the areas taken by system decorations.
            activity.getWindowManager().getDefaultDisplay().getRealSize(point);
        }
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        double xInches = point.x / displayMetrics.xdpi;
        double yInches = point.y / displayMetrics.ydpi;
        double x = Math.pow(xInches, 2.0d);
        double y = Math.pow(yInches, 2.0d);
        // Pythagoras on the inch sizes: 1080x1920 at 400 dpi on both axes gives 2.7 and 4.8
        // inches, so sqrt(7.29 + 23.04) is about 5.51.
        double diagonalInches = Math.sqrt(x + y);
        Log.d(TAG, "Screen inches : " + diagonalInches + ", DPI : " + displayMetrics.density);
        return diagonalInches;
    }

    public static boolean isChineseLocale(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // True for the language code zh, whatever the region.
        if (language.endsWith("zh")) {
            return true;
        }
        return false;
    }
}
