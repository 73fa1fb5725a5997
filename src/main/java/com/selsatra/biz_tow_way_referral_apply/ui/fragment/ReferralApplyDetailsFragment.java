/*
 * Renders one referral detail response as a vertical list of five sections: status, application
 * info, referral summary, patient info and transfer-out info. initViews gets the activity-scoped
 * DetailsViewModel and observes its referral detail with the view lifecycle. On each emission it
 * clears the container, then inflates, fills and adds each section in that order. The service
 * state sets the status colours and reason line, the date title, and which collapsible sections
 * start open. Three static click listeners keep the views of one build and switch their section
 * between shown and hidden. A later emission replaces both those views and their listeners.
 */
package com.selsatra.biz_tow_way_referral_apply.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import app.text.TextBuilders;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.biz_tow_way_referral_apply.R;
import com.selsatra.biz_tow_way_referral_apply.R2;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.ui.utils.StatusUtils;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_remote_collaboration.response.referral.ReferralDetailResp;

/**
 * 双向转诊-申请情况状态、申请信息、申请单
 */
public class ReferralApplyDetailsFragment extends BaseFragment {

    /**
     * Creates the fragment with an empty argument Bundle. No data is read from arguments;
     * everything comes from the shared view model.
     */
    public static ReferralApplyDetailsFragment newInstance() {
        ReferralApplyDetailsFragment fragment = new ReferralApplyDetailsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the content_ll container bound below, because every section is
        // added to it at runtime.
        return R.layout.fragment_referral_apply_detalis;
    }

    /**
     * Every section is added here. It is cleared at the start of each emission so the sections are
     * never stacked twice.
     */
    @BindView(R2.id.content_ll)
    public LinearLayout mContentLl;

    /**
     * Set in initViews before the observer is registered, so it is ready whenever the lambda
     * inflates a section.
     */
    public LayoutInflater inflater;

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        inflater = LayoutInflater.from(activity);
        // ViewModelProviders.of(getActivity()) scopes the model to the host activity, so any
        // fragment of that activity asking for DetailsViewModel shares this referral detail.
        // Observing with getViewLifecycleOwner stops updates when this fragment's view is
        // destroyed. Per LiveData, a new view that starts observing receives the latest value
        // again.
        ViewModelProviders.of(getActivity()).get(DetailsViewModel.class)
                .getReferralDetail().observe(getViewLifecycleOwner(), resp -> {
                    // Clearing first turns every emission into a full rebuild. With a null
                    // response the container stays empty and no section is shown.
                    mContentLl.removeAllViews();
                    if (resp == null)
                        return;
                    // Read once and reused by several later choices: status styling, the date
                    // title, the summary's default expansion, and the initial state of patient and
                    // transfer-out info.
                    int serviceState = resp.getService_state();

                    // ------------申请状态------------
                    View stateLayout = inflater.inflate(R.layout.layout_consult_state, mContentLl, false);

                    // Each section is inflated with attachToRoot false, so the container's layout
                    // params apply but the view is only added once it has been filled.
                    TextView stateTv = stateLayout.findViewById(R.id.state_tv);
                    TextView countdownTv = stateLayout.findViewById(R.id.consult_countdown_tv);
                    View line = stateLayout.findViewById(R.id.line);
                    TextView reasonTv = stateLayout.findViewById(R.id.reason_tv);
                    // The countdown, divider and reason start hidden, and only the branches below
                    // may change that. State 10, and any state without a case, shows the status
                    // text alone.
                    countdownTv.setVisibility(View.GONE);
                    line.setVisibility(View.GONE);
                    reasonTv.setVisibility(View.GONE);
                    // Default status colour. State 10 replaces it in its branch, and the helper
                    // calls below receive their own colours.
                    stateTv.setTextColor(Color.parseColor("#2B354A"));
                    switch (serviceState) {
                        case 20:
                            // States 20, -2, -3 and -4 pass the status view, reason view, divider
                            // and two colours to styleStateAndReason. A label and the remark are
                            // appended to the builder it returns; state -4 uses miss_reason
                            // instead of the remark. The result becomes the reason text.
                            reasonTv.setText(ConsultDateFormatter.styleStateAndReason("#1BB54A", stateTv, "#EF8900", reasonTv, line, 0, 0)
                                    .append("备注：").append(resp.getRemark()).toString());
                            break;
                        case 10:
                            stateTv.setTextColor(Color.parseColor("#1BB54A"));
                            break;
                        // States -3 and -2 share one branch, using the same red for both the
                        // status and the reason.
                        case -3:
                        case -2:
                            reasonTv.setText(ConsultDateFormatter.styleStateAndReason("#ff6f6f", stateTv, "#ff6f6f", reasonTv, line, 0, 0)
                                    .append("审核信息：").append(resp.getRemark()).toString());
                            break;
                        case -1:
                            // State -1 does not use the helper. It colours the reason red and
                            // makes the divider and reason visible itself.
                            reasonTv.setTextColor(Color.parseColor("#ff6f6f"));
                            line.setVisibility(View.VISIBLE);
                            reasonTv.setVisibility(View.VISIBLE);
                            reasonTv.setText("取消原因：" + resp.getRemark());
                            break;
                        case -4:
                            reasonTv.setText(ConsultDateFormatter.styleStateAndReason("#EF8900", stateTv, "#EF8900", reasonTv, line, 0, 0)
                                    .append("爽约原因：").append(resp.getMiss_reason()).toString());
                            break;
                    }

                    // Set after the switch, so every state gets its text from StatusUtils,
                    // including states that have no case above.
                    stateTv.setText(StatusUtils.getReferralStatusText(serviceState));
                    // Added first, so the status block sits at the top of the list.
                    mContentLl.addView(stateLayout);

                    // ------------申请信息------------
                    View infoLayout = inflater.inflate(R.layout.layout_referral_apply_info, mContentLl, false);

                    // These ids must exist in layout_referral_apply_info. Otherwise findViewById
                    // returns null and the first setter call on that view throws.
                    TextView patientNameTv = infoLayout.findViewById(R.id.patient_name_tv);
                    ImageView patientHeadPicImg = infoLayout.findViewById(R.id.patient_head_pic_img);
                    TextView patientSexTv = infoLayout.findViewById(R.id.patient_sex_tv);
                    TextView patientAgeTv = infoLayout.findViewById(R.id.patient_age_tv);
                    TextView patientClassTv = infoLayout.findViewById(R.id.patientClass_tv);
                    TextView typeTv = infoLayout.findViewById(R.id.type_tv);
                    TextView patientPhoneTv = infoLayout.findViewById(R.id.patient_phone_tv);
                    TextView toOrgNameTv = infoLayout.findViewById(R.id.to_org_name_tv);
                    TextView toDepartmentTv = infoLayout.findViewById(R.id.to_department_tv);
                    TextView toDoctorNameTv = infoLayout.findViewById(R.id.to_doctor_name_tv);
                    TextView expectedDataTitleTv = infoLayout.findViewById(R.id.expected_data_title_tv);
                    TextView expectedDataTv = infoLayout.findViewById(R.id.expected_data_tv);
                    TextView outPatientTypeTv = infoLayout.findViewById(R.id.out_patient_type_tv);
                    // This reason_tv is looked up inside the info layout, so it is a different
                    // view from the reason_tv of the status layout.
                    TextView purposeTv = infoLayout.findViewById(R.id.reason_tv);

                    patientNameTv.setText(resp.getPatient_name());
                    // Sex codes 1 and 2 choose both the label and the avatar. Any other code keeps
                    // 未知 and the default avatar.
                    String sex = "未知";
                    switch (resp.getPatient_sex()) {
                        case 1:
                            sex = "男";
                            patientHeadPicImg.setImageResource(R.drawable.patient_boy);
                            break;
                        case 2:
                            sex = "女";
                            patientHeadPicImg.setImageResource(R.drawable.patient_girl);
                            break;
                        default:
                            patientHeadPicImg.setImageResource(R.drawable.sex_defalut);
                            break;
                    }
                    patientSexTv.setText(sex);
                    // Age and unit are joined only when age is positive. Age 5 with unit 岁 shows
                    // 5岁, while 0 or a negative age leaves the field blank.
                    patientAgeTv.setText(resp.getAge() > 0 ? (resp.getAge() + resp.getAge_unit()) : "");
                    patientPhoneTv.setText(resp.getPatient_phone());

                    // Starting colours for the two tags. The branches below may replace them, and
                    // both drawables are painted with the final values after the if/else.
                    int patientClassColor = Color.parseColor("#999999");
                    int typeBgColor = Color.parseColor("#1BB54A");

                    // Only kind 10 takes this branch. Every other kind value goes to the 住院
                    // branch.
                    if (resp.getKind() == 10) {// 门诊
                        // The boolean from checkPatientClass chooses the 普通 label. Otherwise
                        // level code 1 gives 急症. Any other code leaves typeTv with whatever text
                        // the layout holds.
                        if (ConsultDateFormatter.checkPatientClass(patientClassTv, "门", resp, "0")) {
                            typeTv.setText("普通");
                        } else if ("1".equalsIgnoreCase(resp.getIiiness_level_code())) {
                            typeBgColor = Color.parseColor("#FF6F6F");
                            typeTv.setText("急症");
                        }

                        // Only this branch shows the clinic type and the target doctor.
                        // clinic_kind 1 reads 普通, and any other value reads 专家.
                        outPatientTypeTv.setVisibility(View.VISIBLE);
                        outPatientTypeTv.setText(String.format("门诊类型：%s", resp.getClinic_kind()
                                == 1 ? "普通" : "专家"));
                        toDoctorNameTv.setVisibility(View.VISIBLE);
                    } else {// 住院
                        // The class tag turns blue on this path. Level codes B, C and D are
                        // compared ignoring case, so a lowercase b still gives B级危重. D keeps the
                        // default green fill.
                        patientClassColor = Color.parseColor("#1C8BE4");
                        if (ConsultDateFormatter.checkPatientClass(patientClassTv, "住", resp, "A")) {
                            typeBgColor = Color.parseColor("#F90101");
                            typeTv.setText("A级濒危");
                        } else if ("B".equalsIgnoreCase(resp.getIiiness_level_code())) {
                            typeBgColor = Color.parseColor("#FA6200");
                            typeTv.setText("B级危重");
                        } else if ("C".equalsIgnoreCase(resp.getIiiness_level_code())) {
                            typeBgColor = Color.parseColor("#F4AE06");
                            typeTv.setText("C级急症");
                        } else if ("D".equalsIgnoreCase(resp.getIiiness_level_code())) {
                            typeTv.setText("D级非急症");
                        }

                        // Hidden here, so a 住院 record shows neither the clinic type nor the doctor
                        // line.
                        outPatientTypeTv.setVisibility(View.GONE);
                        toDoctorNameTv.setVisibility(View.GONE);
                    }
                    // Both tag backgrounds are cast to GradientDrawable, so the layout must give
                    // them shape drawables or a ClassCastException follows. The class tag gets a
                    // white fill, a 1 px border and text in patientClassColor.
                    GradientDrawable gradientDrawable = (GradientDrawable) patientClassTv.getBackground();
                    gradientDrawable.setStroke(1, patientClassColor);// 色值
                    gradientDrawable.setColor(Color.WHITE);
                    patientClassTv.setTextColor(patientClassColor);
                    // typeBgColor is used for both the border and the fill, so the type tag shows
                    // as a solid block of that colour.
                    gradientDrawable = (GradientDrawable) typeTv.getBackground();
                    gradientDrawable.setStroke(1, typeBgColor);// 色值
                    gradientDrawable.setColor(typeBgColor);

                    // The doctor line is filled even on the 住院 path, where it was just hidden.
                    toOrgNameTv.setText(String.format("转往机构：%s", resp.getReferral_org_name()));// 医院名称
                    toDepartmentTv.setText(String.format("转往科室：%s", resp.getReferral_office_name()));// 科室名称
                    toDoctorNameTv.setText(String.format("转往医生：%s", resp.getReferral_user_name()));// 医生姓名

                    // States 20, 30 and -4 label the date 入院时间. Every other state, including
                    // unknown ones, uses 期望时间, and the same date value is shown either way.
                    if (serviceState == 20 ||
                            serviceState == 30 ||
                            serviceState == -4) {
                        expectedDataTitleTv.setText("入院时间：");
                    } else {
                        expectedDataTitleTv.setText("期望时间：");
                    }
                    expectedDataTv.setText(resp.getReferral_visit_date());
                    purposeTv.setText(resp.getPurpose());// 转诊目的
                    // Application info goes second, under the status block.
                    mContentLl.addView(infoLayout);

                    // ------------转诊单------------
                    View summaryLayout = inflater.inflate(R.layout.layout_referral_summary,
                            mContentLl, false);

                    // Holds all summary fields. It stays visible only when at least one field has
                    // text.
                    ConstraintLayout referralSummaryCl = summaryLayout.findViewById(R.id.referral_summary_cl);// 转诊单内容布局
                    TextView familyHistoryTitleTv = summaryLayout.findViewById(R.id.family_history_title_tv);
                    TextView familyHistoryTv = summaryLayout.findViewById(R.id.family_history_tv);
                    TextView initDiagnosisTitleTv = summaryLayout.findViewById(R.id.init_diagnosis_title_tv);
                    TextView initDiagnosisTv = summaryLayout.findViewById(R.id.init_diagnosis_tv);
                    TextView medicalHistoryTitleTv = summaryLayout.findViewById(R.id.medical_history_title_tv);
                    TextView medicalHistoryTv = summaryLayout.findViewById(R.id.medical_history_tv);
                    TextView allergiesHistoryTitleTv = summaryLayout.findViewById(R.id.allergies_history_title_tv);
                    TextView allergiesHistoryTv = summaryLayout.findViewById(R.id.allergies_history_tv);
                    TextView pastHistoryTitleTv = summaryLayout.findViewById(R.id.past_history_title_tv);
                    TextView pastHistoryTv = summaryLayout.findViewById(R.id.past_history_tv);
                    TextView physicalExamTitleTv = summaryLayout.findViewById(R.id.physical_exam_title_tv);
                    TextView physicalExamTv = summaryLayout.findViewById(R.id.physical_exam_tv);
                    TextView auxiliaryExamTitleTv = summaryLayout.findViewById(R.id.auxiliary_exam_title_tv);
                    TextView auxiliaryExamTv = summaryLayout.findViewById(R.id.auxiliary_exam_tv);
                    TextView treatmentTitleTv = summaryLayout.findViewById(R.id.treatment_title_tv);
                    TextView treatmentTv = summaryLayout.findViewById(R.id.treatment_tv);

                    FrameLayout shrinkFl = summaryLayout.findViewById(R.id.shrink_fl);
                    TextView shrinkTv = summaryLayout.findViewById(R.id.shrink_tv);

                    // Set to true when any of the eight summary fields has text. A null case
                    // history leaves it false.
                    boolean hasApplyInfo = false;// 是否有申请单内容
                    ReferralDetailResp.ReferralCaseHistoryBean referralBean = resp.getReferral_case_history();
                    if (referralBean != null) {
                        // The empty check looks at both diagnoses, but the text shown depends on
                        // kind. Kind 10 shows clinic_diagnosis under 临床诊断; other kinds show
                        // first_diagnosis under 初步诊断.
                        if (StringUtil.isEmpty(referralBean.getFirst_diagnosis())
                                && StringUtil.isEmpty(referralBean.getClinic_diagnosis())) {
                            initDiagnosisTv.setText("- -");
                        } else {
                            hasApplyInfo = true;
                            if (resp.getKind() == 10) {// 门诊
                                initDiagnosisTitleTv.setText("临床诊断：");
                                initDiagnosisTv.setText(referralBean.getClinic_diagnosis());
                            } else {
                                initDiagnosisTitleTv.setText("初步诊断：");
                                initDiagnosisTv.setText(referralBean.getFirst_diagnosis());
                            }
                        }

                        // Each remaining field follows one pattern: when empty it shows "- -", and
                        // when filled it shows the text and sets hasApplyInfo. For example, a
                        // record with only an allergy history still gets the toggle button.
                        if (StringUtil.isEmpty(referralBean.getTreat_process())) {
                            treatmentTv.setText("- -");
                        } else {
                            hasApplyInfo = true;
                            treatmentTv.setText(referralBean.getTreat_process());
                        }
                        if (StringUtil.isEmpty(referralBean.getMed_summary())) {
                            medicalHistoryTv.setText("- -");
                        } else {
                            hasApplyInfo = true;
                            medicalHistoryTv.setText(referralBean.getMed_summary());
                        }
                        if (StringUtil.isEmpty(referralBean.getFamily_history())) {
                            familyHistoryTv.setText("- -");
                        } else {
                            hasApplyInfo = true;
                            familyHistoryTv.setText(referralBean.getFamily_history());
                        }
                        if (StringUtil.isEmpty(referralBean.getAllergic_history())) {
                            allergiesHistoryTv.setText("- -");
                        } else {
                            hasApplyInfo = true;
                            allergiesHistoryTv.setText(referralBean.getAllergic_history());
                        }
                        if (StringUtil.isEmpty(referralBean.getPast_history())) {
                            pastHistoryTv.setText("- -");
                        } else {
                            hasApplyInfo = true;
                            pastHistoryTv.setText(referralBean.getPast_history());
                        }
                        if (StringUtil.isEmpty(referralBean.getPhysical_examination())) {
                            physicalExamTv.setText("- -");
                        } else {
                            hasApplyInfo = true;
                            physicalExamTv.setText(referralBean.getPhysical_examination());
                        }
                        if (StringUtil.isEmpty(referralBean.getAssist_examination())) {
                            auxiliaryExamTv.setText("- -");
                        } else {
                            hasApplyInfo = true;
                            auxiliaryExamTv.setText(referralBean.getAssist_examination());
                        }
                    }
                    // With content, the toggle is shown and its starting state depends on the
                    // service state. Without content, the else branch hides the summary content.
                    if (hasApplyInfo) {
                        shrinkFl.setVisibility(View.VISIBLE);

                        // 是否默认展开更多
                        if (serviceState == -2
                                || serviceState == 20
                                || serviceState == -3
                                || serviceState == -4
                                || serviceState == 30) {
                            shrinkFl.setSelected(false);
                            shrinkTv.setText("展开更多");
                        } else {
                            shrinkFl.setSelected(true);
                            shrinkTv.setText("收起更多");
                        }
                        // Only these five fields follow the toggle; diagnosis, treatment and
                        // medical history stay visible. Keep this list matched with the views
                        // handed to ShrinkClickListener, or a click will leave fields out of step.
                        familyHistoryTitleTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);
                        familyHistoryTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);
                        allergiesHistoryTitleTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);
                        allergiesHistoryTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);
                        pastHistoryTitleTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);
                        pastHistoryTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);
                        physicalExamTitleTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);
                        physicalExamTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);
                        auxiliaryExamTitleTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);
                        auxiliaryExamTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);

                        // 展开、收起按钮
                        shrinkFl.setOnClickListener(new ShrinkClickListener(this, shrinkFl, shrinkTv,
                                familyHistoryTitleTv, familyHistoryTv, allergiesHistoryTitleTv, allergiesHistoryTv,
                                pastHistoryTitleTv, pastHistoryTv, physicalExamTitleTv, physicalExamTv,
                                auxiliaryExamTitleTv, auxiliaryExamTv));
                    } else {
                        // Reached only when hasApplyInfo is false, so this always evaluates to
                        // GONE and the summary content is hidden.
                        referralSummaryCl.setVisibility(hasApplyInfo ? View.VISIBLE : View.GONE);
                    }
                    // The summary section is appended even when its content is hidden.
                    mContentLl.addView(summaryLayout);

                    // ------------病人信息------------
                    View patientLayout = inflater.inflate(R.layout.layout_referral_patient_info, mContentLl, false);

                    // Each of the last two layouts has its own shrink_fl. Each lookup is scoped to
                    // its inflated view, so it cannot pick up the summary's toggle.
                    FrameLayout patientFl = patientLayout.findViewById(R.id.shrink_fl);
                    ConstraintLayout patientInfoCl = patientLayout.findViewById(R.id.patient_info_cl);// 病人信息内容布局
                    TextView patientIdNumberTv = patientLayout.findViewById(R.id.patient_id_number_tv);
                    TextView clinicNumberTv = patientLayout.findViewById(R.id.clinic_number_tv);
                    TextView hospitalNumberTv = patientLayout.findViewById(R.id.hospital_number_tv);
                    TextView addressTv = patientLayout.findViewById(R.id.address_tv);
                    TextView guardianNameTv = patientLayout.findViewById(R.id.guardian_name_tv);
                    TextView guardianIdNumberTv = patientLayout.findViewById(R.id.guardian_id_number_tv);
                    TextView relationshipTv = patientLayout.findViewById(R.id.relationship_tv);
                    TextView phoneTv = patientLayout.findViewById(R.id.phone_tv);

                    // Each patient field shows its label with -- when empty, or the label followed
                    // by the value. Both ID numbers go through StringUtil.formatIdNumber first.
                    if (StringUtil.isEmpty(resp.getId_number())) {
                        patientIdNumberTv.setText("身份证号：--");
                    } else {
                        patientIdNumberTv.setText(TextBuilders.newBuilderFrom("身份证号：")
                                .append(StringUtil.formatIdNumber(resp.getId_number()))
                                .toString());
                    }
                    if (StringUtil.isEmpty(resp.getOut_patient_no())) {
                        clinicNumberTv.setText("门  诊  号：--");
                    } else {
                        clinicNumberTv.setText(TextBuilders.newBuilderFrom("门  诊  号：")
                                .append(resp.getOut_patient_no())
                                .toString());
                    }
                    if (StringUtil.isEmpty(resp.getIn_patient_no())) {
                        hospitalNumberTv.setText("住  院  号：--");
                    } else {
                        hospitalNumberTv.setText(TextBuilders.newBuilderFrom("住  院  号：")
                                .append(resp.getIn_patient_no())
                                .toString());
                    }
                    // The address shows -- only when all four parts are empty. Otherwise the parts
                    // are joined with no separator and null parts count as empty: province A, city
                    // null, district B and an empty address give AB.
                    if (StringUtil.isEmpty(resp.getProvince())
                            && StringUtil.isEmpty(resp.getCity())
                            && StringUtil.isEmpty(resp.getDistrict())
                            && StringUtil.isEmpty(resp.getAddress())) {
                        addressTv.setText("--");
                    } else {
                        addressTv.setText((resp.getProvince() == null ? "" : resp.getProvince())
                                + (resp.getCity() == null ? "" : resp.getCity())
                                + (resp.getDistrict() == null ? "" : resp.getDistrict())
                                + (resp.getAddress() == null ? "" : resp.getAddress()));
                    }
                    if (StringUtil.isEmpty(resp.getGuar_dian_name())) {
                        guardianNameTv.setText("监  护  人：--");
                    } else {
                        guardianNameTv.setText(TextBuilders.newBuilderFrom("监  护  人：")
                                .append(resp.getGuar_dian_name())
                                .toString());
                    }
                    if (StringUtil.isEmpty(resp.getGuar_dian_id_number())) {
                        guardianIdNumberTv.setText("身份证号：--");
                    } else {
                        guardianIdNumberTv.setText(TextBuilders.newBuilderFrom("身份证号：")
                                .append(StringUtil.formatIdNumber(resp.getGuar_dian_id_number()))
                                .toString());
                    }
                    if (StringUtil.isEmpty(resp.getGuar_dian_relation())) {
                        relationshipTv.setText("关        系：--");
                    } else {
                        relationshipTv.setText(TextBuilders.newBuilderFrom("关        系：")
                                .append(resp.getGuar_dian_relation())
                                .toString());
                    }
                    if (StringUtil.isEmpty(resp.getGuar_dian_phone())) {
                        phoneTv.setText("手  机  号：--");
                    } else {
                        phoneTv.setText(TextBuilders.newBuilderFrom("手  机  号：")
                                .append(resp.getGuar_dian_phone())
                                .toString());
                    }

                    // 展开、收起状态及内容显隐
                    boolean isSelected = serviceState == 5;
                    // Patient info starts open only in state 5. In every other state it starts
                    // collapsed.
                    patientFl.setSelected(isSelected);
                    patientInfoCl.setVisibility(isSelected ? View.VISIBLE : View.GONE);
                    // 展开、收起按钮
                    patientFl.setOnClickListener(new PatientInfoClickListener(this, patientFl, patientInfoCl));

                    // Fourth section, below the summary.
                    mContentLl.addView(patientLayout);

                    // ------------转出信息------------
                    View transferOutInfoLayout = inflater.inflate(R.layout.layout_referral_transfer_out_info, mContentLl, false);

                    // Same toggle-and-content arrangement as patient info, inside the transfer-out
                    // layout.
                    FrameLayout transferOutInfoFl = transferOutInfoLayout.findViewById(R.id.shrink_fl);
                    ConstraintLayout transferOutInfoCl = transferOutInfoLayout.findViewById(R.id.transfer_out_info_cl);// 转出信息内容布局
                    TextView requestHospitalNameTv = transferOutInfoLayout.findViewById(R.id.request_hospital_name_tv);
                    TextView requestDepartTv = transferOutInfoLayout.findViewById(R.id.request_depart_tv);
                    TextView requestDoctorTv = transferOutInfoLayout.findViewById(R.id.request_doctor_tv);

                    // The requesting hospital, department and doctor are shown without the empty
                    // checks used for the patient fields.
                    requestHospitalNameTv.setText(TextBuilders.newBuilderFrom("申请医院：")
                            .append(resp.getRequest_org_name())
                            .toString());
                    requestDepartTv.setText("申请科室：" + resp.getRequest_office_name());
                    requestDoctorTv.setText("申请医生：" + resp.getRequest_user_name());

                    // 初始化：展开、收起状态及内容显隐
                    boolean isTransferSelected = serviceState == 5;
                    // Same rule as patient info: this section starts open only in state 5.
                    transferOutInfoFl.setSelected(isTransferSelected);
                    transferOutInfoCl.setVisibility(isTransferSelected? View.VISIBLE : View.GONE);
                    // 展开、收起按钮
                    transferOutInfoFl.setOnClickListener(new TransferOutInfoClickListener(this, transferOutInfoFl, transferOutInfoCl));

                    // Added last, so the transfer-out info sits at the bottom of the list.
                    mContentLl.addView(transferOutInfoLayout);
                });
    }

    /**
     * Switches the five collapsible summary fields and the button label together. The selected
     * flag on shrinkFl is the only record of whether the section is expanded.
     */
    static class ShrinkClickListener implements View.OnClickListener {
        /**
         * These are views from one build of the summary. A later emission inflates new views with
         * a new listener, and this instance is no longer reached.
         */
        public final FrameLayout shrinkFl;
        public final TextView shrinkTv;
        public final TextView familyHistoryTitleTv;
        public final TextView familyHistoryTv;
        public final TextView allergiesHistoryTitleTv;
        public final TextView allergiesHistoryTv;
        public final TextView pastHistoryTitleTv;
        public final TextView pastHistoryTv;
        public final TextView physicalExamTitleTv;
        public final TextView physicalExamTv;
        public final TextView auxiliaryExamTitleTv;
        public final TextView auxiliaryExamTv;

        /**
         * The fragment argument is not stored; only the views are kept.
         */
        public ShrinkClickListener(ReferralApplyDetailsFragment referralApplyDetailsFragment, FrameLayout shrinkFl, TextView shrinkTv, TextView familyHistoryTitleTv, TextView familyHistoryTv, TextView allergiesHistoryTitleTv, TextView allergiesHistoryTv, TextView pastHistoryTitleTv, TextView pastHistoryTv, TextView physicalExamTitleTv, TextView physicalExamTv, TextView auxiliaryExamTitleTv, TextView auxiliaryExamTv) {
            this.shrinkFl = shrinkFl;
            this.shrinkTv = shrinkTv;
            this.familyHistoryTitleTv = familyHistoryTitleTv;
            this.familyHistoryTv = familyHistoryTv;
            this.allergiesHistoryTitleTv = allergiesHistoryTitleTv;
            this.allergiesHistoryTv = allergiesHistoryTv;
            this.pastHistoryTitleTv = pastHistoryTitleTv;
            this.pastHistoryTv = pastHistoryTv;
            this.physicalExamTitleTv = physicalExamTitleTv;
            this.physicalExamTv = physicalExamTv;
            this.auxiliaryExamTitleTv = auxiliaryExamTitleTv;
            this.auxiliaryExamTv = auxiliaryExamTv;
        }

        @Override
        public void onClick(View view) {
            // The current state is read from the view, so the first click inverts whatever
            // initViews set. A state -2 summary, which starts collapsed, opens on the first click.
            boolean selected = !this.shrinkFl.isSelected();
            // The label and flag are updated in the same call, so the text always matches the
            // expansion.
            this.shrinkTv.setText(selected ? "收起更多" : "展开更多");
            this.shrinkFl.setSelected(selected);
                // The same five fields as in initViews. Both lists must stay equal, or the initial
                // and toggled visibility disagree.
                this.familyHistoryTitleTv.setVisibility(selected ? View.VISIBLE : View.GONE);
            this.familyHistoryTv.setVisibility(selected ? View.VISIBLE : View.GONE);
            this.allergiesHistoryTitleTv.setVisibility(selected ? View.VISIBLE : View.GONE);
            this.allergiesHistoryTv.setVisibility(selected ? View.VISIBLE : View.GONE);
            this.pastHistoryTitleTv.setVisibility(selected ? View.VISIBLE : View.GONE);
            this.pastHistoryTv.setVisibility(selected ? View.VISIBLE : View.GONE);
            this.physicalExamTitleTv.setVisibility(selected ? View.VISIBLE : View.GONE);
            this.physicalExamTv.setVisibility(selected ? View.VISIBLE : View.GONE);
            this.auxiliaryExamTitleTv.setVisibility(selected ? View.VISIBLE : View.GONE);
            this.auxiliaryExamTv.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides the patient info content. The expanded state is kept as the selected flag on
     * patientFl.
     */
    static class PatientInfoClickListener implements View.OnClickListener {
        public final FrameLayout patientFl;
        public final ConstraintLayout patientInfoCl;

        /**
         * The fragment argument is not stored; only the toggle and the content view are kept.
         */
        public PatientInfoClickListener(ReferralApplyDetailsFragment referralApplyDetailsFragment, FrameLayout patientFl, ConstraintLayout patientInfoCl) {
            this.patientFl = patientFl;
            this.patientInfoCl = patientInfoCl;
        }

        @Override
        public void onClick(View view) {
            // Flips the flag and shows the content when selected.
            boolean selected = !this.patientFl.isSelected();
            // Writing the flag back lets the next click invert it again, so clicks alternate
            // between open and closed.
            this.patientFl.setSelected(selected);
            this.patientInfoCl.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The same toggle as PatientInfoClickListener, applied to the transfer-out section.
     */
    static class TransferOutInfoClickListener implements View.OnClickListener {
        public final FrameLayout transferOutInfoFl;
        public final ConstraintLayout transferOutInfoCl;

        /**
         * The fragment argument is not stored; only the two views are kept.
         */
        public TransferOutInfoClickListener(ReferralApplyDetailsFragment referralApplyDetailsFragment, FrameLayout transferOutInfoFl, ConstraintLayout transferOutInfoCl) {
            this.transferOutInfoFl = transferOutInfoFl;
            this.transferOutInfoCl = transferOutInfoCl;
        }

        @Override
        public void onClick(View view) {
            // Flips the flag and shows the content only when selected.
            boolean selected = !this.transferOutInfoFl.isSelected();
            // The stored flag is the next click's starting point, so repeated clicks alternate the
            // section's visibility.
            this.transferOutInfoFl.setSelected(selected);
            this.transferOutInfoCl.setVisibility(selected ? View.VISIBLE : View.GONE);
        }
    }
}
