package com.selsatra.common_ui_remote_collaboration.ui.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * For a scrolling list inside a parent that also takes drags, such as a map: while a finger is on
 * the list, its parents are asked not to intercept the touch, so the gesture scrolls the list.
 * The touch itself is left to the list.
 */
public class DisInterceptTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ViewParent parent = v.getParent();
        if (parent != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    parent.requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    parent.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return false;
    }
}
