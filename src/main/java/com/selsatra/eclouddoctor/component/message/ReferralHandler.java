/*
 * Routes referral push messages with type codes 20101 to 20108. Most codes open an audit details,
 * apply details or referral details screen, each given the service id. Code 20108 instead starts a
 * monitoring session through ReferralMonitorVideoInfo. A received message is routed at once
 * through onMessageRead, while showNotification shows the message text in an alert on the current
 * activity whose positive button runs the same routing. The dialog field keeps one alert per
 * handler by dismissing the previous one before building the next.
 */
package com.selsatra.eclouddoctor.component.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.selsatra.biz_referral.ui.activity.ReferralDetailsActivity;
import com.selsatra.biz_referral_audit.ui.activity.ReferralAuditDetailsActivity;
import com.selsatra.biz_tow_way_referral_apply.ui.activity.ReferralApplyDetailsActivity;
import com.selsatra.common_ui.activity.ActivityManager;
import com.selsatra.common_ui_remote_collaboration.ReferralMonitorVideoInfo;
import com.selsatra.eclouddoctor.R;
import com.selsatra.lib_xpush.component.IMessageHandler;
import com.selsatra.model_operation.entity.MessageContentEntity;
import com.selsatra.widget_dialogs.AlertDialog;

public class ReferralHandler implements IMessageHandler
{
    public Dialog dialog;

    @Override
    public void onMessageReceived(MessageContentEntity messageContentEntity, Context context)
    {
        onMessageRead(messageContentEntity, context);
    }

    @Override
    public void onMessageRead(MessageContentEntity entity, Context context)
    {
        // Stays null for 20108 and for any unlisted code, which skips the launch below.
        Intent toIntent = null;
        switch (entity.getTypeCode())
        {
            case 20101:
                toIntent = new Intent(context, ReferralAuditDetailsActivity.class);
                toIntent.putExtra("SERVICE_ID", entity.getServiceId());
                break;
            case 20102:
            // Five codes share the apply details screen and send identical extras; the type code
            // itself is not passed on.
            case 20104:
            case 20105:
            case 20106:
            case 20107:
                toIntent = new Intent(context, ReferralApplyDetailsActivity.class);
                toIntent.putExtra("SERVICE_ID", entity.getServiceId());
                break;
            case 20103:
                toIntent = new Intent(context, ReferralDetailsActivity.class);
                toIntent.putExtra("SERVICE_ID", entity.getServiceId());
                break;
            case 20108:
                // Starts monitoring for the service id directly instead of opening a screen, so
                // neither the context nor the new-task flag is used.
                ReferralMonitorVideoInfo monitorVideoInfo = new ReferralMonitorVideoInfo();
                monitorVideoInfo.startMonitor(entity.getServiceId());
                break;
        }

        if (toIntent != null)
        {
            if (!(context instanceof Activity)) {
                // 如果是非Activity的上下文跳转，必须设置 Intent.FLAG_ACTIVITY_NEW_TASK
                toIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(toIntent);
        }
    }

    @Override
    public int showNotification(MessageContentEntity entity, Context context)
    {
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
        Activity curActivity = ActivityManager.instance.getCurrentActivity();
        if (curActivity != null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(curActivity);
            builder.title = "通知";
            builder.message = entity.getMessage();
            // Uses the notification_exit string, where the other handlers use exit.
            builder.negativeTextId = R.string.notification_exit;
            builder.negativeListener = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    dialogInterface.dismiss();
                }
            };
            builder.positiveText = "进入详情";
            builder.positiveListener = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialogInterface, int i)
                {
                    dialogInterface.dismiss();
                    // Reruns the full routing with the context captured from showNotification, so
                    // for 20108 the button starts monitoring rather than opening a screen.
                    onMessageRead(entity, context);
                }
            };
            builder.cancelable = false;
            dialog = builder.show();
        }

        // Always returns 0, whether or not an alert could be shown.
        return 0;
    }

    @Override
    public boolean isSupported(int typeCode)
    {
        // Must list the same codes as the switch in onMessageRead; a code accepted here but
        // missing there would be received with no effect.
        return typeCode == 20101
                || typeCode == 20102
                || typeCode == 20103
                || typeCode == 20104
                || typeCode == 20105
                || typeCode == 20106
                || typeCode == 20107
                || typeCode == 20108;
    }
}
