/*
 * Shows an image fitted to the view and lets the user zoom and pan it. baseMatrix fits and centers
 * the drawable, zoomMatrix holds the user's zoom and pan in view coordinates, and drawMatrix is
 * base followed by zoom. Every change goes through applyMatrix, which shifts zoomMatrix so the
 * image covers the view or stays centered, then installs drawMatrix. onTouchEvent feeds each event
 * to both gesture detectors: pinch and double-tap zoom, and drag pans only while zoomed. While
 * zoomed, the view also stops its parent from taking the touch stream.
 */
package com.selsatra.lib_imagezoom.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that fits its image to the view and lets the user pinch it between 1x and 4x, drag it
 * while zoomed, and double-tap to switch between 1x and 2x.
 */
public class ZoomImageView extends AppCompatImageView {

    /**
     * Upper bound for zoomBy, which clamps every zoom level to the range 1 to 4.
     */
    public static final float MAX_SCALE = 4f;

    public final Matrix baseMatrix = new Matrix();
    /**
     * Only uniform postScale and postTranslate are ever applied here, so its x scale value is the
     * current zoom level.
     */
    public final Matrix zoomMatrix = new Matrix();
    public final Matrix drawMatrix = new Matrix();
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without MATRIX the image matrix passed to setImageMatrix would not be used for drawing.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getScale() > 1f) {
                    // The detector reports distance as previous position minus current, so the
                    // negated values move the image with the finger.
                    zoomMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getScale() > 1f) {
                    // Resetting returns to the fitted 1x state; applyMatrix then re-centers it.
                    zoomMatrix.reset();
                    applyMatrix();
                } else {
                    zoomBy(2f, e.getX(), e.getY());
                }
                return true;
            }
        });
    }

    public float getScale() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Reading MSCALE_X is enough because the x and y scales are always equal here.
        return values[Matrix.MSCALE_X];
    }

    public void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Example: at scale 3 with factor 2, target is min(4, 6) = 4, so the post-scale is 4/3
        // around the focus; at scale 1 with factor 0.5, target is 1 and the ratio 1 leaves the
        // matrix unchanged.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        zoomMatrix.postScale(target / scale, target / scale, focusX, focusY);
        applyMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A final field with an initializer can only read null while the superclass constructor is
        // still running, before field initializers have run; this guard skips that call.
        if (zoomMatrix == null) {
            return;
        }
        // A new image always starts unzoomed.
        zoomMatrix.reset();
        updateBaseMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the fit, so the base matrix is rebuilt.
        updateBaseMatrix();
    }

    public void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // When the view has no size yet, or the drawable has no positive intrinsic size,
        // baseMatrix stays the identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // CENTER scales uniformly to fit inside and centers; e.g. a 1000x500 image in a
            // 500x500 view is scaled by 0.5 to 500x250, with a top offset of 125.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /** Keeps the zoomed image from leaving a gap at an edge it could cover. */
    public void applyMatrix() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(zoomMatrix);
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // Maps the drawable's bounds into view coordinates to see where the image lands now.
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            if (rect.width() <= getWidth()) {
                // If the image is no wider than the view, it is centered. Otherwise only an edge
                // that shows a gap is pulled back; e.g. in a 500-wide view, a rect from 20 to 1020
                // gives dx = -20.
                dx = (getWidth() - rect.width()) / 2f - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < getWidth()) {
                dx = getWidth() - rect.right;
            }
            if (rect.height() <= getHeight()) {
                dy = (getHeight() - rect.height()) / 2f - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < getHeight()) {
                dy = getHeight() - rect.bottom;
            }
            // The correction is written into zoomMatrix, so later drags and pinches start from the
            // clamped position.
            zoomMatrix.postTranslate(dx, dy);
            // drawMatrix is rebuilt so it includes the correction just added.
            drawMatrix.set(baseMatrix);
            drawMatrix.postConcat(zoomMatrix);
        } else {
            drawMatrix.reset();
        }
        setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so a pinch and a drag or double-tap in the same gesture
        // are all tracked.
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed in, a ViewPager parent must not take the drag.
        if (getParent() != null) {
            // At scale 1 this passes false, so the parent may take the drag again.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        // Returning true keeps the rest of each gesture coming to this view.
        return true;
    }
}
