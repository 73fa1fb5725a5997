/*
 * Shows a patient's past remote consultations as a list of cards. initViews reads the patient
 * header from the launching Intent and starts medicalHistory, which fetches the history for
 * serviceId through ConsultManager and inflates one card per entry into historyGrid. Entries whose
 * kind code is CIS or MDT get the clinic card, and every other kind gets the imaging card. Tapping
 * a card's data area runs openConsultImage, which either opens the viewer at once or first asks
 * ConsultManager for view URLs; openImageWebView then builds the viewer URL. Both subscriptions
 * are kept in fields so onDestroy can dispose them.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;

import com.google.common.base.Joiner;
import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;

import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.List;

/**
 * 远程协作
 */
public class ConsultationHistoryActivity extends BaseActivity {
    /**
     * Intent extra keys that callers must fill when they start this screen; initViews reads each
     * one once. A missing service id becomes 0, and a missing urgent flag becomes false.
     */
    public static final String ARG_SERVICE_ID = "ARG_SERVICE_ID";
    public static final String ARG_PATIENT_NAME = "ARG_PATIENT_NAME";
    public static final String ARG_PATIENT_SEX = "ARG_PATIENT_SEX";
    public static final String ARG_PATIENT_AGE = "ARG_PATIENT_AGE";
    public static final String ARG_IS_URGENT = "ARG_IS_URGENT";
    /**
     * ButterKnife fills these header and grid views from the layout returned by getLayoutResId, so
     * they must be bound before initViews touches them.
     */
    @BindView(R.id.patient_head_pic_img)
    public ImageView patientHeadPicImg;
    @BindView(R.id.patient_name_tv)
    public TextView patientNameTv;
    @BindView(R.id.patient_sex_tv)
    public TextView patientSexTv;
    @BindView(R.id.patient_age_tv)
    public TextView patientAgeTv;
    @BindView(R.id.urgent_img)
    public ImageView urgentImg;
    @BindView(R.id.history_grid)
    public GridLayout historyGrid;

    /**
     * Copied from the Intent in initViews; serviceId selects which history list getHistoryConsults
     * returns.
     */
    public long serviceId;
    public String patientName;
    public String patientSex;
    public String patientAge;

    /**
     * Created in initViews and reused by the static openConsultImage through the activity
     * reference, so openConsultImage must not run before initViews.
     */
    public ConsultManager consultManager;
    /**
     * Subscription for the history request, kept only so onDestroy can dispose it.
     */
    public Disposable disposable;
    /**
     * Holds the latest view-URL request started by openConsultImage; each new request replaces the
     * value.
     */
    private Disposable imageDisposable;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_history_consult;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The Intent is read first because the header texts and the request below both depend on
        // its extras.
        Intent intent = getIntent();
        serviceId = intent.getLongExtra(ARG_SERVICE_ID, 0);
        patientName = intent.getStringExtra(ARG_PATIENT_NAME);
        patientSex = intent.getStringExtra(ARG_PATIENT_SEX);
        patientAge = intent.getStringExtra(ARG_PATIENT_AGE);
        boolean isUrgent = intent.getBooleanExtra(ARG_IS_URGENT, false);

        patientNameTv.setText(patientName);
        patientSexTv.setText(patientSex);
        patientAgeTv.setText(patientAge);
        // A null sex is mapped to "" because switching on a null String throws
        // NullPointerException. "男" selects the boy picture, "女" the girl picture, and any other
        // value, including an empty one, gets the default picture.
        switch (patientSex == null ? "" : patientSex) {
            case "男":
                patientHeadPicImg.setImageResource(R.drawable.patient_boy);
                break;
            case "女":
                patientHeadPicImg.setImageResource(R.drawable.patient_girl);
                break;
            default:
                patientHeadPicImg.setImageResource(R.drawable.sex_defalut);
                break;
        }
        // GONE rather than INVISIBLE, so the badge takes up no space for a non-urgent patient.
        urgentImg.setVisibility(isUrgent ? View.VISIBLE : View.GONE);

        consultManager = new ConsultManager();
        // The request starts as the screen opens, and its subscription is stored for disposal in
        // onDestroy.
        disposable = medicalHistory(consultManager, serviceId);
    }

    private Disposable medicalHistory(ConsultManager consultManager, long serviceId) {
        // The progress dialog is shown before subscribing, and both the success and the error
        // callback hide it again.
        showProgressDialog(true, true);
        return AppHelpers.applyUiTransform(consultManager.getHistoryConsults(serviceId))
                .subscribe(consultDetails -> {
                    showProgressDialog(false, true);

                    // Old cards are cleared only when the new list has entries, so an empty or
                    // null result leaves the grid as it was.
                    if (CollectionVerify.isNotEmpty(consultDetails)) {
                        historyGrid.removeAllViews();

                        // The inflater is created once and shared by every card in this pass.
                        final LayoutInflater layoutInflater = LayoutInflater.from(this);
                        for (ConsultDetailsResp resp : consultDetails) {
                            ConsultDetailsResp.ConsultDetailBean consultDetail = resp.getConsult_detail();
                            // An entry without a consult detail yields no card at all, because
                            // every later field comes from that detail.
                            if (consultDetail == null) {
                                continue;
                            }

                            // Kind codes are compared ignoring case, so "mdt" also counts. A null
                            // kind code matches neither CIS nor MDT, so it falls into the
                            // imaging-card branch.
                            if ("CIS".equalsIgnoreCase(consultDetail.getConsult_kind_code())
                                    || "MDT".equalsIgnoreCase(consultDetail.getConsult_kind_code())) {
                                // Inflated with historyGrid as parent but not attached, so its
                                // layout params fit the grid; it is added at the end of this
                                // branch.
                                View clinicHistoryView = layoutInflater.inflate(R.layout.item_clinic_history_consult, historyGrid, false);

                                TextView consultDateTv = clinicHistoryView.findViewById(R.id.consult_date_tv);
                                TextView serviceNameTv = clinicHistoryView.findViewById(R.id.service_name_tv);
                                TextView examTypeTv = clinicHistoryView.findViewById(R.id.exam_type_tv);
                                TextView purposeTv = clinicHistoryView.findViewById(R.id.purpose_tv);
                                TextView conclusionTitleTv = clinicHistoryView.findViewById(R.id.conclusion_title_tv);
                                TextView sightTv = clinicHistoryView.findViewById(R.id.sight_tv);
                                TextView sightTitleTv = clinicHistoryView.findViewById(R.id.sight_title_tv);
                                TextView diagnosisTv = clinicHistoryView.findViewById(R.id.diagnosis_tv);
                                TextView diagnosisTitleTv = clinicHistoryView.findViewById(R.id.diagnosis_title_tv);

                                TextView applyHospitalTitleTv = clinicHistoryView.findViewById(R.id.apply_hospital_title_tv);
                                TextView applyHospitalTv = clinicHistoryView.findViewById(R.id.apply_hospital_tv);
                                TextView applyDepartmentTitleTv = clinicHistoryView.findViewById(R.id.apply_department_title_tv);
                                TextView applyDepartmentTv = clinicHistoryView.findViewById(R.id.apply_department_tv);
                                TextView applyDoctorTitleTv = clinicHistoryView.findViewById(R.id.apply_doctor_title_tv);
                                TextView applyDoctorTv = clinicHistoryView.findViewById(R.id.apply_doctor_tv);

                                TextView initDiagnosisTitleTv = clinicHistoryView.findViewById(R.id.init_diagnosis_title_tv);
                                TextView initDiagnosisTv = clinicHistoryView.findViewById(R.id.init_diagnosis_tv);
                                TextView familyHistoryTitleTv = clinicHistoryView.findViewById(R.id.family_history_title_tv);
                                TextView familyHistoryTv = clinicHistoryView.findViewById(R.id.family_history_tv);
                                TextView medicalHistoryTitleTv = clinicHistoryView.findViewById(R.id.medical_history_title_tv);
                                TextView medicalHistoryTv = clinicHistoryView.findViewById(R.id.medical_history_tv);
                                TextView allergiesHistoryTitleTv = clinicHistoryView.findViewById(R.id.allergies_history_title_tv);
                                TextView allergiesHistoryTv = clinicHistoryView.findViewById(R.id.allergies_history_tv);
                                TextView pastHistoryTitleTv = clinicHistoryView.findViewById(R.id.past_history_title_tv);
                                TextView pastHistoryTv = clinicHistoryView.findViewById(R.id.past_history_tv);
                                TextView physicalExamTitleTv = clinicHistoryView.findViewById(R.id.physical_exam_title_tv);
                                TextView physicalExamTv = clinicHistoryView.findViewById(R.id.physical_exam_tv);
                                TextView auxiliaryExamTitleTv = clinicHistoryView.findViewById(R.id.auxiliary_exam_title_tv);
                                TextView auxiliaryExamTv = clinicHistoryView.findViewById(R.id.auxiliary_exam_tv);
                                TextView treatmentTitleTv = clinicHistoryView.findViewById(R.id.treatment_title_tv);
                                TextView treatmentTv = clinicHistoryView.findViewById(R.id.treatment_tv);

                                if (consultDetail != null) {
                                    consultDateTv.setText(consultDetail.getConsult_date());
                                    serviceNameTv.setText(consultDetail.getConsult_center_name());
                                    List<ConsultDetailsResp.ConsultOfficeBean> offices = resp.getConsult_offices();
                                    // Collects the office names joined by "|", for example offices
                                    // X, Y and Z give "X|Y|Z"; with no offices the buffer stays
                                    // empty.
                                    StringBuffer officesSb = new StringBuffer();
                                    if (CollectionVerify.isNotEmpty(offices)) {
                                        Iterator<ConsultDetailsResp.ConsultOfficeBean> iterator = offices.iterator();
                                        if (iterator.hasNext()) {
                                            officesSb.append(iterator.next().getOffice_name());
                                            while (iterator.hasNext()) {
                                                officesSb.append("|");
                                                officesSb.append(iterator.next().getOffice_name());
                                            }
                                        }
                                    }

                                    // For MDT the group name is preferred as the exam-type suffix.
                                    // Without a group name, the joined offices and a builder
                                    // holding the MDT prefix are handed to
                                    // ConsultDateFormatter.appendAndSetText together with
                                    // examTypeTv.
                                    if ("MDT".equalsIgnoreCase(consultDetail.getConsult_kind_code())) {
                                        if (!StringUtil.isEmpty(consultDetail.getMdt_group_name())) {
                                            examTypeTv.setText(TextBuilders.newBuilderFrom("多学科会诊-")
                                                    .append(consultDetail.getMdt_group_name())
                                                    .toString());
                                        } else {
                                            StringBuilder sb = TextBuilders.newBuilderFrom("多学科会诊-");
                                            ConsultDateFormatter.appendAndSetText(officesSb,
                                                    sb, examTypeTv);
                                        }
                                    } else if ("CIS".equalsIgnoreCase(consultDetail.getConsult_kind_code())) {
                                        ConsultDateFormatter.appendAndSetText(officesSb, TextBuilders.newBuilderFrom("专科会诊-"), examTypeTv);
                                    }

                                    purposeTv.setText(consultDetail.getPurpose());
                                    // Each optional request field hides both its title and its
                                    // value view when empty, so no bare label is left behind. This
                                    // works per card because every card is freshly inflated.
                                    if (StringUtil.isEmpty(consultDetail.getRequest_org_name())) {
                                        applyHospitalTitleTv.setVisibility(View.GONE);
                                        applyHospitalTv.setVisibility(View.GONE);
                                    } else {
                                        applyHospitalTv.setText(consultDetail.getRequest_org_name());
                                    }
                                    if (StringUtil.isEmpty(consultDetail.getRequest_office_name())) {
                                        applyDepartmentTitleTv.setVisibility(View.GONE);
                                        applyDepartmentTv.setVisibility(View.GONE);
                                    } else {
                                        applyDepartmentTv.setText(consultDetail.getRequest_office_name());
                                    }
                                    if (StringUtil.isEmpty(consultDetail.getRequest_user_name())) {
                                        applyDoctorTitleTv.setVisibility(View.GONE);
                                        applyDoctorTv.setVisibility(View.GONE);
                                    } else {
                                        applyDoctorTv.setText(consultDetail.getRequest_user_name());
                                    }
                                }

                                // When the case history is null, none of these rows are hidden, so
                                // they keep whatever the layout defines.
                                ConsultDetailsResp.ConsultCaseHistoryBean caseHistory = resp.getConsult_case_history();
                                if (caseHistory != null) {
                                    if (StringUtil.isEmpty(caseHistory.getFamily_history())) {
                                        familyHistoryTitleTv.setVisibility(View.GONE);
                                        familyHistoryTv.setVisibility(View.GONE);
                                    } else {
                                        familyHistoryTv.setText(caseHistory.getFamily_history());
                                    }
                                    if (StringUtil.isEmpty(caseHistory.getMed_summary())) {
                                        medicalHistoryTitleTv.setVisibility(View.GONE);
                                        medicalHistoryTv.setVisibility(View.GONE);
                                    } else {
                                        medicalHistoryTv.setText(caseHistory.getMed_summary());
                                    }
                                    if (StringUtil.isEmpty(caseHistory.getAllergic_history())) {
                                        allergiesHistoryTitleTv.setVisibility(View.GONE);
                                        allergiesHistoryTv.setVisibility(View.GONE);
                                    } else {
                                        allergiesHistoryTv.setText(caseHistory.getAllergic_history());
                                    }
                                    if (StringUtil.isEmpty(caseHistory.getPast_history())) {
                                        pastHistoryTitleTv.setVisibility(View.GONE);
                                        pastHistoryTv.setVisibility(View.GONE);
                                    } else {
                                        pastHistoryTv.setText(caseHistory.getPast_history());
                                    }

                                    if (StringUtil.isEmpty(caseHistory.getFirst_diagnosis())) {
                                        initDiagnosisTitleTv.setVisibility(View.GONE);
                                        initDiagnosisTv.setVisibility(View.GONE);
                                    } else {
                                        initDiagnosisTitleTv.setVisibility(View.VISIBLE);
                                        initDiagnosisTv.setVisibility(View.VISIBLE);
                                        initDiagnosisTv.setText(caseHistory.getFirst_diagnosis());
                                    }

                                    if (StringUtil.isEmpty(caseHistory.getPhysical_examination())) {
                                        physicalExamTitleTv.setVisibility(View.GONE);
                                        physicalExamTv.setVisibility(View.GONE);
                                    } else {
                                        physicalExamTitleTv.setVisibility(View.VISIBLE);
                                        physicalExamTv.setVisibility(View.VISIBLE);
                                        physicalExamTv.setText(caseHistory.getPhysical_examination());
                                    }

                                    if (StringUtil.isEmpty(caseHistory.getAssist_examination())) {
                                        auxiliaryExamTitleTv.setVisibility(View.GONE);
                                        auxiliaryExamTv.setVisibility(View.GONE);
                                    } else {
                                        auxiliaryExamTitleTv.setVisibility(View.VISIBLE);
                                        auxiliaryExamTv.setVisibility(View.VISIBLE);
                                        auxiliaryExamTv.setText(caseHistory.getAssist_examination());
                                    }

                                    if (StringUtil.isEmpty(caseHistory.getTreat_process())) {
                                        treatmentTitleTv.setVisibility(View.GONE);
                                        treatmentTv.setVisibility(View.GONE);
                                    } else {
                                        treatmentTitleTv.setVisibility(View.VISIBLE);
                                        treatmentTv.setVisibility(View.VISIBLE);
                                        treatmentTv.setText(caseHistory.getTreat_process());
                                    }

                                }

                                // Both start empty and stay empty if no expert is marked
                                // organizer, so the opinion rows then show blank text.
                                String conclusion = "";
                                String diagnosis = "";
                                StringBuffer consultExpertsSb = new StringBuffer();

                                List<ConsultExpertResp> experts = resp.getConsult_experts();
                                if (CollectionVerify.isNotEmpty(experts)) {
                                    Iterator<ConsultExpertResp> iterator = experts.iterator();
                                    if (iterator.hasNext()) {
                                        // The first expert is handled before the loop so that
                                        // separators go only between names. Experts A, B and C
                                        // give "A\nB\nC".
                                        ConsultExpertResp expert = iterator.next();
                                        consultExpertsSb.append(expert.getUser_name());

                                        if (expert.isIs_organizer()) {
                                            diagnosis = expert.getDiagnosis();
                                            conclusion = expert.getRecommend();
                                        }
                                        while (iterator.hasNext()) {
                                            consultExpertsSb.append("\n");
                                            expert = iterator.next();
                                            // A later organizer overwrites an earlier one. With A
                                            // and C both organizers, the diagnosis and
                                            // recommendation come from C.
                                            if (expert.isIs_organizer()) {
                                                diagnosis = expert.getDiagnosis();
                                                conclusion = expert.getRecommend();
                                            }
                                            consultExpertsSb.append(expert.getUser_name());
                                        }
                                    }
                                }
                                conclusionTitleTv.setText(TextBuilders.newBuilderFrom("会诊医生：")
                                        .append(consultExpertsSb.toString())
                                        .toString());

                                // MDT shows only the organizer's diagnosis under the
                                // treatment-plan title and hides the second row. CIS shows the
                                // diagnosis and then the recommendation under their own titles.
                                if ("MDT".equalsIgnoreCase(consultDetail.getConsult_kind_code())) {
                                    sightTitleTv.setText("最终治疗方案：");
                                    sightTv.setText(diagnosis);
                                    diagnosisTitleTv.setVisibility(View.GONE);
                                    diagnosisTv.setVisibility(View.GONE);
                                } else if ("CIS".equalsIgnoreCase(consultDetail.getConsult_kind_code())) {
                                    sightTitleTv.setText("诊断意见：");
                                    sightTv.setText(diagnosis);
                                    diagnosisTitleTv.setText("治疗建议：");
                                    diagnosisTv.setText(conclusion);
                                }

                                // Each card starts collapsed: the apply-info block is hidden and
                                // the frame is marked selected.
                                ConstraintLayout applyInfoLayout = clinicHistoryView.findViewById(R.id.image_consult_apply_info_clayout);
                                TextView titleTv = clinicHistoryView.findViewById(R.id.shrink_tv);
                                FrameLayout shrinkFlayout = clinicHistoryView.findViewById(R.id.shrink_flayout);
                                shrinkFlayout.setSelected(true);
                                titleTv.setText("展开更多");
                                applyInfoLayout.setVisibility(View.GONE);

                                // Selected means the next tap expands. On the first tap, selected
                                // is true, so the block is shown and the label changes; selected
                                // then becomes false, and the next tap collapses it again.
                                shrinkFlayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        boolean selected = v.isSelected();
                                        if (!selected) {
                                            applyInfoLayout.setVisibility(View.GONE);
                                            titleTv.setText("展开更多");
                                        } else {
                                            applyInfoLayout.setVisibility(View.VISIBLE);
                                            titleTv.setText("收起更多");
                                        }
                                        v.setSelected(!selected);
                                    }
                                });

                                ConstraintLayout consultDataViewCl = clinicHistoryView.findViewById(R.id.consult_data_view_cl);
                                // The listener captures this entry's resp and consultDetail.
                                // hasImage is true when the entry already carries observations,
                                // which lets openConsultImage skip the server lookup.
                                consultDataViewCl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        openConsultImage(ConsultationHistoryActivity.this,
                                                CollectionVerify.isNotEmpty(resp.getConsultObservations()),
                                                consultDetail.getId(), consultDetail.getSource_id(),
                                                consultDetail.getSource(), consultDetail.getConsult_kind_code());
                                    }
                                });

                                // Cards are added in the order the response lists them.
                                historyGrid.addView(clinicHistoryView);

                            } else {
                                // Imaging and other non-clinic kinds use a layout with an
                                // exam-item row instead of the exam, treatment and conclusion rows
                                // of the clinic card.
                                View imageHistoryView = layoutInflater.inflate(R.layout.item_medical_history_consult, historyGrid, false);

                                TextView consultDateTv = imageHistoryView.findViewById(R.id.consult_date_tv);
                                TextView serviceNameTv = imageHistoryView.findViewById(R.id.service_name_tv);
                                TextView examTypeTv = imageHistoryView.findViewById(R.id.exam_type_tv);
                                TextView examItemTv = imageHistoryView.findViewById(R.id.exam_item_tv);
                                TextView purposeTv = imageHistoryView.findViewById(R.id.purpose_tv);
                                TextView conclusionTitleTv = imageHistoryView.findViewById(R.id.conclusion_title_tv);
                                TextView sightTv = imageHistoryView.findViewById(R.id.sight_tv);
                                TextView sightTitleTv = imageHistoryView.findViewById(R.id.sight_title_tv);
                                TextView diagnosisTv = imageHistoryView.findViewById(R.id.diagnosis_tv);
                                TextView diagnosisTitleTv = imageHistoryView.findViewById(R.id.diagnosis_title_tv);

                                TextView applyHospitalTitleTv = imageHistoryView.findViewById(R.id.apply_hospital_title_tv);
                                TextView applyHospitalTv = imageHistoryView.findViewById(R.id.apply_hospital_tv);
                                TextView applyDepartmentTitleTv = imageHistoryView.findViewById(R.id.apply_department_title_tv);
                                TextView applyDepartmentTv = imageHistoryView.findViewById(R.id.apply_department_tv);
                                TextView applyDoctorTitleTv = imageHistoryView.findViewById(R.id.apply_doctor_title_tv);
                                TextView applyDoctorTv = imageHistoryView.findViewById(R.id.apply_doctor_tv);

                                TextView clinicalDiagnosisTitleTv = imageHistoryView.findViewById(R.id.clinical_diagnosis_title_tv);
                                TextView clinicalDiagnosisTv = imageHistoryView.findViewById(R.id.clinical_diagnosis_tv);
                                TextView familyHistoryTitleTv = imageHistoryView.findViewById(R.id.family_history_title_tv);
                                TextView familyHistoryTv = imageHistoryView.findViewById(R.id.family_history_tv);
                                TextView medicalHistoryTitleTv = imageHistoryView.findViewById(R.id.medical_history_title_tv);
                                TextView medicalHistoryTv = imageHistoryView.findViewById(R.id.medical_history_tv);
                                TextView allergiesHistoryTitleTv = imageHistoryView.findViewById(R.id.allergies_history_title_tv);
                                TextView allergiesHistoryTv = imageHistoryView.findViewById(R.id.allergies_history_tv);
                                TextView pastHistoryTitleTv = imageHistoryView.findViewById(R.id.past_history_title_tv);
                                TextView pastHistoryTv = imageHistoryView.findViewById(R.id.past_history_tv);
                                TextView initDiagnosisTitleTv = imageHistoryView.findViewById(R.id.init_diagnosis_title_tv);
                                TextView initDiagnosisTv = imageHistoryView.findViewById(R.id.init_diagnosis_tv);

                                if (consultDetail != null) {
                                    consultDateTv.setText(consultDetail.getConsult_date());
                                    serviceNameTv.setText(consultDetail.getConsult_center_name());
                                    // The prefix is chosen by kind code ignoring case, and an
                                    // unknown code gives no prefix. Kind "RIS" with examine type
                                    // "CT" gives "放射会诊-CT", and an unknown kind with "CT" gives
                                    // just "CT".
                                    examTypeTv.setText(TextBuilders.newBuilderFrom(
                                            "ris".equalsIgnoreCase(consultDetail.getConsult_kind_code()) ? "放射会诊-"
                                                    : ("uis".equalsIgnoreCase(consultDetail.getConsult_kind_code()) ? "超声会诊-"
                                                    : ("ecg".equalsIgnoreCase(consultDetail.getConsult_kind_code()) ? "心电会诊-"
                                                    //病理会诊
                                                    : ("pis".equalsIgnoreCase(consultDetail.getConsult_kind_code()) ? "病理会诊-" : "")))
                                    )
                                            .append(consultDetail.getExamine_type())
                                            .toString());
                                    if (CollectionVerify.isNotEmpty(consultDetail.getExamItems())) {
                                        // Exam items are joined by "|", so [A, B] gives "A|B".
                                        // With no items, the text is left as the layout defines
                                        // it.
                                        examItemTv.setText(Joiner.on("|").join(consultDetail.getExamItems()));
                                    }

                                    purposeTv.setText(consultDetail.getPurpose());
                                    if (StringUtil.isEmpty(consultDetail.getRequest_org_name())) {
                                        applyHospitalTitleTv.setVisibility(View.GONE);
                                        applyHospitalTv.setVisibility(View.GONE);
                                    } else {
                                        applyHospitalTv.setText(consultDetail.getRequest_org_name());
                                    }
                                    if (StringUtil.isEmpty(consultDetail.getRequest_office_name())) {
                                        applyDepartmentTitleTv.setVisibility(View.GONE);
                                        applyDepartmentTv.setVisibility(View.GONE);
                                    } else {
                                        applyDepartmentTv.setText(consultDetail.getRequest_office_name());
                                    }
                                    if (StringUtil.isEmpty(consultDetail.getRequest_user_name())) {
                                        applyDoctorTitleTv.setVisibility(View.GONE);
                                        applyDoctorTv.setVisibility(View.GONE);
                                    } else {
                                        applyDoctorTv.setText(consultDetail.getRequest_user_name());
                                    }
                                }

                                ConsultDetailsResp.ConsultCaseHistoryBean caseHistory = resp.getConsult_case_history();
                                if (caseHistory != null) {
                                    // Same hide-when-empty rule as the clinic card, plus a
                                    // clinical-diagnosis row that only this layout has.
                                    if (StringUtil.isEmpty(caseHistory.getClinic_diagnosis())) {
                                        clinicalDiagnosisTitleTv.setVisibility(View.GONE);
                                        clinicalDiagnosisTv.setVisibility(View.GONE);
                                    } else {
                                        clinicalDiagnosisTv.setText(caseHistory.getClinic_diagnosis());
                                    }
                                    if (StringUtil.isEmpty(caseHistory.getFamily_history())) {
                                        familyHistoryTitleTv.setVisibility(View.GONE);
                                        familyHistoryTv.setVisibility(View.GONE);
                                    } else {
                                        familyHistoryTv.setText(caseHistory.getFamily_history());
                                    }
                                    if (StringUtil.isEmpty(caseHistory.getMed_summary())) {
                                        medicalHistoryTitleTv.setVisibility(View.GONE);
                                        medicalHistoryTv.setVisibility(View.GONE);
                                    } else {
                                        medicalHistoryTv.setText(caseHistory.getMed_summary());
                                    }
                                    if (StringUtil.isEmpty(caseHistory.getAllergic_history())) {
                                        allergiesHistoryTitleTv.setVisibility(View.GONE);
                                        allergiesHistoryTv.setVisibility(View.GONE);
                                    } else {
                                        allergiesHistoryTv.setText(caseHistory.getAllergic_history());
                                    }
                                    if (StringUtil.isEmpty(caseHistory.getPast_history())) {
                                        pastHistoryTitleTv.setVisibility(View.GONE);
                                        pastHistoryTv.setVisibility(View.GONE);
                                    } else {
                                        pastHistoryTv.setText(caseHistory.getPast_history());
                                    }
                                    if (StringUtil.isEmpty(caseHistory.getFirst_diagnosis())) {
                                        initDiagnosisTitleTv.setVisibility(View.GONE);
                                        initDiagnosisTv.setVisibility(View.GONE);
                                    } else {
                                        initDiagnosisTitleTv.setVisibility(View.VISIBLE);
                                        initDiagnosisTv.setVisibility(View.VISIBLE);
                                        initDiagnosisTv.setText(caseHistory.getFirst_diagnosis());
                                    }
                                }
                                List<ConsultExpertResp> experts = resp.getConsult_experts();
                                if (CollectionVerify.isNotEmpty(experts)) {
                                    // only the first expert's opinion is shown for image consultations
                                    ConsultExpertResp expert = experts.get(0);
                                    // When the experts list is empty, the doctor, sight and
                                    // diagnosis rows keep their layout text.
                                    conclusionTitleTv.setText(TextBuilders.newBuilderFrom("会诊医生：")
                                            .append(expert.getUser_name())
                                            .toString());
                                    sightTitleTv.setText("所        见：");
                                    sightTv.setText(expert.getSight());
                                    diagnosisTitleTv.setText("诊断意见：");
                                    diagnosisTv.setText(expert.getDiagnosis());
                                }

                                // Same collapsed start and toggle logic as on the clinic card; see
                                // the listener there.
                                ConstraintLayout applyInfoLayout = imageHistoryView.findViewById(R.id.image_consult_apply_info_clayout);
                                TextView titleTv = imageHistoryView.findViewById(R.id.shrink_tv);
                                FrameLayout shrinkFlayout = imageHistoryView.findViewById(R.id.shrink_flayout);
                                shrinkFlayout.setSelected(true);
                                titleTv.setText("展开更多");
                                applyInfoLayout.setVisibility(View.GONE);

                                shrinkFlayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        boolean selected = v.isSelected();
                                        if (!selected) {
                                            applyInfoLayout.setVisibility(View.GONE);
                                            titleTv.setText("展开更多");
                                        } else {
                                            applyInfoLayout.setVisibility(View.VISIBLE);
                                            titleTv.setText("收起更多");
                                        }
                                        v.setSelected(!selected);
                                    }
                                });

                                ConstraintLayout consultDataViewCl = imageHistoryView.findViewById(R.id.consult_data_view_cl);
                                consultDataViewCl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        openConsultImage(ConsultationHistoryActivity.this,
                                                CollectionVerify.isNotEmpty(resp.getConsultObservations()),
                                                consultDetail.getId(), consultDetail.getSource_id(),
                                                consultDetail.getSource(), consultDetail.getConsult_kind_code());

                                    }
                                });

                                // The imaging card joins the grid in response order, mixed with
                                // any clinic cards.
                                historyGrid.addView(imageHistoryView);
                            }
                        }
                    }
                }, throwable -> {
                    // On failure the message is shown and the dialog is hidden; the grid keeps its
                    // previous cards.
                    showToast(throwable.getMessage());
                    showProgressDialog(false, true);
                });
    }

    // Without local observations, asks the server for document images before opening the viewer.
    public static void openConsultImage(ConsultationHistoryActivity activity, boolean hasImage,
                                        String id, String requestId, Integer source, String consultKindCode) {
        // Local observations already prove there are images, so the viewer opens without a
        // request.
        if (hasImage) {
            activity.openImageWebView(true, id, requestId, source, consultKindCode);
        } else {
            activity.showProgressDialog(true, true);
            // Otherwise the view URLs are fetched first. The stored disposable lets onDestroy
            // cancel the request if the screen closes before it answers.
            activity.imageDisposable = AppHelpers.applyUiTransform(activity.consultManager.getViewUrls(id, requestId, source, null, 3))
                    .subscribe(imageList -> {
                                activity.showProgressDialog(false, true);
                                // An empty or null result passes hasImage false, so
                                // openImageWebView shows the no-image toast instead of opening the
                                // viewer.
                                activity.openImageWebView(CollectionVerify.isNotEmpty(imageList), id, requestId, source, consultKindCode);
                            },
                            throwable -> {
                                activity.showProgressDialog(false, true);
                                activity.showToast(throwable.getMessage());
                            });
        }
    }

    public final void openImageWebView(boolean hasImage, String id, String requestId, Integer source, String consultKindCode) {
        // The viewer URL is built from the saved web base address plus the consult id and fixed
        // query parameters.
        if (hasImage) {
            // The base address comes from the preference key API_WEB_ADDRESS, and the path is
            // appended directly to it, so the stored value must end where the path can follow.
            String baseUrl = AppPrefs.getString("API_WEB_ADDRESS");
            StringBuffer webUrl = new StringBuffer(TextBuilders.concat(baseUrl,
                    "telemedicine/consult/appImageView?id=", id, "&historyType=10"));
            String MDT_KIND = "MDT";
            // MDT (ignoring case) maps to businessType 4, and every other kind to 3. Id 42, kind
            // MDT, request id null and source 2 give
            // "?id=42&historyType=10&businessType=4&sourceId=&source=2" after the path.
            String businessType = (MDT_KIND.equalsIgnoreCase(consultKindCode) ? "4" : "3");
            webUrl.append(TextBuilders.newBuilderFrom("&businessType=").append(businessType).toString());
            // Null values become empty parameters, because StringBuffer.append would otherwise
            // write the text "null".
            webUrl.append("&sourceId=").append(requestId == null ? "" : requestId);
            webUrl.append("&source=").append(source == null ? "" : source);

            Intent intent = new Intent(activity, WebViewTokenActivity.class);
            // The web screen receives the finished URL under the extra key "url".
            intent.putExtra("url", webUrl.toString());
            startActivity(intent);
        } else {
            // With no images, only a toast is shown and no screen is started.
            showToast("暂无影像");
        }
    }

    @Override
    public void onDestroy() {
        // Both subscriptions are disposed so that their callbacks no longer run against the views
        // of a destroyed activity. Each is checked for null because a request may never have
        // started.
        if (disposable != null) {
            disposable.dispose();
        }
        if (imageDisposable != null) {
            imageDisposable.dispose();
        }

        super.onDestroy();
    }
}
