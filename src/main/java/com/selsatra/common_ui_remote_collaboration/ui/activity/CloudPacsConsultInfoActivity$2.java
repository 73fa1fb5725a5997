package com.selsatra.common_ui_remote_collaboration.ui.activity;

import app.text.TextBuilders;

import android.graphics.Color;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.utils.TitleBarHelper;
import com.selsatra.common_ui_remote_collaboration.ui.utils.StatusUtils;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Success handler for the consultation detail request. It stores the response and fills the info
 * views.
 */
class CloudPacsConsultInfoActivity$2 implements Consumer<ConsultDetailsResp> {
    public final CloudPacsConsultInfoActivity activity;

    public CloudPacsConsultInfoActivity$2(CloudPacsConsultInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ConsultDetailsResp resp) throws Exception {
        // Stored before any view is touched, so the title bar action has the response even when
        // the detail bean below is null.
        activity.consultDetailsResp = resp;

        ConsultDetailsResp.ConsultDetailBean consultDetailBean = resp.getConsult_detail();
        if (consultDetailBean != null) {
            int service_state = consultDetailBean.getService_state();
            activity.mConsultStateTv.setText(StatusUtils.getConsultProgressText(service_state));

            // Only states -1, -2, -3 and -14 get the right title text and a reason line; every
            // other state clears the reason.
            if (service_state == -1 || service_state == -2 || service_state == -3 || service_state == -14) {
                //申请再次会诊
                BaseActivity baseActivity = activity;
                int color = Color.parseColor("#1C8BE4");
                TitleBarHelper titleBarHelper = baseActivity.titleBarHelper;
                // Without a title bar helper, the right text is skipped but the reason is still
                // shown.
                if (titleBarHelper != null) {
                    titleBarHelper.setTitleRightTextAndColor("重新申请", color);
                }
                activity.mReasonTv.setText(TextBuilders.newBuilderFrom("失败原因：").append(consultDetailBean.getReason()).toString());
            } else {
                activity.mReasonTv.setText("");
            }

            String patientName = consultDetailBean.getPatient_name();
            int sex = consultDetailBean.getPatient_sex();
            String sexStr;
            if (sex == 1) {
                sexStr = "男";
            } else if (sex == 2) {
                sexStr = "女";
            } else {
                sexStr = "未知";
            }
            String birthdayText = ConsultDateFormatter.formatAge(consultDetailBean, new StringBuilder());
            // Name, sex label and birthday text, separated by two spaces each.
            activity.mPatientInfoTv.setText(AppHelpers.concatFiveStrings(patientName, "  ", sexStr, "  ", birthdayText));
            activity.mConsultOrgTv.setText(consultDetailBean.getConsult_center_name());
            activity.mApplyDateTv.setText(consultDetailBean.getRequest_date());
        }

        // Shows the first expert flagged as organizer. If the list is empty or none is flagged,
        // the text keeps its previous value.
        List<ConsultExpertResp> experts = activity.consultDetailsResp.getConsult_experts();
        if (CollectionVerify.isNotEmpty(experts)) {
            for (ConsultExpertResp expert : experts) {
                if (expert.isIs_organizer()) {
                    activity.mConsultExpertTv.setText(expert.getUser_name());
                    break;
                }
            }
        }
    }
}
