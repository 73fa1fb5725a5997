package com.selsatra.biz_tq_video.ui.popwnd;

import android.widget.PopupWindow;

/**
 * PopupWindow calls this each time the window is dismissed.
 */
class BasePopupWindows$2 implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            throw null;
        }
    }
