/*
 * Turns touch events into pan and zoom commands for a GLListener. onTouchEvent feeds each event to
 * a pinch detector and to a gesture detector. Pinches multiply the running zoomScale, double taps
 * step it through 1, 2 and 10 and then reset it, and drags become scroll calls. zoomScale changes
 * only when the listener returns 0, so it tracks the zoom the listener last accepted.
 */
package com.selsatra.biz_tq_video.video;

import android.content.Context;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.core.view.GestureDetectorCompat;

public class ScreenShareGesture {
    /**
     * May be null; each callback checks it and, when it is null, consumes the event without
     * acting.
     */
    public GLListener      listener;
    public float           zoomScale = 1.0f;

    public final String    tag = ScreenShareGesture.class.getName();

    private final ScaleGestureDetector scaleDetector;
    private final GestureDetectorCompat gestureDetector;

    public interface GestureListener {
    }

    public ScreenShareGesture(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float focusX = detector.getFocusX(), focusY = detector.getFocusY();
                float scaleFactor = detector.getScaleFactor();

                Log.d(tag, "onScale, focusX = " + focusX + ", focusY = " + focusY + ", scaleFactor = " + scaleFactor);

                if (listener == null) {
                    return true;
                }

                // getScaleFactor is relative to the previous scale event, so it is multiplied onto
                // the stored total; e.g. zoomScale 2 and factor 1.1 request 2.2.
                float scale = zoomScale * scaleFactor;
                int v = listener.zoomAt(scale, focusX, focusY);
                Log.d(tag, "zoom, ret = " + v + " scale = " + scale + ", scaleFactor = " + scaleFactor + "focusX = " + focusX + ", focusY = " + focusY);

                // A non-zero return leaves zoomScale unchanged, so the next step starts from the
                // last accepted value.
                if (v == 0) {
                    zoomScale = scale;
                }

                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {

            }
        });

        gestureDetector = new GestureDetectorCompat(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down keeps the detector tracking the rest of the sequence,
                // which scroll and double-tap detection depend on.
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                Log.d(tag, "onDoubleTap, x = " + e.getX() + ", Y = " + e.getY());

                int ret = 0;

                if (listener == null) {
                    return true;
                }

                // These are exact float comparisons, so they match only the values stored by
                // double taps; any value reached by pinching, such as 2.2, falls through to the
                // reset branch.
                if (zoomScale == 1.0f) {
                    ret = listener.zoomAt(2.0f, e.getX(), e.getY());
                    if (ret == 0) {
                        zoomScale = 2.0f;
                    }
                } else if (zoomScale == 2.0f) {
                    ret = listener.zoomAt(10.0f, e.getX(), e.getY());
                    if (ret == 0) {
                        zoomScale = 10.0f;
                    }
                } else {
                    // The reset uses setZoom rather than zoomAt, so no focus point is passed.
                    ret = listener.setZoom(1.0f);
                    if (ret == 0) {
                        zoomScale = 1.0f;
                    }
                }

                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                Log.d(tag, "onFling, e1.x = " + e1.getX() + ", e1.Y = " + e1.getY()
                        + ", e2.x = " + e2.getX() + ", e2.Y = " + e2.getY()
                        + ", velocityX = " + velocityX + ", velocityY = " + velocityY);

                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                Log.d(tag, "onScroll, e1.x = " + e1.getX() + ", e1.y = " + e1.getY()
                        + ", e2.x = " + e2.getX() + ", e2.y = " + e2.getY()
                        + ", distanceX = " + distanceX + ", distanceY = " + distanceY);

                if (listener != null) {
                    // distanceX and distanceY are the previous position minus the current one, so
                    // they are negated to follow the finger; a 10px drag to the right arrives as
                    // -10 and is sent as 10.
                    listener.scroll(-distanceX, -distanceY);
                }

                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return false;
            }
        });
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = scaleDetector.onTouchEvent(event);
        // The gesture detector is called before the OR, so it sees every event even when the scale
        // detector already handled it; swapping the operands would let short-circuiting skip it.
        handled = gestureDetector.onTouchEvent(event) || handled;
        return handled;
    }

    /**
     * For zoomAt and setZoom, a result of 0 counts as success and updates zoomScale; the result of
     * scroll is ignored.
     */
    public interface GLListener {
        int scroll(float x, float y);

        // scale: 等比缩放系数。
        // focusX, focusY: 缩放中心点。
        int zoomAt(float scale, float focusX, float focusY);

        // 直接设置缩放值
        int setZoom(float zoom);
    }
}
