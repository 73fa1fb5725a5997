/*
 * Opens consultation detail screens for messages with codes 15101–15106 and 15201–15205. The
 * activity is chosen by type code and, for several codes, by category. A received message launches
 * at once via onMessageRead. showNotification raises an alert only for 15202 and 15203, using
 * fixed text instead of the message body, and the alert's enter button routes back through
 * onMessageRead via ConsultationEnterListener.
 */
package com.selsatra.eclouddoctor.component.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.selsatra.biz_consult.ui.activity.ConsultDetailsActivity;
import com.selsatra.biz_consult_apply.ui.activity.ConsultApplyDetailsActivity;
import com.selsatra.biz_consult_apply.ui.activity.PSConsultApplyDetailsActivity;
import com.selsatra.biz_consult_audit.ui.activity.ConsultAuditDetailsActivity;
import com.selsatra.biz_consult_schedule.ui.activity.ConsultScheduleDetailsActivity;
import com.selsatra.common_ui.activity.ActivityManager;
import com.selsatra.eclouddoctor.R;
import com.selsatra.lib_xpush.component.IMessageHandler;
import com.selsatra.model_operation.entity.MessageContentEntity;
import com.selsatra.widget_dialogs.AlertDialog;
import com.selsatra.widget_dialogs.Builders;

public class ConsultationHandler implements IMessageHandler {

    /**
     * Last alert shown by showDialog. It is dismissed before a new one, so at most one is open per
     * handler.
     */
    public Dialog dialog;

    @Override
    public void onMessageReceived(MessageContentEntity messageContentEntity, Context context) {
        onMessageRead(messageContentEntity, context);
    }

    @Override
    public void onMessageRead(MessageContentEntity messageContentEntity, Context context) {
        Intent intent = null;
        // Converted once before routing and put under SERVICE_ID as a Long for every target
        // screen. It is computed even for codes that start nothing.
        Long serviceId = Long.valueOf(messageContentEntity.getServiceId());

        // 15102 passes isSupported but has no case here, so it leaves intent null and opens
        // nothing.
        switch (messageContentEntity.getTypeCode()) {
            case 15101:
                intent = new Intent(context, ConsultAuditDetailsActivity.class);
                intent.putExtra("SERVICE_ID", serviceId);
                break;
            case 15103:
                intent = new Intent(context, ConsultScheduleDetailsActivity.class);
                intent.putExtra("SERVICE_ID", serviceId);
                break;
            case 15104:
            case 15105:
            case 15201:
            case 15202:
            case 15204:
                // Category 124 selects the PS apply details screen, and every other category uses
                // the regular apply details screen.
                if (messageContentEntity.getCategory() == 124) {
                    intent = new Intent(context, PSConsultApplyDetailsActivity.class);
                    intent.putExtra("SERVICE_ID", serviceId);
                } else {
                    intent = new Intent(context, ConsultApplyDetailsActivity.class);
                    intent.putExtra("SERVICE_ID", serviceId);
                }
                break;
            // 15106, 15203 and 15205 all open the same consultation details screen with the same
            // extra.
            case 15106:
                intent = new Intent(context, ConsultDetailsActivity.class);
                intent.putExtra("SERVICE_ID", serviceId);
                break;
            case 15203:
            case 15205:
                intent = new Intent(context, ConsultDetailsActivity.class);
                intent.putExtra("SERVICE_ID", serviceId);
                break;
        }
        if (null != intent) {
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public int showNotification(MessageContentEntity messageContentEntity, Context context) {
        //会诊通知
        getActivityByReceiveImmediateMessageEvent(messageContentEntity, context);
        // Returns 0 whether or not an alert appeared.
        return 0;
    }

    @Override
    public boolean isSupported(int msgType) {
        return msgType == 15101 || msgType == 15102 || msgType == 15103
                || msgType == 15104 || msgType == 15105 || msgType == 15106
                || msgType == 15201 || msgType == 15202 || msgType == 15203
                || msgType == 15204 || msgType == 15205;
    }

    private void getActivityByReceiveImmediateMessageEvent(MessageContentEntity messageContentEntity, Context context) {

        // Only 15202 and 15203 produce an alert. Every other supported code passes through without
        // anything shown.
        if (messageContentEntity.getTypeCode() == 15202
                || messageContentEntity.getTypeCode() == 15203) {

            showDialog(messageContentEntity, context);
        }

    }

    /**
     * 展示通知
     */
    private void showDialog(MessageContentEntity messageContentEntity, Context context) {
        // A still-open alert from an earlier message is closed first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        Activity activity = ActivityManager.instance.getCurrentActivity();
        // With no current activity the alert is skipped silently.
        if (activity != null) {
            int d = Builders.defaultTheme;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.title = "通知";
            // The text is fixed and does not use the message's own content.
            builder.message = "会诊即将开始，邀请您一起参加视频通话";
            builder.negativeTextId = R.string.exit;
            builder.negativeListener = new ConsultationDismissListener(this);
            builder.positiveText = "进入详情";
            builder.positiveListener = new ConsultationEnterListener(this, messageContentEntity, context);
            // Only the exit and enter buttons close the alert.
            builder.canceledOnTouchOutside = false;
            dialog = builder.show();


        }
    }
}
