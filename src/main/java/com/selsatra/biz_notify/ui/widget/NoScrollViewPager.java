/*
 * A ViewPager whose swiping can be switched off. While canScroll is false, both touch hooks return
 * false without calling the ViewPager handlers, so drags never turn pages. Page changes made from
 * code are not affected by these overrides.
 */
package com.selsatra.biz_notify.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可禁止滑动的ViewPager
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * 是否允许滑动，默认false
     */
    public boolean canScroll = false;

    public NoScrollViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (canScroll) {
            return super.onInterceptTouchEvent(event);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (canScroll) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    /**
     * This only changes the flag. The next touch event reads it.
     */
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

}
