/*
 * A ViewPager whose swipe paging stays off until setCanScroll(true). While off, it neither
 * intercepts nor consumes touches, so children receive them and swiping never changes pages.
 */
package com.selsatra.common_ui_remote_collaboration.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * @ClassName: NoScrollViewPager
 * @PackageName: com.selsatra.common_ui_remote_collaboration.ui.widget
 */
public class NoScrollViewPager extends ViewPager {
    public boolean scrollEnabled = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // Returning false leaves the touch to the page's child views instead of starting a drag.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            return super.onTouchEvent(ev);
        }
        return false;
    }

    public void setCanScroll(boolean canScroll) {
        this.scrollEnabled = canScroll;
    }
}
