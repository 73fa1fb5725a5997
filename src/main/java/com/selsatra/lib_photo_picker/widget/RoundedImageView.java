/*
 * Clips the image to a rounded rectangle the size of the view on every draw. The radius comes from
 * riv_corner_radius, with a default of 4dp.
 */
package com.selsatra.lib_photo_picker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.selsatra.lib_photo_picker.R;

/**
 * ImageView whose image is clipped to a rectangle with riv_corner_radius corners.
 */
public class RoundedImageView extends AppCompatImageView {

    public float cornerRadius;
    public final Path clipPath = new Path();
    public final RectF bounds = new RectF();

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView);
        // The 4dp default is converted to pixels using density, e.g. 12 px at density 3.
        cornerRadius = ta.getDimension(R.styleable.RoundedImageView_riv_corner_radius,
                4 * getResources().getDisplayMetrics().density);
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt from the current size on each draw, so a size change needs no
        // separate hook.
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
        // Saving and then restoring to this count keeps the clip from affecting anything drawn
        // after super.onDraw.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
