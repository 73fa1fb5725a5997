/*
 * Draws a text Layout supplied from outside, offset by the view's padding. The view sizes itself
 * from the layout's width and height within the parent's measure constraints. setLayout swaps the
 * layout and requests both a remeasure and a redraw.
 */
package com.selsatra.biz_medical.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.view.View;

public class TextLayoutView extends View {

    public Layout layout;

    public TextLayoutView(Context context) {
        super(context);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The save/restore pair keeps the padding translation from leaking into anything drawn on
        // the canvas afterwards.
        canvas.save();
        if (layout != null) {
            canvas.translate(getPaddingLeft(), getPaddingTop());
            layout.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a layout the natural size is 0 x 0; padding is not added to the layout size
        // here.
        int width = layout == null ? 0 : layout.getWidth();
        int height = layout == null ? 0 : layout.getHeight();

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY takes the parent's size. AT_MOST caps the layout size, so a 300-wide layout
        // under AT_MOST 200 measures 200. UNSPECIFIED keeps the layout's own width.
        if (modeWidth == MeasureSpec.EXACTLY) {
            width = sizeWidth;
        } else if (modeWidth == MeasureSpec.AT_MOST) {
            width = Math.min(width, sizeWidth);
        }

        if (modeHeight == MeasureSpec.EXACTLY) {
            height = sizeHeight;
        } else if (modeHeight == MeasureSpec.AT_MOST) {
            height = Math.min(height, sizeHeight);
        }

        setMeasuredDimension(width, height);
    }

    public void setLayout(Layout layout) {
        // Compares by identity, so passing the same Layout instance again triggers neither a
        // relayout nor a redraw.
        if (this.layout != layout) {
            this.layout = layout;
            requestLayout();
            invalidate();
        }
    }
}
