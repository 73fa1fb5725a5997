/*
 * Opens the imaging diagnosis details screen for diagnosis messages, marking the launch with
 * extras chosen by type code. A received message launches at once. showNotification shows an alert
 * whose enter button calls onMessageRead through DiagnosisEnterListener. Every launch sets
 * DiagnosisMode to RemoteDiagnosis in AppPrefs, the same key CaseDiscussionHandler clears before
 * its cloud PACS screens.
 */
package com.selsatra.eclouddoctor.component.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.selsatra.biz_diagnosis.ui.activity.DiagnosisDetailsActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui.activity.ActivityManager;
import com.selsatra.eclouddoctor.R;
import com.selsatra.lib_xpush.component.IMessageHandler;
import com.selsatra.model_operation.entity.MessageContentEntity;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp;
import com.selsatra.widget_dialogs.AlertDialog;
import com.selsatra.widget_dialogs.Builders;

/**
 * 影像诊疗
 */
public class DiagnosisHandler implements IMessageHandler {

    /**
     * Last alert shown. It is dismissed before a new one, so at most one is open per handler.
     */
    public Dialog dialog;

    @Override
    public void onMessageReceived(MessageContentEntity messageContentEntity, Context context) {
        onMessageRead(messageContentEntity, context);
    }

    @Override
    public void onMessageRead(MessageContentEntity messageContentEntity, Context context) {
        // Written before every launch, whatever the type code.
        AppPrefs.putString("DiagnosisMode", "RemoteDiagnosis");
        // An intent is always built here, so even a code that isSupported rejects still opens this
        // screen.
        Intent intent = new Intent(context, DiagnosisDetailsActivity.class);
        intent.putExtra("SERVICE_ID", messageContentEntity.getServiceId());

        switch (messageContentEntity.getTypeCode()) {
            //诊疗申请
            case 14102:
            // 14102–14104, and likewise 14202–14204 below, open in view mode, flagged as coming
            // from a diagnosis apply.
            case 14103:
            case 14104:
                intent.putExtra("IS_VIEW_MODE", true);
                intent.putExtra("IS_FROM_DIAGNOSIS_APPLY", true);
                break;
            //重新拍摄
            case 14105:
                // A new FlagBean with only the reshoot flag set travels as EXAM_FLAG. 14106 does
                // the same with the append flag.
                ImageCloudDiagnosisListResp.FlagBean bean = new ImageCloudDiagnosisListResp.FlagBean();
                bean.setReShotting(true);
                intent.putExtra("EXAM_FLAG", bean);
                break;
            //追加拍摄
            case 14106:
                ImageCloudDiagnosisListResp.FlagBean flagBean = new ImageCloudDiagnosisListResp.FlagBean();
                flagBean.setAppendshotting(true);
                intent.putExtra("EXAM_FLAG", flagBean);
                break;
            case 14202:
            case 14203:
            case 14204:
                intent.putExtra("IS_VIEW_MODE", true);
                intent.putExtra("IS_FROM_DIAGNOSIS_APPLY", true);
                break;
        }
        // True only for 14108 and 14206. For example, 14105 gets false alongside its EXAM_FLAG.
        // Codes 14101, 14107, 14201 and 14205 get only SERVICE_ID and this flag.
        intent.putExtra("IS_FORM_CRITICAL_VALUE_MESSAGE",messageContentEntity.getTypeCode() == 14108 || messageContentEntity.getTypeCode() == 14206);
        // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public int showNotification(MessageContentEntity messageContentEntity, Context context) {
        // Any earlier alert still showing is closed first.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        Activity activity = ActivityManager.instance.getCurrentActivity();
        // With no current activity the alert is skipped.
        if (activity != null) {
            int d = Builders.defaultTheme;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.title = "通知";
            builder.message = messageContentEntity.getMessage();
            builder.negativeTextId = R.string.exit;
            builder.negativeListener = new DiagnosisDismissListener(this);
            builder.positiveText = "进入详情";
            builder.positiveListener = new DiagnosisEnterListener(this, messageContentEntity, context);
            // Only the two buttons close the alert, because tapping outside does not.
            builder.canceledOnTouchOutside = false;
            dialog = builder.show();
        }
        // Always returns 0.
        return 0;
    }

    @Override
    public boolean isSupported(int msgType) {
        // Fourteen codes are accepted: 14101 through 14108 and 14201 through 14206.
        return msgType == 14101
                //诊疗申请
                || msgType == 14102 || msgType == 14103 || msgType == 14104
                //重新拍摄，追加拍摄
                || msgType == 14105 || msgType == 14106
                || msgType == 14107 || msgType == 14108
                || msgType == 14201 || msgType == 14202 || msgType == 14203 || msgType == 14204
                 || msgType == 14205 || msgType == 14206;
    }
}
