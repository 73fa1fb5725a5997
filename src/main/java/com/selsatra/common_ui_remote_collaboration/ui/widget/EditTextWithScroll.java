/*
 * An EditText that scrolls overflowing text itself and gives the gesture back to its parent when
 * the text reaches an edge. onMeasure derives the scroll range, onTouchEvent asks the parent not
 * to intercept while scrolling applies, and onScrollChanged plus dispatchTouchEvent hand control
 * back at the top or bottom.
 */
package com.selsatra.common_ui_remote_collaboration.ui.widget;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * @ClassName: EditTextWithScroll
 * @PackageName: com.selsatra.common_ui_remote_collaboration.ui.widget
 */
public class EditTextWithScroll extends androidx.appcompat.widget.AppCompatEditText {
    public boolean scrollable;
    public int scrollRange;
    public boolean atScrollEdge = false; // 是否可以让父控件拦截触摸事件

    public EditTextWithScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each new gesture clears the edge flag, so the cancel below applies only to later events
        // of a gesture that has already hit an edge.
        if (event.getAction() == MotionEvent.ACTION_DOWN) atScrollEdge = false;
        if (atScrollEdge) {
            // 在边界的话,手动改为cancel事件,让父控件拦截之后的所有事件
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int mScrollY = getScrollY();
        Layout mLayout = getLayout();
        int mViewHeight = getMeasuredHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
        // 获取滚动范围
        scrollRange = mLayout.getHeight() - mViewHeight;
        // 判断是否可以控件滚动
        scrollable = scrollRange != 0 && (mScrollY > 0 || mScrollY < scrollRange - 1);
    }

    @Override
    public void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);
        if (vert == scrollRange || vert == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            atScrollEdge = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean onTouchEvent = super.onTouchEvent(event);
        if (scrollable) {
            // 内容需要滚动,禁止事件分发
            if (!atScrollEdge) getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            // 内容不多,不需要滚动,一开始就允许事件分发
            getParent().requestDisallowInterceptTouchEvent(false);
        }
        return onTouchEvent;
    }

}
