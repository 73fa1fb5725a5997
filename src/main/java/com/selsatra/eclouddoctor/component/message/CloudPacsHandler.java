/*
 * Routes messages with codes 14601, 14602, 14701 and 14702 to the cloud PACS check details screen.
 * A received message opens at once through onMessageRead. showNotification shows an alert whose
 * enter button calls onMessageRead via CloudPacsEnterListener. Each launch first stores the
 * message's SystemId in AppPrefs.
 */
package com.selsatra.eclouddoctor.component.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.selsatra.biz_cloud_pacs.ui.activity.CloudPacsCheckDetailsActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.ActivityManager;
import com.selsatra.eclouddoctor.R;
import com.selsatra.lib_xpush.component.IMessageHandler;
import com.selsatra.model_operation.entity.MessageContentEntity;
import com.selsatra.widget_dialogs.AlertDialog;
import com.selsatra.widget_dialogs.Builders;

/**
 * 云PACS
 */
public class CloudPacsHandler implements IMessageHandler {

    /**
     * Last alert shown. It is dismissed before a new one is built, so at most one is open per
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
        switch (messageContentEntity.getTypeCode()) {
            case 14601:
            case 14602:
            case 14701:
            case 14702:
                // An empty or missing system id is written as the empty string, replacing any
                // earlier value.
                AppPrefs.putString("SystemId", StringUtil.isEmpty(messageContentEntity.getSystemId()) ? "" : messageContentEntity.getSystemId());
                intent = new Intent(context, CloudPacsCheckDetailsActivity.class);
                // True only for 14601 and 14701. For example, a 14702 message passes false.
                intent.putExtra("IS_FORM_CRITICAL_VALUE_MESSAGE",messageContentEntity.getTypeCode() == 14701 || messageContentEntity.getTypeCode() == 14601);
                intent.putExtra("SERVICE_ID", messageContentEntity.getServiceId());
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
        // The alert is built for any message passed in, with no type check. For a code outside the
        // four, tapping enter starts nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        Activity activity = ActivityManager.instance.getCurrentActivity();
        // Without a current activity no alert appears.
        if (activity != null) {
            int d = Builders.defaultTheme;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.title = "通知";
            builder.message = messageContentEntity.getMessage();
            builder.negativeTextId = R.string.exit;
            builder.negativeListener = new CloudPacsDismissListener(this);
            builder.positiveText = "进入详情";
            builder.positiveListener = new CloudPacsEnterListener(this, messageContentEntity, context);
            // Only the two buttons close the alert, because tapping outside does not.
            builder.canceledOnTouchOutside = false;
            dialog = builder.show();
        }
        // Always returns 0.
        return 0;
    }

    @Override
    public boolean isSupported(int msgType) {
        return msgType == 14601
                || msgType == 14602
                || msgType == 14701
                || msgType == 14702;
    }
}
