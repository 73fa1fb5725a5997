/*
 * Handles push messages of type 21101 by opening the meeting details screen for the message's
 * service id. A received message navigates immediately through onMessageRead. showNotification
 * instead shows the message text in an alert on the current activity, and its positive button
 * leads to the same screen. The dialog field lets each new alert replace the previous one.
 */
package com.selsatra.eclouddoctor.component.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.selsatra.common_ui.activity.ActivityManager;
import com.selsatra.eclouddoctor.R;
import com.selsatra.lib_xpush.component.IMessageHandler;
import com.selsatra.model_operation.entity.MessageContentEntity;
import com.selsatra.video_meeting.ui.activity.MeetingDetailsActivity;
import com.selsatra.widget_dialogs.AlertDialog;

public class VideoMeetingHandler implements IMessageHandler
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
        Intent intent = new Intent(context, MeetingDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The service id is passed under the key business_id inside an extras bundle.
        bundle.putString("business_id", entity.getServiceId());
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int showNotification(MessageContentEntity entity, Context context)
    {
        // Dismissing the previous alert keeps at most one of this handler's alerts on screen.
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
        Activity curActivity = ActivityManager.instance.getCurrentActivity();
        // No alert appears when no current activity is tracked; 0 is returned either way.
        if (curActivity != null)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(curActivity);
            builder.title = "通知";
            builder.message = entity.getMessage();
            builder.negativeTextId = R.string.exit;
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
                    // Reuses the context captured from showNotification, not the dialog's
                    // activity; a non-activity context gets the new-task flag in onMessageRead.
                    onMessageRead(entity, context);
                }
            };
            builder.cancelable = false;
            dialog = builder.show();
        }

        return 0;
    }

    @Override
    public boolean isSupported(int typeCode)
    {
        return typeCode == 21101;
    }
}
