/*
 * Builds a titleless, centred, non-cancellable dialog that is 295dp wide with one text field for
 * the leave reason. Confirm passes the trimmed text to the listener and closes.
 */
package com.selsatra.biz_notify.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.selsatra.biz_notify.R;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.Toasts;

/**
 * Asks for the reason of a leave from an announcement that needs attendance. Confirm with a blank
 * reason only shows a toast; Cancel closes without calling the listener.
 */
public class LeaveCuseDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm(String desc);
    }

    public LeaveCuseDialog(final Context context, final OnConfirmListener onConfirmListener) {
        super(context);
        // requestFeature has to come before setContentView, otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = getLayoutInflater().inflate(R.layout.ntf_dialog_leave_cause, null);
        super.setContentView(dialogView, new ViewGroup.LayoutParams(ScreenUtil.dp2px(context, 295),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Only the two buttons can close it; back-press and outside touches do nothing.
        setCancelable(false);

        final EditText causeEdit = dialogView.findViewById(R.id.et_cause);
        // Cancel dismisses without notifying the listener, so the caller gets no callback.
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            // Trimmed first, so a reason of only spaces counts as empty.
            String cause = causeEdit.getText().toString().trim();
            if (cause.isEmpty()) {
                Toasts.show(context, "请输入请假事由", 0);
                // The dialog stays open after the toast so the user can type a reason.
                return;
            }
            if (onConfirmListener != null) {
                // The listener gets the trimmed text. The dialog closes even when the listener is
                // null.
                onConfirmListener.onConfirm(cause);
            }
            dismiss();
        });
    }
}
