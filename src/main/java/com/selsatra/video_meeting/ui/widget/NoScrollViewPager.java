/*
 * A ViewPager with swiping off by default: while canScroll is false, both touch hooks return
 * false, so drags are neither intercepted nor turned into page changes. Page changes made in code
 * still work.
 */
package com.selsatra.video_meeting.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    public boolean canScroll = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return canScroll ? super.onInterceptTouchEvent(event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canScroll ? super.onTouchEvent(event) : false;
    }


    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

}
