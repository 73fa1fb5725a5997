/*
 * Loads one consultation by its service id during initViews and fills the screen in showResult
 * when the response arrives. initViews looks up every text view before starting the request, so
 * showResult can write to all of them. The request's Disposable is kept in a field and disposed in
 * onDestroy, so a reply that comes after the screen closes is not delivered. The progress dialog
 * opens before the request and closes on success and on error; an error only shows its message as
 * a toast.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.utils.StatusUtils;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;

import io.reactivex.disposables.Disposable;

/**
 * Result of the consultation a cloud PACS exam was sent to (cloud state 2081, consultation
 * reported): the consultation, loaded by the "SERVICE_ID" extra, and the organizing expert's
 * findings, diagnosis and advice.
 */
public class CloudPacsConsultResultActivity extends BaseActivity {

    public TextView mPatientInfoTv;
    public TextView mConsultOrgTv;
    public TextView mConsultExpertTv;
    public TextView mApplyDateTv;
    public TextView mConsultStateTv;
    public TextView mSightTv;
    public TextView mDiagnosisTv;
    public TextView mAdviceTv;
    public TextView mReportDateTv;

    /**
     * Created in initViews for this screen alone and used only for the one details request.
     */
    public ConsultManager consultManager;
    public String serviceId;
    public Disposable disposable;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cloud_pacs_consult_result;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("会诊结果");
        mPatientInfoTv = findViewById(R.id.patient_info_tv);
        mConsultOrgTv = findViewById(R.id.consult_org_tv);
        mConsultExpertTv = findViewById(R.id.consult_expert_tv);
        mApplyDateTv = findViewById(R.id.apply_date_tv);
        mConsultStateTv = findViewById(R.id.consult_state_tv);
        mSightTv = findViewById(R.id.sight_tv);
        mDiagnosisTv = findViewById(R.id.diagnosis_tv);
        mAdviceTv = findViewById(R.id.diagnosis_advice_tv);
        mReportDateTv = findViewById(R.id.report_date_tv);

        // A missing extra leaves serviceId null, and it is passed to the request unchanged.
        serviceId = getIntent().getStringExtra("SERVICE_ID");
        consultManager = new ConsultManager();
        showProgressDialog(true, true);
        // The subscription is kept only so onDestroy can cancel it; both branches close the dialog
        // opened just above.
        disposable = AppHelpers.applyUiTransform(consultManager.getConsultDetails(serviceId)).subscribe(resp -> {
            showProgressDialog(false, true);
            showResult(resp);
        }, throwable -> {
            showProgressDialog(false, true);
            showToast(throwable.getMessage());
        });
    }

    public void showResult(ConsultDetailsResp resp) {
        ConsultDetailsResp.ConsultDetailBean detail = resp.getConsult_detail();
        // With no detail bean, the header fields keep whatever the layout shows.
        if (detail != null) {
            Integer state = detail.getService_state();
            // A null state leaves the field empty instead of being passed to StatusUtils.
            mConsultStateTv.setText(state == null ? "" : StatusUtils.getConsultProgressText(state));
            // A null sex counts as 0; only 1 and 2 get their own labels, so 0 or 3 both show the
            // unknown label.
            int sex = detail.getPatient_sex() == null ? 0 : detail.getPatient_sex();
            String sexStr = sex == 1 ? "男" : sex == 2 ? "女" : "未知";
            String birthdayText = ConsultDateFormatter.formatAge(detail, new StringBuilder());
            // Name, sex label and age text, joined with two spaces between each.
            mPatientInfoTv.setText(AppHelpers.concatFiveStrings(detail.getPatient_name(), "  ", sexStr, "  ", birthdayText));
            mConsultOrgTv.setText(detail.getConsult_center_name());
            mApplyDateTv.setText(detail.getRequest_date());
        }
        // The organizer's opinion is the consultation's conclusion.
        ConsultExpertResp organizer = null;
        // The first expert flagged as organizer is used; with no organizer, or no experts, the
        // expert, findings, diagnosis, advice and report date fields are left unchanged.
        if (CollectionVerify.isNotEmpty(resp.getConsult_experts())) {
            for (ConsultExpertResp expert : resp.getConsult_experts()) {
                if (expert.isIs_organizer()) {
                    organizer = expert;
                    break;
                }
            }
        }
        if (organizer != null) {
            mConsultExpertTv.setText(organizer.getUser_name());
            mSightTv.setText(organizer.getSight());
            mDiagnosisTv.setText(organizer.getDiagnosis());
            mAdviceTv.setText(organizer.getRecommend());
            mReportDateTv.setText(organizer.getRevise_time());
        }
    }

    @Override
    public void onDestroy() {
        // Null when initViews never ran, so there is nothing to cancel.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }
}
