/*
 * Popup type that acts as its own dismiss and click listener; its dismiss handler does nothing,
 * and it declares an empty action-listener interface.
 */
package com.selsatra.biz_tq_video.ui.popwnd;

import android.view.View;
import android.widget.PopupWindow;

public class VideoResPopwnd extends BasePopupWindows implements PopupWindow.OnDismissListener, View.OnClickListener {

    public interface OnActionItemListener {
    }


    @Override
    public void onDismiss() {

    }

    @Override
    public void onClick(View v) {
        throw null;
    }
}
