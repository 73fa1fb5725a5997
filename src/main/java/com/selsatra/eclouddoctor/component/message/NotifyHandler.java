/*
 * Handles push messages of type 22101 by opening the notice details screen for the message's
 * service id. A received message navigates at once through onMessageRead. showNotification instead
 * shows the message text in an alert on the current activity, and its positive button leads to the
 * same screen. The dialog field lets each new alert replace the previous one.
 */
package com.selsatra.eclouddoctor.component.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.selsatra.biz_notify.ui.activity.NotifyDetailsActivity;
import com.selsatra.common_ui.activity.ActivityManager;
import com.selsatra.eclouddoctor.R;
import com.selsatra.lib_xpush.component.IMessageHandler;
import com.selsatra.model_operation.entity.MessageContentEntity;
import com.selsatra.widget_dialogs.AlertDialog;

public class NotifyHandler implements IMessageHandler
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
        Intent intent = new Intent(context, NotifyDetailsActivity.class);
        Bundle bundle = new Bundle();
        // The service id travels under the key NotifyId inside an extras bundle, not as a direct
        // intent extra.
        bundle.putString("NotifyId", entity.getServiceId());
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int showNotification(MessageContentEntity entity, Context context)
    {
        // Closing the earlier alert first keeps at most one of this handler's alerts visible.
        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
        Activity curActivity = ActivityManager.instance.getCurrentActivity();
        // When no current activity is tracked, no alert is shown, but the method still returns 0.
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
                    // Uses the context captured from showNotification rather than the dialog's
                    // activity; a non-activity context gets the new-task flag inside
                    // onMessageRead.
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
        return typeCode == 22101;
    }
}
