/*
 * Plain Dialog that shows a message with a negative and a positive button, with both constructors
 * delegating to setupDialog with the given texts and listener. Either button reports to the
 * optional listener with an empty string and then dismisses the dialog. Because the dialog is not
 * cancelable, those two buttons are the only way the user can close it.
 */
package com.selsatra.video_meeting.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_askdoctor.widget.DashLineView;
import com.selsatra.video_meeting.R;

public class HintDialog extends Dialog {
    public final void setupDialog(Context context, String hint, String negativeContent,
                                  String positiveContent, final OnDialogHintConfirmListener confirmListener) {
        // requestFeature has to come before setContentView below, otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
        // An empty BitmapDrawable draws nothing, so only the layout's own background is visible.
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        View dialogView = getLayoutInflater().inflate(R.layout.vm_dialog_hint_simple, null);
        // The width is a fixed 295dp converted to pixels, and the height wraps the content.
        int dialogWidth = DashLineView.dp2Px(context, 295.0F);
        super.setContentView(dialogView, new ViewGroup.LayoutParams(dialogWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(false);

        TextView tvContent = dialogView.findViewById(R.id.tv_info);
        TextView tvNegative = dialogView.findViewById(R.id.tv_cancel);
        TextView tvPositive = dialogView.findViewById(R.id.tv_confirm);

        tvContent.setText(hint);

        // An empty label keeps the button text from the layout; the shorter constructor passes
        // empty strings for both buttons.
        if (!StringUtil.isEmpty(negativeContent)) {
            tvNegative.setText(negativeContent);
        }
        if (!StringUtil.isEmpty(positiveContent)) {
            tvPositive.setText(positiveContent);
        }

        tvNegative.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onCancel("");
            }
            dismiss();
        });
        tvPositive.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm("");
            }
            dismiss();
        });
    }

    public HintDialog(Context context, String content,
                      OnDialogHintConfirmListener confirmListener) {
        super(context);
        setupDialog(context, content, "", "", confirmListener);
    }

    public HintDialog(Context context, String content,
                      String negativeContent, String positiveContent,
                      OnDialogHintConfirmListener confirmListener) {
        super(context);
        setupDialog(context, content, negativeContent, positiveContent, confirmListener);
    }
}
