/*
 * Shows the details of one consultation identified by the "SERVICE_ID" intent extra and lets the
 * user start a new consultation application from it. initViews starts an asynchronous load through
 * ConsultManager. On success, ConsultDetailsConsumer keeps the response on the activity and fills
 * the patient, organisation, date, state, reason and expert views; on failure, the error consumer
 * shows a toast. The title's right action opens a dialog of consultation kinds, and each choice
 * calls openConsultApply. That method copies the stored response into a ConsultPatientInfoEntity
 * and opens either the real-time doctor list or the first application step.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;

import com.google.common.base.Joiner;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.utils.TitleBarHelper;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.entity.ConsultPatientInfoEntity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.DiagnosisToConsultApplyDialog;
import com.selsatra.common_ui_remote_collaboration.ui.utils.StatusUtils;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;

import io.reactivex.functions.Consumer;

import java.util.List;

public class CloudPacsConsultInfoActivity extends BaseActivity {
    @BindView(R2.id.patient_info_tv)
    public TextView mPatientInfoTv;
    @BindView(R2.id.consult_org_tv)
    public TextView mConsultOrgTv;
    @BindView(R2.id.consult_expert_tv)
    public TextView mConsultExpertTv;
    @BindView(R2.id.apply_date_tv)
    public TextView mApplyDateTv;
    @BindView(R2.id.consult_state_tv)
    public TextView mConsultStateTv;
    @BindView(R2.id.reason_tv)
    public TextView mReasonTv;

    public ConsultManager consultManager;

    /**
     * Null until ConsultDetailsConsumer stores the loaded response. Both the dialog and
     * openConsultApply read it.
     */
    public ConsultDetailsResp consultDetailsResp;

    public String serviceId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cloud_pacs_consult_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Null when the extra is absent. It is passed to getConsultDetails unchanged.
        serviceId = getIntent().getStringExtra("SERVICE_ID");

        consultManager = new ConsultManager();
        // On success, ConsultDetailsConsumer stores the response and fills the views. On failure,
        // ConsultDetailsErrorConsumer shows the error message.
        AppHelpers.applyUiTransform(consultManager.getConsultDetails(serviceId))
                .subscribe(new ConsultDetailsConsumer(this), new ConsultDetailsErrorConsumer(this));
    }

    @Override
    public void onTitleRightClick(View view) {
        DiagnosisToConsultApplyDialog dialog = new DiagnosisToConsultApplyDialog();
        ConsultDetailsResp.ConsultDetailBean consultDetailBean = consultDetailsResp.getConsult_detail();
        String examine_type = consultDetailBean.getExamine_type();
        // Real-time consultation is offered only for the four examine types checked here, compared
        // ignoring case; a null type matches none of them.
        boolean realTimeEnabled = "us".equalsIgnoreCase(examine_type) || "uis".equalsIgnoreCase(examine_type) || "ps".equalsIgnoreCase(examine_type) || "pis".equalsIgnoreCase(examine_type);
        dialog.realTimeEnabled = realTimeEnabled;
        // The dialog is taller when the real-time option is included: 240 dp instead of 170 dp,
        // converted to pixels for this screen.
        int height = ScreenUtil.dp2px(activity, realTimeEnabled ? 240.0F : 170.0F);
        dialog.gravity = 0;
        dialog.height = height;
        dialog.cancelable = true;
        dialog.show(getSupportFragmentManager(), "deal_dialog");
        // Each of the three options passes its own type string to openConsultApply; only
        // RealTimeConsultation leads to the real-time doctor list.
        dialog.callBack = new DiagnosisToConsultApplyDialog.CallBack() {
            @Override
            public void onNoInteractiveSelected() {
                openConsultApply(CloudPacsConsultInfoActivity.this, consultDetailsResp, "NoneInteractiveConsultation");
            }

            @Override
            public void onInteractiveSelected() {
                openConsultApply(CloudPacsConsultInfoActivity.this, consultDetailsResp, "InteractiveConsultation");
            }

            @Override
            public void onRealTimeSelected() {
                openConsultApply(CloudPacsConsultInfoActivity.this, consultDetailsResp, "RealTimeConsultation");
            }
        };
    }

    /**
     * @param type          NoneInteractiveConsultation,
     *                      InteractiveConsultation or
     *                      RealTimeConsultation
     */
    public static void openConsultApply(CloudPacsConsultInfoActivity activity, ConsultDetailsResp consultDetailsResp, String type) {
        ConsultPatientInfoEntity patientInfoEntity = new ConsultPatientInfoEntity();
        // The chosen type string is stored on the entity as its consult class code.
        patientInfoEntity.setConsultClassCode(type);
        // Detail fields come from the activity's stored response, and the case history below comes
        // from the consultDetailsResp parameter; the dialog passes the same object for both.
        ConsultDetailsResp.ConsultDetailBean consultDetailBean = activity.consultDetailsResp.getConsult_detail();
        if (consultDetailBean != null) {
            patientInfoEntity.setServiceId(consultDetailBean.getSource_id());
            patientInfoEntity.setPatientId(consultDetailBean.getPatient_id());
            patientInfoEntity.setPatientName(consultDetailBean.getPatient_name());
            // Sex codes map to display labels: 1 to the male label, 2 to the female label, and any
            // other value, including 0, to the unknown label.
            int sex = consultDetailBean.getPatient_sex();
            String sexStr;
            if (sex == 1) {
                sexStr = "男";
            } else if (sex == 2) {
                sexStr = "女";
            } else {
                sexStr = "未知";
            }
            patientInfoEntity.setPatientSex(sexStr);
            patientInfoEntity.setBirthDate(consultDetailBean.getPatient_birthday());
            patientInfoEntity.setPatientPhone(consultDetailBean.getPatient_phone());
            patientInfoEntity.setAge(consultDetailBean.getAge());
            patientInfoEntity.setAgeUnit(consultDetailBean.getAge_unit());
            patientInfoEntity.setIdentityNo(consultDetailBean.getId_number());
            patientInfoEntity.setOutPatientNo(consultDetailBean.getOut_patient_no());
            patientInfoEntity.setInPatientNo(consultDetailBean.getIn_patient_no());
            patientInfoEntity.setAccessionNumber(consultDetailBean.getAccession_number());
            patientInfoEntity.setExamineType(consultDetailBean.getExamine_type());
            patientInfoEntity.setExamineItemCategory(consultDetailBean.getExamine_item_category());
            // Exam items are joined with commas; for example, items ["A", "B"] become "A,B".
            patientInfoEntity.setExamineItem(Joiner.on(",").join(consultDetailBean.getExamItems()));
            patientInfoEntity.setExamineDate(consultDetailBean.getExamine_date());
            patientInfoEntity.setConsultKindCode(consultDetailBean.getConsult_kind_code());
        }
        ConsultDetailsResp.ConsultCaseHistoryBean consult_case_history = consultDetailsResp.getConsult_case_history();
        // When the response has no case history, these entity fields stay unset.
        if (consult_case_history != null) {
            patientInfoEntity.setSymptom(consult_case_history.getPatient_desc());
            patientInfoEntity.setMedicalRecord(consult_case_history.getMed_summary());
            patientInfoEntity.setClinicDiagnosis(consult_case_history.getClinic_diagnosis());
            patientInfoEntity.setDiagnosis(consult_case_history.getFirst_diagnosis());
            patientInfoEntity.setFindings(consult_case_history.getFirst_sight());
            patientInfoEntity.setAdverseReaction(consult_case_history.getAllergic_history());
            patientInfoEntity.setPhysicalExam(consult_case_history.getPhysical_examination());
            patientInfoEntity.setPastHistory(consult_case_history.getPast_history());
            patientInfoEntity.setFamilyHistory(consult_case_history.getFamily_history());
            patientInfoEntity.setTreatProcess(consult_case_history.getTreat_process());
            patientInfoEntity.setAssistExam(consult_case_history.getAssist_examination());
        }

        // The real-time type goes to the real-time doctor list with the entity as an Intent extra.
        // The other two types open the first application step with the entity in a Bundle. Both
        // use the "PATIENT_INFO" key.
        if ("RealTimeConsultation".equalsIgnoreCase(type)) {
            //实时专家列表
            Intent intent = new Intent(activity.activity, RTConsultationDoctorListActivity.class);
            intent.putExtra("PATIENT_INFO", patientInfoEntity);
            activity.startActivity(intent);
        } else {
            //跳转到申请第一步
            Bundle bundle = new Bundle();
            bundle.putParcelable("PATIENT_INFO", patientInfoEntity);
            activity.startActivityWithExtras(ApplyConsultationStepActivity.class, bundle);
        }
    }

    static class ConsultDetailsConsumer implements Consumer<ConsultDetailsResp> {
        public final CloudPacsConsultInfoActivity activity;

        public ConsultDetailsConsumer(CloudPacsConsultInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(ConsultDetailsResp resp) throws Exception {
            // Stored before any view update, so openConsultApply and the dialog can read the
            // response even when its detail part is null.
            activity.consultDetailsResp = resp;

            ConsultDetailsResp.ConsultDetailBean consultDetailBean = resp.getConsult_detail();
            // When the detail part is null, the state, reason, patient, organisation and date
            // views keep their current text; only the expert view can still change.
            if (consultDetailBean != null) {
                int service_state = consultDetailBean.getService_state();
                activity.mConsultStateTv.setText(StatusUtils.getConsultProgressText(service_state));

                // For these four state codes, the title's right text becomes the re-apply label in
                // blue and the reason line shows the failure reason. The title change is skipped
                // when titleBarHelper is null. Any other state clears the reason line.
                if (service_state == -1 || service_state == -2 || service_state == -3 || service_state == -14) {
                    //申请再次会诊
                    BaseActivity baseActivity = activity;
                    int color = Color.parseColor("#1C8BE4");
                    TitleBarHelper titleBarHelper = baseActivity.titleBarHelper;
                    if (titleBarHelper != null) {
                        titleBarHelper.setTitleRightTextAndColor("重新申请", color);
                    }
                    // The reason line is the failure-reason label followed by the detail's reason.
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
                // The patient line is the name, two spaces, the sex label, two spaces, and then
                // the text that formatAge builds from the detail.
                String birthdayText = ConsultDateFormatter.formatAge(consultDetailBean, new StringBuilder());
                activity.mPatientInfoTv.setText(AppHelpers.concatFiveStrings(patientName, "  ", sexStr, "  ", birthdayText));
                activity.mConsultOrgTv.setText(consultDetailBean.getConsult_center_name());
                activity.mApplyDateTv.setText(consultDetailBean.getRequest_date());
            }

            // The first expert flagged as organiser supplies the expert name, and later organisers
            // are ignored. If there is no organiser or the list is empty, the view keeps its
            // current text.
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

    static class ConsultDetailsErrorConsumer implements Consumer<Throwable> {
        public final CloudPacsConsultInfoActivity activity;

        public ConsultDetailsErrorConsumer(CloudPacsConsultInfoActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            // Only the message is shown; the detail views stay unfilled and consultDetailsResp
            // stays null.
            activity.showToast(throwable.getMessage());
        }
    }
}
