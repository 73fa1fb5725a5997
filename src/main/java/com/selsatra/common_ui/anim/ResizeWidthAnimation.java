/*
 * Animates a view's width from its current width to a target width. On each frame it rewrites the
 * layout width and asks for a new layout.
 */
package com.selsatra.common_ui.anim;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeWidthAnimation extends Animation {
    int startWidth;
    int targetWidth;
    View view;

    public ResizeWidthAnimation(View view, int targetWidth) {
        this.view = view;
        // The start width is read when the animation is built, so a view that has not yet been
        // laid out starts from 0.
        this.startWidth = view.getWidth();
        this.targetWidth = targetWidth;
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // With a start of 100 and a target of 300, an interpolated time of 0.25 gives 100 + 200 ×
        // 0.25 = 150 pixels.
        view.getLayoutParams().width = (int) (startWidth + (targetWidth - startWidth) * interpolatedTime);
        view.requestLayout();
    }
}
