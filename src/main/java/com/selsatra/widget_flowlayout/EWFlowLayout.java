/*
 * Places children in a grid of equal-width cells, filling each row of columns cells from the left.
 * cellWidth splits the width left after padding and gaps. onMeasure forces every visible child to
 * exactly that width and adds up row heights. onLayout walks the children in the same order with
 * the same column counter, so its rows match the measured ones. GONE children take no cell, and
 * each row is as tall as its tallest child.
 */
package com.selsatra.widget_flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

/**
 * Equal-width flow: children fill rows of ew_columns cells of one width, ew_horizontalSpacing
 * apart, rows ew_verticalSpacing apart. Child margins are not used.
 */
public class EWFlowLayout extends FlowLayout {

    /**
     * Clamped to at least 1 when read from attributes, because cellWidth divides by it.
     */
    public int columns;
    public int horizontalSpacing;
    public int verticalSpacing;

    public EWFlowLayout(Context context) {
        this(context, null);
    }

    public EWFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EWFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.EWFlowLayout);
        columns = Math.max(1, ta.getInt(R.styleable.EWFlowLayout_ew_columns, 3));
        // Both spacings default to 10dp, converted to pixels with the display density.
        horizontalSpacing = ta.getDimensionPixelSize(R.styleable.EWFlowLayout_ew_horizontalSpacing, (int) (10 * density));
        verticalSpacing = ta.getDimensionPixelSize(R.styleable.EWFlowLayout_ew_verticalSpacing, (int) (10 * density));
        ta.recycle();
    }

    public int cellWidth(int totalWidth) {
        // Example: total 1000, padding 20 and 20, spacing 10, 3 columns gives 1000 - 40 - 20 = 940
        // and cells of 313, with the 1-pixel remainder left unused on the right.
        int content = totalWidth - getPaddingLeft() - getPaddingRight() - horizontalSpacing * (columns - 1);
        // Clamped to 0 when padding and gaps take more than the whole width.
        return Math.max(0, content / columns);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec's size is used whatever its mode, because the cell width derives from it.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cellWidth = cellWidth(width);
        // EXACTLY makes every child's measured width the cell width, which onLayout relies on.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
        int height = getPaddingTop() + getPaddingBottom();
        int rowHeight = 0;
        int column = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Height follows the child's own layout height within the parent spec, with no padding
            // taken off.
            int childHeightSpec = getChildMeasureSpec(heightMeasureSpec, 0, child.getLayoutParams().height);
            child.measure(childWidthSpec, childHeightSpec);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            column++;
            // A row closes once it holds columns children, adding its height plus one vertical
            // gap.
            if (column == columns) {
                height += rowHeight + verticalSpacing;
                rowHeight = 0;
                column = 0;
            }
        }
        // A trailing partial row adds its height. If the last row was full, its trailing gap is
        // removed instead: 6 children, 3 columns and rows of 40 with gaps of 10 give 40+10+40+10 =
        // 100, then 90.
        if (column > 0) {
            height += rowHeight;
        } else if (height > getPaddingTop() + getPaddingBottom()) {
            height -= verticalSpacing;
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputed from the width actually given, which matches the measured cells when it
        // equals the spec's size.
        int cellWidth = cellWidth(r - l);
        int top = getPaddingTop();
        int rowHeight = 0;
        int column = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Example: column 2 with cells of 313 and spacing 10 starts at padding plus 646.
            int left = getPaddingLeft() + column * (cellWidth + horizontalSpacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            column++;
            // Same row-break rule as onMeasure, so the rows agree.
            if (column == columns) {
                top += rowHeight + verticalSpacing;
                rowHeight = 0;
                column = 0;
            }
        }
    }
}
