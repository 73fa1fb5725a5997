/*
 * Keeps the one progress dialog in a static field. showProgress closes the current dialog, finds
 * the Activity behind the context and shows a new dialog there. dismissProgress clears the field
 * before closing. A lifecycle observer closes the dialog when its activity is destroyed.
 */
package com.selsatra.widget_dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * One shared progress dialog: showProgress replaces any shown one, dismissProgress closes it.
 */
public final class Dialogs {

    public static Dialog progressDialog;

    private Dialogs() {
    }

    public static void showProgress(Context context, CharSequence message, boolean cancelable) {
        dismissProgress();
        Activity activity = findActivity(context);
        // With no activity, or one that is finishing, nothing is shown and progressDialog stays
        // null.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AppCompatDialog dialog = new AppCompatDialog(activity, R.style.WidgetDialogs_Progress);
        dialog.setContentView(R.layout.widget_dialogs_progress);
        TextView messageView = dialog.findViewById(R.id.widget_dialogs_progress_message);
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        if (activity instanceof LifecycleOwner) {
            // A dialog still held at its screen's end is closed and let go with the screen.
            ((LifecycleOwner) activity).getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
                // The identity check stops a destroyed screen from closing a newer dialog shown
                // after it.
                if (event == Lifecycle.Event.ON_DESTROY && progressDialog == dialog) {
                    dismissProgress();
                }
            });
        }
        dialog.show();
        progressDialog = dialog;
    }

    public static void dismissProgress() {
        Dialog dialog = progressDialog;
        // The field is cleared before any check, so the reference is dropped even when the dialog
        // is not showing. If its activity is already destroyed, dismiss is skipped.
        progressDialog = null;
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity activity = findActivity(dialog.getContext());
        if (activity == null || !activity.isDestroyed()) {
            dialog.dismiss();
        }
    }

    public static Activity findActivity(Context context) {
        // Unwraps base contexts until an Activity appears. An application context ends at a base
        // that is not a ContextWrapper and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
