/*
 * Point arithmetic for the annotation gestures. Each helper builds a new Point2F from coordinates,
 * a scale or an interpolation fraction. lerpPoint differs: it also scales the points it receives.
 */
package tb.sccengine.annotation.component.util;

import android.graphics.Matrix;

import tb.sccengine.annotation.component.gesture.Point2F;

public final class PointUtils {
    public static Point2F addPoint(float x, float y, Point2F diff) {
        Point2F p = new Point2F(x, y);
        p.subtract(diff);
        return p;
    }

    private static Point2F scalePoint(Point2F point, float scale) {
        Point2F np = new Point2F(point);
        // Works on a copy, so the caller's point keeps its value; a scale of 0.25 multiplies the
        // copy by 0.75.
        np.scale(1.0f - scale);
        return np;
    }

    /**
     * Both arguments are scaled in place before being summed, so callers see them changed. The
     * result is diffScale times the first point plus 1 - diffScale times the second.
     */
    private static Point2F lerpPoint(Point2F scaledPrePoint, Point2F scaledCurPoint, float diffScale) {
        Point2F pp = new Point2F();
        scaledPrePoint.scale(diffScale);
        pp.add(scaledPrePoint);
        scaledCurPoint.scale(1.0f - diffScale);
        pp.add(scaledCurPoint);
        return pp;
    }

    private static Point2F computeDelta(Point2F p1, Point2F p2, float scale) {
        Point2F dp = new Point2F(p2.x - p1.x, p2.y - p1.y);
        // The delta is (p2 - p1) times (1 - scale) / scale: scale 0.5 leaves it at p2 - p1, scale
        // 0.25 triples it, and scale 0 yields infinite components.
        dp.scale(1.0f - scale);
        dp.scale(1.0f / scale);
        return dp;
    }

    private static Point2F createPoint(float x, float y, float dx, float dy, float fraction) {
        Point2F point = new Point2F();
        float one_minus_fraction = 1.0f - fraction;
        // fraction 1 returns (x, y), fraction 0 returns (dx, dy), and 0.5 gives the midpoint.
        point.set((fraction * x) + (one_minus_fraction * dx), (fraction * y) + (one_minus_fraction * dy));
        return point;
    }

    public static Point2F transformPoint(float x, float y, float cx, float cy, float scale) {
        Matrix matrix = new Matrix();
        matrix.preTranslate(x, y);
        // Translating first and then scaling about (cx, cy) leaves a translation of cx + scale *
        // (x - cx). With x 10, cx 0 and scale 2 the result x is 20.
        matrix.postScale(scale, scale, cx, cy);
        float[] values = new float[9];
        matrix.getValues(values);
        // Indices 2 and 5 are Matrix.MTRANS_X and MTRANS_Y, the translation part of the matrix.
        return new Point2F(values[2], values[5]);
    }

    private static float distance(Point2F p1, Point2F p2) {
        float dx;
        float dy;
        // A null point gives a distance of 0 instead of failing.
        if (p1 == null || p2 == null) {
            return 0.0f;
        }
        if (p1.x > p2.x) {
            dx = p1.x - p2.x;
        } else {
            dx = p2.x - p1.x;
        }
        if (p1.y > p2.y) {
            dy = p1.y - p2.y;
        } else {
            dy = p2.y - p1.y;
        }
        return (float) Math.sqrt((dx * dx) + (dy * dy));
    }
}
