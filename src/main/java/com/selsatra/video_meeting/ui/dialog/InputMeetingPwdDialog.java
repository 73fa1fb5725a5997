/*
 * Non-cancelable dialog that asks for a meeting password and hands it to an OnConfirmListener.
 * Cancel simply dismisses. Confirm rejects blank input with a toast and keeps the dialog open;
 * otherwise it passes the text on and dismisses.
 */
package com.selsatra.video_meeting.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.utils.Toasts;
import com.selsatra.common_ui_askdoctor.widget.DashLineView;
import com.selsatra.video_meeting.R;

public class InputMeetingPwdDialog extends Dialog {
    public interface OnConfirmListener {
        void onConfirm(String pwd);
    }

    public InputMeetingPwdDialog(Context context, OnConfirmListener onConfirmListener) {
        super(context);
        // The feature request comes before setContentView, as Android requires.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setBackgroundDrawable(new BitmapDrawable());
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_vm_add_meeting_input_pwd, null);
        int dialogWidth = DashLineView.dp2Px(context, 295.0F);
        super.setContentView(dialogView, new ViewGroup.LayoutParams(dialogWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setCancelable(false);

        // Captured by the confirm listener and read only when confirm is tapped.
        EditText editText = dialogView.findViewById(R.id.et_pwd);

        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(v -> InputMeetingPwdDialog.this.dismiss());
        dialogView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, confirm does nothing at all, not even dismiss.
                if (onConfirmListener != null) {
                    String pwd = ConsultDateFormatter.getInputText(editText);
                    // Trimming only decides emptiness, so input made only of spaces is rejected,
                    // while a non-blank password is passed on untrimmed with its leading and
                    // trailing spaces included.
                    if (TextUtils.isEmpty(pwd.trim())) {
                        Toasts.show(context, "请输入会议密码", 0);
                        return;
                    }
                    onConfirmListener.onConfirm(pwd);
                    InputMeetingPwdDialog.this.dismiss();
                }
            }
        });
    }
}
