/*
 * Clips the ImageView's own drawing to a circle centred in the view, with circleBackgroundColor
 * drawn underneath and a stroked ring on top. The paints and path are reused on each draw, and
 * changes to the public colour and width fields show on the next draw. A background set through
 * setBackground or setBackgroundResource is drawn by the framework before onDraw, so it is not
 * clipped.
 */
package com.selsatra.widget_circle_imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that draws its image, and its background colour, inside the largest centred circle,
 * with an optional ring border.
 */
public class CircleImageView extends AppCompatImageView {

    public int borderWidth;
    public int borderColor = Color.BLACK;
    public int circleBackgroundColor = Color.TRANSPARENT;

    public final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path clipPath = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView, defStyleAttr, 0);
        borderWidth = ta.getDimensionPixelSize(R.styleable.CircleImageView_civ_border_width, 0);
        borderColor = ta.getColor(R.styleable.CircleImageView_civ_border_color, Color.BLACK);
        circleBackgroundColor = ta.getColor(R.styleable.CircleImageView_civ_circle_background_color, Color.TRANSPARENT);
        ta.recycle();
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    /** The colour fills the circle behind the image instead of the whole rectangle. */
    @Override
    public void setBackgroundColor(int color) {
        circleBackgroundColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The radius comes from the padded area but the centre from the full size. A 200×100 view
        // with padding 10 gets radius min(180, 80) / 2 = 40, centred at (100, 50).
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // With no room left inside the padding, nothing is drawn, not even the background colour.
        if (radius <= 0) {
            return;
        }
        if (circleBackgroundColor != Color.TRANSPARENT) {
            backgroundPaint.setColor(circleBackgroundColor);
            canvas.drawCircle(cx, cy, radius, backgroundPaint);
        }
        // The clip is saved and restored around the image so the ring drawn afterwards is not cut
        // off.
        int save = canvas.save();
        clipPath.reset();
        clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
        if (borderWidth > 0) {
            borderPaint.setColor(borderColor);
            borderPaint.setStrokeWidth(borderWidth);
            // A stroke straddles its path, so shrinking the radius by half the width keeps the
            // ring inside the circle. For example, radius 40 and width 4 stroke from 36 to 40.
            canvas.drawCircle(cx, cy, radius - borderWidth / 2f, borderPaint);
        }
    }
}
