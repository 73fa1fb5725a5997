/*
 * Holds the shared state of one draggable floating video window: the window manager, its layout
 * params, the inflated window view, the container the video view sits in, and the touch
 * coordinates of the current gesture. getInstance lazily creates a single instance, and
 * FloatVideoWindowService.onBind fills in its fields. setFloatView does nothing until floatView
 * and floatContainer are set. FloatingListener moves the window by each raw touch delta and turns
 * a near-stationary press into a click on the container.
 */
package com.selsatra.biz_tq_video.service;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 视频悬浮窗口管理器
 */
public class FloatVideoWindowManager {
    public WindowManager windowManager;
    /**
     * The service sets gravity TOP|LEFT, so x and y are pixel offsets from the top-left corner;
     * the drag listener edits this same object in place.
     */
    public WindowManager.LayoutParams layoutParams;

    public Context context = null;
    public int videoType;

    /**
     * Raw position of the previous touch event; each move adds the distance from here, then this
     * becomes the new reference point.
     */
    public int lastTouchX;
    public int lastTouchY;

    public int moveRawX;
    public int moveRawY;

    /**
     * Press and release positions, compared on release to tell a tap from a drag.
     */
    public int downRawX;
    public int downRawY;

    public int upRawX;
    public int upRawY;

    public View floatView = null;
    public static FloatVideoWindowManager instance;
    public FrameLayout floatContainer;

    public static FloatVideoWindowManager getInstance() {
        if (instance == null) {
            instance = new FloatVideoWindowManager();
        }
        return instance;
    }

    /**
     * Empties the floating container and moves videoView into it. Passing null just leaves the
     * container empty.
     */
    public void setFloatView(View videoView) {
        if (floatView == null || floatContainer == null) {
            return;
        }
        floatContainer.removeAllViews();
        if (videoView != null) {
            ViewGroup videoParent = (ViewGroup) videoView.getParent();
            if (videoParent != null) {
                // addView throws if the view still has a parent, so it is detached first. Only
                // videoView is removed from the old parent.
                videoParent.removeView(videoView);
            }
            floatContainer.addView(videoView);
        }
    }

    public class FloatingListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchX = (int) event.getRawX();
                    lastTouchY = (int) event.getRawY();

                    downRawX = (int) event.getRawX();
                    downRawY = (int) event.getRawY();

                    upRawX = downRawX;
                    upRawY = downRawY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveRawX = (int) event.getRawX();
                    moveRawY = (int) event.getRawY();
                    // Example: x=70, previous raw X 100, new raw X 130 gives x=100, so the window
                    // follows the finger.
                    layoutParams.x = layoutParams.x + moveRawX - lastTouchX;
                    layoutParams.y = layoutParams.y + moveRawY - lastTouchY;
                    //更新View布局
                    windowManager.updateViewLayout(floatView, layoutParams);

                    lastTouchX = moveRawX;
                    lastTouchY = moveRawY;
                    break;
                case MotionEvent.ACTION_UP:
                    upRawX = (int) event.getRawX();
                    upRawY = (int) event.getRawY();

                    // A tap means the finger moved at most 6 px on each axis: down (200,300) to up
                    // (204,297) is a click, while down (200,300) to up (210,300) is a drag.
                    boolean isClick = (Math.abs(downRawX - upRawX) <= 6 && Math.abs(downRawY - upRawY) <= 6);
                    if (isClick) {
                        // This fires the container's OnClickListener; the listener returns true
                        // for every event, so the view's own click detection never sees the
                        // gesture.
                        floatContainer.performClick();
                    }
                    break;
                default:
                    break;
            }
            //描述当前这个事件是否已经被处理了
            return true;
        }
    }
}
