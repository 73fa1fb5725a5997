/*
 * A custom view that draws concentric circles at its center: a filled background circle, a filled
 * inner dot and, when selected, a stroked ring. Sizes and colors come from styleable attributes
 * and are copied into three Paint objects at construction. The color setters update both the field
 * and its Paint, so onDraw uses the new value.
 */
package com.selsatra.biz_tq_video.whiteboard.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.selsatra.biz_tq_video.R;

public class CircleButton extends View {

    public float radius;
    public float innerCircleRadius;
    public float outSelectedCircleWidth;
    public int bgColor;
    public int innerCircleColor;
    public int outSelectedCircleColor;
    public Paint bgPaint;
    public Paint innerCirclePaint;
    public Paint outSelectedPaint;

    /**
     * This is the only constructor, the one that takes XML attributes.
     */
    public CircleButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleButton);
        // When an attribute is absent, the size defaults to dpToPx(0), which is 0 px.
        radius = a.getDimensionPixelSize(R.styleable.CircleButton_radius, dpToPx(context, 0));
        innerCircleRadius = a.getDimensionPixelSize(R.styleable.CircleButton_inner_circle_radius, dpToPx(context, 0));
        outSelectedCircleWidth = a.getDimensionPixelSize(R.styleable.CircleButton_out_selected_circle_width, dpToPx(context, 0));
        bgColor = a.getColor(R.styleable.CircleButton_bg_color, Color.WHITE);
        innerCircleColor = a.getColor(R.styleable.CircleButton_inner_circle_color, Color.BLACK);
        outSelectedCircleColor = a.getColor(R.styleable.CircleButton_out_selected_circle_color, Color.BLACK);
        a.recycle();

        bgPaint = new Paint();
        bgPaint.setColor(bgColor);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        innerCirclePaint = new Paint();
        innerCirclePaint.setColor(innerCircleColor);
        innerCirclePaint.setStyle(Paint.Style.FILL);
        innerCirclePaint.setAntiAlias(true);

        outSelectedPaint = new Paint();
        outSelectedPaint.setColor(outSelectedCircleColor);
        outSelectedPaint.setStyle(Paint.Style.STROKE);
        outSelectedPaint.setStrokeWidth(outSelectedCircleWidth);
        outSelectedPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();
        int height = this.getHeight();
        // width / 2 is integer division before the result becomes a float, so a 45 px width gives
        // centerX 22.0.
        float centerX = width / 2;
        float centerY = height / 2;

        // Draw order sets the stacking: background first, then the dot over it, and the ring on
        // top.
        canvas.drawCircle(centerX, centerY, this.radius, this.bgPaint);
        canvas.drawCircle(centerX, centerY, this.innerCircleRadius, this.innerCirclePaint);
        if (this.isSelected()) {
            // The stroke is centered on this radius, so with radius 20 and width 4 the ring covers
            // 14 to 18 px from the center.
            canvas.drawCircle(centerX, centerY, this.radius - this.outSelectedCircleWidth, this.outSelectedPaint);
        }
    }

    /**
     * Used for palette entries: the dot and the ring get the same color, and the background stays
     * as it is.
     */
    public void setColor(int color) {
        setmInnerCircleColor(color);
        setmOutSelectedCircleColor(color);
    }

    public void setmBgColor(int color) {
        this.bgColor = color;
        this.bgPaint.setColor(color);
        invalidate();
    }

    public void setmInnerCircleColor(int color) {
        this.innerCircleColor = color;
        this.innerCirclePaint.setColor(color);
        invalidate();
    }

    public int getColor() {
        return this.innerCircleColor;
    }

    public float getmInnerCircleRadius() {
        return this.innerCircleRadius;
    }

    /**
     * Unlike the color setters this does not call invalidate, so the change shows only on the next
     * redraw.
     */
    public void setmInnerCircleRadius(float radius) {
        this.innerCircleRadius = radius;
    }

    public void setmOutSelectedCircleColor(int color) {
        this.outSelectedCircleColor = color;
        this.outSelectedPaint.setColor(color);
        invalidate();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 3 dp at density 2.75 gives 8.25
     * + 0.5 = 8.75, so 8 px.
     */
    public static int dpToPx(Context context, float dip) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dip * scale + 0.5f);
    }

}
