/*
 * Shows a centred long toast with styled white text for RoomActivity and does nothing once the
 * activity is finishing. showToast posts it to the UI thread. One device model gets a fresh Toast
 * and TextView every time. On other devices the activity's toast and toastText are built once and
 * reused, and only the text changes.
 */
package com.selsatra.biz_tq_video.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatra.biz_tq_video.R;

class ToastRunnable implements Runnable {
    private final RoomActivity activity;
    private final String text;

    public ToastRunnable(RoomActivity activity, String text) {
        this.text = text;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.isFinishing();
        if (activity.isFinishing()) {
            return;
        }
        if (Build.MODEL.equals("GM901_HC3610")) {//此机型每次新建toast
            activity.toast = new Toast(activity.getApplicationContext());
            activity.toast.setGravity(Gravity.CENTER, 0, 0);
            TextView textView = new TextView(activity.getApplicationContext());
            textView.setTextColor(Color.WHITE);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
            textView.setBackgroundResource(R.drawable.shape_tips_toast_bg);
            activity.toast.setView(textView);
            textView.setText(text);
            activity.toast.setDuration(Toast.LENGTH_LONG);
            activity.toast.show();
        } else {
            // toast and toastText are created together, so toastText is non-null whenever toast
            // is.
            if (activity.toast == null) {
                activity.toast = new Toast(activity.getApplicationContext());
                activity.toast.setGravity(Gravity.CENTER, 0, 0);
                activity.toastText = new TextView(activity.getApplicationContext());
                activity.toastText.setTextColor(Color.WHITE);
                activity.toastText.setGravity(Gravity.CENTER);
                activity.toastText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                activity.toastText.setBackgroundResource(R.drawable.shape_tips_toast_bg);
                activity.toast.setView(activity.toastText);
            }
            activity.toastText.setText(text);
            activity.toast.setDuration(Toast.LENGTH_LONG);
            activity.toast.show();
        }
    }
}
