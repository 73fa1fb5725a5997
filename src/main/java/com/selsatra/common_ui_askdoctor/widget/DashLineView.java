/*
 * Draws a dotted line through the middle of the view, either horizontally or vertically. The
 * constructor reads dot radius, gap, color and orientation from XML attributes and builds a circle
 * path once. onMeasure caches the view size, and onDraw turns a straight center line into dots by
 * stamping that circle every gap pixels through a path effect.
 */
package com.selsatra.common_ui_askdoctor.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathDashPathEffect;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.selsatra.common_ui_askdoctor.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DashLineView extends View {

    /**
     * Restricts orientation to the two LinearLayout constants for lint checks only; at run time
     * any int is accepted, and any value other than horizontal draws vertically.
     */
    @IntDef({
            LinearLayout.HORIZONTAL,
            LinearLayout.VERTICAL
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrientationMode {
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel: 2dp at density 2.75 gives 5.5 +
     * 0.5 = 6 px. This overload reads system display metrics instead of a context's.
     */
    public static int dp2Px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2Px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public float measuredHeight = 0;
    public float measuredWidth = 0;
    /**
     * Without XML attributes, these defaults are used as raw pixels, not dp.
     */
    public float dotRardius = 1f;
    public float dotGap = 5f;
    public int dotColor = Color.parseColor("#000000");
    @OrientationMode
    public int lineOrientation = LinearLayout.HORIZONTAL;
    public Paint paint = new Paint();

    public PathEffect dashEffect;
    public Path dotPath = new Path();
    public Path linePath = new Path();

    public DashLineView(Context mContext, @Nullable AttributeSet attrs) {
        super(mContext, attrs, 0);
        TypedArray a = null;
        if (null != attrs) {
            a = mContext.obtainStyledAttributes(attrs, R.styleable.DashLineView);
            lineOrientation = a.getInt(R.styleable.DashLineView_wz_dlv_line_orientation, LinearLayout.HORIZONTAL);
            dotRardius = a.getDimension(R.styleable.DashLineView_wz_dlv_dot_radius, dp2Px(2f));
            dotGap = a.getDimension(R.styleable.DashLineView_wz_dlv_dot_gap, dp2Px(5f));
            dotColor = a.getColor(R.styleable.DashLineView_wz_dlv_dot_color, Color.BLACK);
        }

        // The dot shape and spacing are fixed here, so changing dotRardius or dotGap afterwards
        // does not change the dots that dashEffect stamps.
        dotPath.addCircle(0, 0, dotRardius, Path.Direction.CW);
        dashEffect = new PathDashPathEffect(dotPath, dotGap, 0, PathDashPathEffect.Style.TRANSLATE);
        if (null != a) a.recycle();
    }

    @OrientationMode
    public int getLineOrientation() {
        return lineOrientation;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(dotRardius * 2);
        paint.setColor(dotColor);


        linePath.reset();
        if (lineOrientation == LinearLayout.HORIZONTAL) {
            final float cy = measuredHeight / 2;
            // Starting one radius in keeps the first dot, which is centered on the path start,
            // from being cut off at the view edge.
            linePath.moveTo(dotRardius, cy);
            linePath.lineTo(measuredWidth, cy);
        } else {
            final float cx = measuredWidth / 2;
            linePath.moveTo(cx, dotRardius);
            linePath.lineTo(cx, measuredHeight);
        }
        paint.setPathEffect(dashEffect);
        canvas.drawPath(linePath, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredHeight = getMeasuredHeight();
        measuredWidth = getMeasuredWidth();
    }

    /**
     * The new value is read on the next onDraw.
     */
    public void setLineOrientation(@OrientationMode int lineOrientation) {
        this.lineOrientation = lineOrientation;
    }
}
