/*
 * Builds a titleless, centred confirmation dialog that is 295dp wide, shows the given hint, and
 * reports the answer before closing.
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
import android.widget.TextView;

import com.selsatra.biz_notify.R;
import com.selsatra.common.utils.ScreenUtil;

/**
 * A question with Cancel and Confirm. It cannot be cancelled from outside, so one of the two
 * buttons always answers; the listener (may be null) runs before the dialog closes.
 */
public class HintDialog extends Dialog {

    public HintDialog(Context context, String hint, final OnDialogConfirmListener listener) {
        super(context);
        // requestFeature has to run before setContentView, otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
        // A transparent window lets the layout's own background shape show instead of the default
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View dialogView = getLayoutInflater().inflate(R.layout.ntf_dialog_hint, null);
        super.setContentView(dialogView, new ViewGroup.LayoutParams(ScreenUtil.dp2px(context, 295),
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Back-press and outside touches are ignored, so only the two buttons can close it.
        setCancelable(false);

        ((TextView) dialogView.findViewById(R.id.tv_info)).setText(hint);
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            if (listener != null) {
                // Both callbacks receive null; this dialog hands nothing back.
                listener.onCancel(null);
            }
            dismiss();
        });
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm(null);
            }
            dismiss();
        });
    }
}
