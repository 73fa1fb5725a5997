package com.selsatra.biz_consult_audit.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatra.biz_consult_audit.R;

/**
 * Shows the audit result as a centred custom toast with a pass or reject icon and text. Validity
 * is checked again because the runnable runs later on the UI thread, after the check in the
 * success handler.
 */
class ConsultAuditDetailsActivity$14 implements Runnable {
    public final ConsultAuditDetailsActivity activity;
    public final boolean pass;

    public ConsultAuditDetailsActivity$14(ConsultAuditDetailsActivity activity, boolean pass) {
        this.activity = activity;
        this.pass = pass;
    }

    @Override
    public void run() {
        if (activity.isActivityInvalid()) {
            return;
        }
        View view = activity.getLayoutInflater().inflate(R.layout.layout_msg_tip, null);
        ImageView imageView = view.findViewById(R.id.iconImg);
        imageView.setImageResource(pass ? R.drawable.ic_pass : R.drawable.ic_not_pass);
        TextView tipTv = view.findViewById(R.id.tip_tv);
        tipTv.setText(pass ? "审核已通过" : "审核已驳回");
        Toast toast = new Toast(activity.activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
