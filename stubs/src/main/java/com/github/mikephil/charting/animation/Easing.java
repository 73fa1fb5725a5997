// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart), not served by the registry: easing curves for chart animations.
package com.github.mikephil.charting.animation;

import android.animation.TimeInterpolator;

/**
 * Easing curves for {@code Chart.animateY}.
 */
public class Easing {

    /** A curve mapping elapsed fraction 0..1 to animated fraction 0..1. */
    public interface EasingFunction extends TimeInterpolator {
    }

    /** Quadratic ease-in-out: slow start, fast middle, slow end. */
    public static final EasingFunction EaseInOutQuad = input -> {
        float t = input * 2f;
        if (t < 1f) {
            return 0.5f * t * t;
        }
        t -= 1f;
        return -0.5f * (t * (t - 2f) - 1f);
    };
}
