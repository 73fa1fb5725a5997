/*
 * Opens one of two case discussion detail screens for messages whose type code is 18101–18104 or
 * 18201–18204. A received message goes straight to openDetails. showNotification instead raises an
 * alert whose enter button calls openDetails through CaseDiscussionEnterListener, unless a
 * discussion details screen is already in front. onMessageRead and openDetails route the same
 * codes to the same activities, but only openDetails adds the MSG_TYPE extra. The 181xx path also
 * writes SystemId and clears DiagnosisMode in AppPrefs before launching.
 */
package com.selsatra.eclouddoctor.component.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.selsatra.biz_cloud_pacs.ui.activity.CloudPacsCaseDiscussionDetailsActivity;
import com.selsatra.biz_medical.ui.activity.IDCASCaseDiscussionDetailsActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.ActivityManager;
import com.selsatra.eclouddoctor.R;
import com.selsatra.lib_xpush.component.IMessageHandler;
import com.selsatra.model_operation.entity.MessageContentEntity;
import com.selsatra.widget_dialogs.AlertDialog;
import com.selsatra.widget_dialogs.Builders;

public class CaseDiscussionHandler implements IMessageHandler {

    /**
     * Last alert shown by showNotification. It is kept so the next notification can dismiss it
     * first, which leaves at most one alert open per handler instance.
     */
    public Dialog dialog;

    @Override
    public void onMessageReceived(MessageContentEntity messageContentEntity, Context context) {
        // Received messages open the details screen directly, with MSG_TYPE included, rather than
        // waiting for a tap.
        openDetails(messageContentEntity, context);
    }

    @Override
    public void onMessageRead(MessageContentEntity messageContentEntity, Context context) {
        Intent intent = null;
        int type = messageContentEntity.getTypeCode();
        // Codes outside both ranges leave intent null, so nothing is started.
        switch (type) {
            //云PACS病例讨论
            case 18101:
            case 18102:
            case 18103:
            case 18104:
                // A missing or empty system id is stored as the empty string, so the id from an
                // earlier message does not stay in prefs.
                AppPrefs.putString("SystemId", StringUtil.isEmpty(messageContentEntity.getSystemId()) ? "" : messageContentEntity.getSystemId());
                // DiagnosisMode is cleared so the RemoteDiagnosis value that DiagnosisHandler
                // writes is not left set for this launch.
                AppPrefs.putString("DiagnosisMode", "");
                intent = new Intent(context, CloudPacsCaseDiscussionDetailsActivity.class);
                intent.putExtra("SERVICE_ID", messageContentEntity.getServiceId());
                intent.putExtra("CASE_ID", messageContentEntity.getCaseDiscussionServiceId());
                break;
            // The 182xx codes open the IDCAS details screen and do not touch AppPrefs.
            case 18201:
            case 18202:
            case 18203:
            case 18204:
                intent = new Intent(context, IDCASCaseDiscussionDetailsActivity.class);
                intent.putExtra("SERVICE_ID", messageContentEntity.getServiceId());
                intent.putExtra("CASE_ID", messageContentEntity.getCaseDiscussionServiceId());
                break;
        }
        if (null != intent) {
            // Starting an activity from a non-Activity context, such as an application context,
            // requires FLAG_ACTIVITY_NEW_TASK, or Android throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public int showNotification(MessageContentEntity messageContentEntity, Context context) {
        switch (messageContentEntity.getTypeCode()) {
            case 18101:
            case 18102:
            case 18103:
            case 18104:
            case 18201:
            case 18202:
            case 18203:
            case 18204:
                Activity topActivity = ActivityManager.instance.getCurrentActivity();
                // When either discussion details screen is already on top, no alert is shown and 0
                // is returned, so a new message does not interrupt a discussion the user is
                // reading.
                boolean isSurgeryPlanDetailActivity = (topActivity instanceof CloudPacsCaseDiscussionDetailsActivity)
                        || (topActivity instanceof IDCASCaseDiscussionDetailsActivity);
                if (isSurgeryPlanDetailActivity) {
                    //无提示框
                    return 0;
                }

                // A still-open alert from an earlier message is closed, so only the newest
                // message's alert remains.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }

                Activity activity = ActivityManager.instance.getCurrentActivity();
                // With no tracked current activity there is nothing to attach the alert to, and
                // the notification shows nothing.
                if (activity != null) {
                    int d = Builders.defaultTheme;
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.title = "病例讨论";
                    builder.message = messageContentEntity.getMessage();
                    builder.negativeTextId = R.string.exit;
                    builder.negativeListener = new CaseDiscussionDismissListener(this);
                    builder.positiveText = "进入详情";
                    // The listener keeps the context passed in here, not the activity, and
                    // openDetails decides the new-task flag from it.
                    builder.positiveListener = new CaseDiscussionEnterListener(this, messageContentEntity, context);
                    // The user must choose exit or enter, because tapping outside does not close
                    // the alert.
                    builder.canceledOnTouchOutside = false;
                    dialog = builder.show();
                }
                break;
        }
        // Returns 0 on every path, including unsupported codes and the suppressed case.
        return 0;
    }

    /**
     * Same routing as onMessageRead, plus a MSG_TYPE extra that carries the raw type code. For
     * example, 18203 launches the IDCAS screen with MSG_TYPE 18203.
     */
    public final void openDetails(MessageContentEntity messageContentEntity, Context context) {
        Intent intent = null;
        switch (messageContentEntity.getTypeCode()) {
            //云PACS病例讨论
            case 18101:
            case 18102:
            case 18103:
            case 18104:
                AppPrefs.putString("SystemId", StringUtil.isEmpty(messageContentEntity.getSystemId()) ? "" : messageContentEntity.getSystemId());
                AppPrefs.putString("DiagnosisMode", "");
                intent = new Intent(context, CloudPacsCaseDiscussionDetailsActivity.class);
                intent.putExtra("SERVICE_ID", messageContentEntity.getServiceId());
                intent.putExtra("MSG_TYPE", messageContentEntity.getTypeCode());
                intent.putExtra("CASE_ID", messageContentEntity.getCaseDiscussionServiceId());
                break;
            case 18201:
            case 18202:
            case 18203:
            case 18204:
                intent = new Intent(context, IDCASCaseDiscussionDetailsActivity.class);
                intent.putExtra("SERVICE_ID", messageContentEntity.getServiceId());
                intent.putExtra("MSG_TYPE", messageContentEntity.getTypeCode());
                intent.putExtra("CASE_ID", messageContentEntity.getCaseDiscussionServiceId());
                break;
        }
        if (null != intent) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public boolean isSupported(int msgType) {
        //云PACS病例讨论
        return msgType == 18101 || msgType == 18102 || msgType == 18103 || msgType == 18104
                || msgType == 18201 || msgType ==  18202 || msgType ==  18203 || msgType ==  18204;
    }
}
