package com.selsatra.biz_tq_video.ui.popwnd;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Base type for the popup windows in this package; it declares no fields or methods of its own.
 */
public abstract class BasePopupWindows{

    static class OutsideTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Only a touch outside the popup is handled here; every other touch returns false,
            // so default handling continues.
            if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                throw null;
            }

            return false;
        }
    }

    /**
     * PopupWindow calls this each time the window is dismissed.
     */
    static class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            throw null;
        }
    }
}
