/*
 * Shows one referral's detail by observing a referral-detail LiveData in an activity-scoped
 * DetailsViewModel and rebuilding a vertical container on every emission. Each emission clears the
 * container, then inflates and fills five sections in a fixed order: state, application info, case
 * summary, patient info and transfer-out info. The service state code picks colours, labels and
 * whether the collapsible sections start open. Three nested listeners each keep the views of one
 * collapsible section and use the toggle frame's selected flag as the only record of whether it is
 * open. A separate click handler opens a web page whose address comes from the clicked view's tag.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.content.Intent;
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.utils.StatusUtils;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_remote_collaboration.response.referral.ReferralDetailResp;

/**
 * Fragment whose whole content is built in code inside mContentLl from the observed response; the
 * layout itself supplies only the container and the browse button.
 */
public class ReferralMonitorDetailsFragment extends BaseFragment {

    /**
     * Parent of every inflated section; it is emptied at the start of each emission, so sections
     * never pile up when the data changes.
     */
    @BindView(R2.id.content_ll)
    public LinearLayout mContentLl;
    /**
     * Bound for the browse click; the handler reads the address from the clicked view's tag, not
     * from any field of this fragment.
     */
    @BindView(R2.id.browse_tv)
    public TextView mBrowseTv;

    /**
     * Created in initViews before the observer is registered, so it is set by the time onChanged
     * inflates sections.
     */
    public LayoutInflater layoutInflater;

    @Override
    public int getLayoutId() {
        // The container and browse button bound above must exist in this layout, or the bindings
        // fail.
        return R.layout.fragment_referral_monitor_apply_detalis;
    }

    @OnClick(R2.id.browse_tv)
    public void onClickImageBrowse(View view){
        String code = (String) view.getTag();
        // A null or empty tag shows the 暂无影像 toast and stops here, so no web page is opened.
        if(StringUtil.isEmpty(code)){
            showToastMessage("暂无影像");
            return;
        }

        // The tag value is passed unchanged under the "url" extra to WebViewTokenActivity.
        Intent intent = new Intent(activity, WebViewTokenActivity.class);
        intent.putExtra("url",code);
        startActivity(intent);
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        // Built from the host activity's context and reused for every section inflated below.
        layoutInflater = LayoutInflater.from(activity);
        // Scoping the view model to the activity means this fragment reads the same instance as
        // other users in that activity; observing with the view lifecycle owner stops updates when
        // the fragment's view is destroyed.
        DetailsViewModel detailsViewModel = ViewModelProviders.of(getActivity()).get(DetailsViewModel.class);
        detailsViewModel.getReferralDetail().observe(this.getViewLifecycleOwner(), new Observer<ReferralDetailResp>() {
            @Override
            public void onChanged(ReferralDetailResp resp) {
                // Cleared before the null check, so a null emission leaves the screen empty
                // instead of showing stale data.
                mContentLl.removeAllViews();
                if(resp == null){
                    return;
                }

                // This code drives the state colours and reason line, the time label, and whether
                // the summary, patient and transfer-out sections start open.
                int serviceState = resp.getService_state();

                // 1.转诊状态view
                View stateView = layoutInflater.inflate(R.layout.layout_consult_state, mContentLl, false);
                TextView stateTv = (TextView) stateView.findViewById(R.id.state_tv);
                TextView countdownTime = (TextView) stateView.findViewById(R.id.consult_countdown_tv);
                View line = stateView.findViewById(R.id.line);
                TextView stateReasonTv = (TextView) stateView.findViewById(R.id.reason_tv);

                // Extras start hidden and the state text starts dark; codes not listed in the
                // switch keep this look, and code 10 changes only the text colour.
                countdownTime.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                stateReasonTv.setVisibility(View.GONE);
                stateTv.setTextColor(Color.parseColor("#2B354A"));
                switch (serviceState){
                    case 10:
                        stateTv.setTextColor(Color.parseColor("#1BB54A"));
                        break;
                    case 20:
                        String note = "备注：";
                        // The builder returned by styleStateAndReason gets the label and remark
                        // appended; its text becomes the reason line.
                        stateReasonTv.setText(ConsultDateFormatter.styleStateAndReason("#1BB54A", stateTv,"#EF8900", stateReasonTv, line, 0, 0)
                                .append(note).append(resp.getRemark()).toString());
                        break;
                    // Unlike the other reason cases, this one sets the red colour and visibility
                    // itself and prefixes the remark with 取消原因 without the shared helper.
                    case -1:
                        stateReasonTv.setTextColor(Color.parseColor("#ff6f6f"));
                        line.setVisibility(View.VISIBLE);
                        stateReasonTv.setVisibility(View.VISIBLE);
                        stateReasonTv.setText("取消原因："+resp.getRemark());
                        break;
                    // The helper's builder receives the missed-visit label and getMiss_reason, not
                    // getRemark as in the other cases.
                    case -4:
                        stateReasonTv.setText(ConsultDateFormatter.styleStateAndReason("#EF8900", stateTv, "#EF8900", stateReasonTv, line, 0, 0)
                                .append("爽约原因：").append(resp.getMiss_reason()).toString());
                        break;
                    // Both codes fall through to one branch with the same red colours and the 审核信息
                    // remark line.
                    case -2:
                    case -3:
                        stateReasonTv.setText(ConsultDateFormatter.styleStateAndReason("#ff6f6f", stateTv, "#ff6f6f", stateReasonTv, line, 0, 0)
                                .append("审核信息：").append(resp.getRemark()).toString());
                        break;
                }

                // Set after the switch for every code, so the text comes from StatusUtils even
                // where the switch made no change.
                stateTv.setText(StatusUtils.getReferralStatusText(serviceState));
                mContentLl.addView(stateView);

                // 2.申请信息
                // 转诊相关患者信息
                View infoView = layoutInflater.inflate(R.layout.layout_referral_apply_info, mContentLl, false);
                // Every lookup below uses the freshly inflated infoView, so the views belong to
                // this emission only.
                TextView patientNameTv = (TextView) infoView.findViewById(R.id.patient_name_tv);
                ImageView patientSexImg = (ImageView) infoView.findViewById(R.id.patient_head_pic_img);
                TextView patientSexTv = (TextView) infoView.findViewById(R.id.patient_sex_tv);
                TextView patientAgeTv = (TextView) infoView.findViewById(R.id.patient_age_tv);
                TextView patientWardTv = (TextView) infoView.findViewById(R.id.patientClass_tv);
                TextView illnessLevelName = (TextView) infoView.findViewById(R.id.type_tv);
                TextView patientPhoneTv = (TextView) infoView.findViewById(R.id.patient_phone_tv);
                TextView hospitalNameTv = (TextView) infoView.findViewById(R.id.to_org_name_tv);
                TextView toDepartTv = (TextView) infoView.findViewById(R.id.to_department_tv);
                TextView expertNameTv = (TextView) infoView.findViewById(R.id.to_doctor_name_tv);
                TextView appointTimeTitleTv = (TextView) infoView.findViewById(R.id.expected_data_title_tv);
                TextView appointTimeTv = (TextView) infoView.findViewById(R.id.expected_data_tv);
                TextView careIdNumTv = (TextView) infoView.findViewById(R.id.out_patient_type_tv);
                TextView transferCauseTv = (TextView) infoView.findViewById(R.id.reason_tv);

                patientNameTv.setText(resp.getPatient_name());
                String sexName;
                // Sex code 1 and 2 choose their own label and icon; any other value, including 0,
                // falls to the 未知 label and default icon.
                switch (resp.getPatient_sex()){
                    case 1:
                        sexName = "男";
                        patientSexImg.setImageResource(R.drawable.patient_boy);
                        break;
                    case 2:
                        sexName = "女";
                        patientSexImg.setImageResource(R.drawable.patient_girl);
                        break;
                    default:
                        sexName = "未知";
                        patientSexImg.setImageResource(R.drawable.sex_defalut);
                }
                patientSexTv.setText(sexName);
                // Only a positive age is shown, as the number followed directly by the unit
                // string: age 3 with unit u becomes "3" + u; zero or a negative age leaves the
                // field empty.
                String age = resp.getAge()>0? resp.getAge() + resp.getAge_unit() : "";
                patientAgeTv.setText(age);
                patientPhoneTv.setText(resp.getPatient_phone());
                // 患者性质
                boolean isHospitalizedPatients = resp.getKind() != 10;// 10：门诊
                // Defaults for the two badges: grey left and green right, kept unless a branch
                // below replaces them.
                int left_stroke_color = Color.parseColor("#999999");
                int right_stroke_color = Color.parseColor("#1BB54A");
                if(isHospitalizedPatients){
                    // 住
                    left_stroke_color = Color.parseColor("#1C8BE4");

                    // Only the first level check goes through checkPatientClass, which also gets the
                    // ward badge. The later checks compare the level code directly, ignoring case.
                    if(ConsultDateFormatter.checkPatientClass(patientWardTv, "住", resp, "A")){
                        illnessLevelName.setText("A级濒危");
                        right_stroke_color = Color.parseColor("#F90101");
                    }else if("B".equalsIgnoreCase(resp.getIiiness_level_code())){
                        illnessLevelName.setText("B级危重");
                        right_stroke_color = Color.parseColor("#FA6200");
                    }else if("C".equalsIgnoreCase(resp.getIiiness_level_code())){
                        illnessLevelName.setText("C级急症");
                        right_stroke_color = Color.parseColor("#F4AE06");
                    }else if("D".equalsIgnoreCase(resp.getIiiness_level_code())){
                        illnessLevelName.setText("D级非急症");
                    }

                    // Inpatients hide the clinic-type line and the target doctor line.
                    careIdNumTv.setVisibility(View.GONE);
                    expertNameTv.setVisibility(View.GONE);
                }else{
                    // Outpatient levels: the "0" check goes through checkPatientClass like the
                    // inpatient "A" check, and "1" is compared directly and turns the badge red.
                    if(ConsultDateFormatter.checkPatientClass(patientWardTv, "门", resp, "0")){
                        illnessLevelName.setText("普通");
                    }else if("1".equalsIgnoreCase(resp.getIiiness_level_code())){
                        illnessLevelName.setText("急症");
                        right_stroke_color = Color.parseColor("#FF6F6F");
                    }

                    // Clinic kind 1 shows 普通; every other value, including 0, shows 专家.
                    careIdNumTv.setText(String.format("门诊类型：%s", resp.getClinic_kind() == 1? "普通" : "专家"));
                    careIdNumTv.setVisibility(View.VISIBLE);
                    expertNameTv.setVisibility(View.VISIBLE);
                }
                // Both badge backgrounds must be GradientDrawable shapes in the layout, or these
                // casts throw ClassCastException.
                GradientDrawable backgroundDrawable = (GradientDrawable) patientWardTv.getBackground();
                // The ward badge is drawn as an outline: coloured stroke and text on a white fill.
                backgroundDrawable.setStroke(1, left_stroke_color);
                backgroundDrawable.setColor(Color.WHITE);
                patientWardTv.setTextColor(left_stroke_color);
                GradientDrawable rightBackgroundDrawable = (GradientDrawable) illnessLevelName.getBackground();
                // The level badge uses one colour for both stroke and fill, so it is drawn as a
                // solid block.
                rightBackgroundDrawable.setStroke(1,right_stroke_color);
                rightBackgroundDrawable.setColor(right_stroke_color);

                // Target organisation, department and doctor are formatted the same way; the
                // doctor line may be hidden above for inpatients.
                hospitalNameTv.setText(String.format("转往机构：%s", resp.getReferral_org_name()));
                toDepartTv.setText(String.format("转往科室：%s", resp.getReferral_office_name()));
                expertNameTv.setText(String.format("转往医生：%s", resp.getReferral_user_name()));

                // 状态为20、30、-4时展示入院时间，否则展示期望时间
                if(20 == serviceState || 30 == serviceState || -4 == serviceState){
                    // The label changes with the state while the value below always comes from
                    // getReferral_visit_date.
                    appointTimeTitleTv.setText("入院时间：");
                }else{
                    appointTimeTitleTv.setText("期望时间：");
                }
                appointTimeTv.setText(resp.getReferral_visit_date());
                // The referral purpose goes into a view whose id is reason_tv inside infoView,
                // separate from the state section's reason_tv.
                transferCauseTv.setText(resp.getPurpose());

                // Added second, after the state section, so the order on screen matches the order
                // of addView calls.
                mContentLl.addView(infoView);

                // 转诊患者摘要信息
                View summeryView = layoutInflater.inflate(R.layout.layout_referral_summary, mContentLl, false);
                // Summary section: the outer block, title and value pairs for each history field,
                // and the frame and label of the expand toggle.
                ConstraintLayout patientSummeryCl = (ConstraintLayout) summeryView.findViewById(R.id.referral_summary_cl);
                TextView familyHistoryTitleTv = (TextView) summeryView.findViewById(R.id.family_history_title_tv);
                TextView familyHistoryTv = (TextView) summeryView.findViewById(R.id.family_history_tv);
                TextView initDiagnoseTitleTv = (TextView) summeryView.findViewById(R.id.init_diagnosis_title_tv);
                TextView initDiagnoseTv = (TextView) summeryView.findViewById(R.id.init_diagnosis_tv);
                TextView treatDetailHisTitleTv = (TextView) summeryView.findViewById(R.id.medical_history_title_tv);
                TextView treatDetailHisTv = (TextView) summeryView.findViewById(R.id.medical_history_tv);
                TextView allergyHistoryTitleTv = (TextView) summeryView.findViewById(R.id.allergies_history_title_tv);
                TextView allergyHistoryTv = (TextView) summeryView.findViewById(R.id.allergies_history_tv);
                TextView pastHistoryTitleTv = (TextView) summeryView.findViewById(R.id.past_history_title_tv);
                TextView pastHistoryTv = (TextView) summeryView.findViewById(R.id.past_history_tv);
                TextView physicalExaminationTitleTv = (TextView) summeryView.findViewById(R.id.physical_exam_title_tv);
                TextView physicalExaminationTv = (TextView) summeryView.findViewById(R.id.physical_exam_tv);
                TextView auxiliaryExamineTitleTv = (TextView) summeryView.findViewById(R.id.auxiliary_exam_title_tv);
                TextView auxiliaryExamineTv = (TextView) summeryView.findViewById(R.id.auxiliary_exam_tv);
                TextView treatMentDetailTitleTv = (TextView) summeryView.findViewById(R.id.treatment_title_tv);
                TextView treatMentDetailTv = (TextView) summeryView.findViewById(R.id.treatment_tv);
                FrameLayout shrinkFl = (FrameLayout) summeryView.findViewById(R.id.shrink_fl);
                TextView shrinkTv = (TextView) summeryView.findViewById(R.id.shrink_tv);

                // Turns true as soon as any history field has content; it decides whether the
                // toggle is shown and whether the block stays visible.
                boolean haveAppendix = false;// 是否有摘要内容
                ReferralDetailResp.ReferralCaseHistoryBean historyBean = resp.getReferral_case_history();
                // With no history bean, none of the fields are written and haveAppendix stays
                // false, so the block is hidden below.
                if(null != historyBean){
                    // The placeholder appears only when both diagnoses are empty; otherwise kind
                    // 10 shows the clinic diagnosis under 临床诊断 and every other kind shows the
                    // first diagnosis under 初步诊断.
                    if(StringUtil.isEmpty(historyBean.getFirst_diagnosis()) && StringUtil.isEmpty(historyBean.getClinic_diagnosis())){
                        initDiagnoseTv.setText("- -");
                    }else{
                        if(resp.getKind() == 10){
                            initDiagnoseTitleTv.setText("临床诊断：");
                            initDiagnoseTv.setText(historyBean.getClinic_diagnosis());
                        }else{
                            initDiagnoseTitleTv.setText("初步诊断：");
                            initDiagnoseTv.setText(historyBean.getFirst_diagnosis());
                        }
                        haveAppendix = true;
                    }
                    // Each remaining field follows the same rule: empty or null shows "- -", text
                    // is shown as given and marks the summary as having content.
                    if(StringUtil.isEmpty(historyBean.getTreat_process())){
                        treatMentDetailTv.setText("- -");
                    }else{
                        treatMentDetailTv.setText(historyBean.getTreat_process());
                        haveAppendix = true;
                    }

                    if(StringUtil.isEmpty(historyBean.getMed_summary())){
                        treatDetailHisTv.setText("- -");
                    }else{
                        treatDetailHisTv.setText(historyBean.getMed_summary());
                        haveAppendix = true;
                    }
                    if(StringUtil.isEmpty(historyBean.getFamily_history())){
                        familyHistoryTv.setText("- -");
                    }else{
                        familyHistoryTv.setText(historyBean.getFamily_history());
                        haveAppendix = true;
                    }
                    if(StringUtil.isEmpty(historyBean.getAllergic_history())){
                        allergyHistoryTv.setText("- -");
                    }else{
                        allergyHistoryTv.setText(historyBean.getAllergic_history());
                        haveAppendix = true;
                    }
                    if(StringUtil.isEmpty(historyBean.getPast_history())){
                        pastHistoryTv.setText("- -");
                    }else{
                        pastHistoryTv.setText(historyBean.getPast_history());
                        haveAppendix = true;
                    }
                    if(StringUtil.isEmpty(historyBean.getPhysical_examination())){
                        physicalExaminationTv.setText("- -");
                    }else{
                        physicalExaminationTv.setText(historyBean.getPhysical_examination());
                        haveAppendix = true;
                    }
                    if(StringUtil.isEmpty(historyBean.getAssist_examination())){
                        auxiliaryExamineTv.setText("- -");
                    }else{
                        auxiliaryExamineTv.setText(historyBean.getAssist_examination());
                        haveAppendix = true;
                    }
                }

                // Only the family, allergy, past, physical and auxiliary pairs take part in the
                // toggle; diagnosis, treatment and medical history stay visible.
                if(haveAppendix){
                    shrinkFl.setVisibility(View.VISIBLE);
                    // These five codes start the summary collapsed with the label 展开更多; any other
                    // code starts it open with 收起更多.
                    if(-2 == serviceState || 20 == serviceState || -3 == serviceState || -4 == serviceState || 30 == serviceState){
                        shrinkFl.setSelected(false);
                        shrinkTv.setText("展开更多");
                    }else{
                        shrinkFl.setSelected(true);
                        shrinkTv.setText("收起更多");
                    }
                    // The visibility reads the selected flag, so it has to come after the
                    // setSelected call above to match the initial label.
                    familyHistoryTitleTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);
                    familyHistoryTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);
                    allergyHistoryTitleTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);
                    allergyHistoryTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);
                    pastHistoryTitleTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);
                    pastHistoryTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);
                    physicalExaminationTitleTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);
                    physicalExaminationTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);
                    auxiliaryExamineTitleTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);
                    auxiliaryExamineTv.setVisibility(shrinkFl.isSelected() ? View.VISIBLE : View.GONE);

                    // A new listener is built per emission and holds views of this inflation only,
                    // which keeps old listeners from touching replaced views.
                    shrinkFl.setOnClickListener(new MoreHistoryToggleListener(ReferralMonitorDetailsFragment.this,
                            shrinkFl, shrinkTv, familyHistoryTitleTv, familyHistoryTv, allergyHistoryTitleTv,
                            allergyHistoryTv, pastHistoryTitleTv, pastHistoryTv, physicalExaminationTitleTv,
                            physicalExaminationTv, auxiliaryExamineTitleTv, auxiliaryExamineTv));
                }else{
                    // Reached only when haveAppendix is false, so the whole summary block is
                    // hidden.
                    patientSummeryCl.setVisibility(haveAppendix ? View.VISIBLE : View.GONE);
                }

                // Added third, after the application info.
                mContentLl.addView(summeryView);

                // 患者的主要基本信息
                View patientMessageView = layoutInflater.inflate(R.layout.layout_referral_patient_info, mContentLl, false);
                // Patient section: toggle frame, the block it opens and closes, and the text
                // fields inside that block.
                FrameLayout patientMSLfl = (FrameLayout) patientMessageView.findViewById(R.id.shrink_fl);
                ConstraintLayout patientMSlCl = (ConstraintLayout) patientMessageView.findViewById(R.id.patient_info_cl);
                TextView idNumberTv = (TextView) patientMessageView.findViewById(R.id.patient_id_number_tv);
                TextView doorNumberTv = (TextView) patientMessageView.findViewById(R.id.clinic_number_tv);
                TextView hospitalNumberTv = (TextView) patientMessageView.findViewById(R.id.hospital_number_tv);
                TextView addressTv = (TextView) patientMessageView.findViewById(R.id.address_tv);
                TextView guardianTv = (TextView) patientMessageView.findViewById(R.id.guardian_name_tv);
                TextView guardianIdNumTv = (TextView) patientMessageView.findViewById(R.id.guardian_id_number_tv);
                TextView guardianRelationshipTv = (TextView) patientMessageView.findViewById(R.id.relationship_tv);
                TextView guardianPhoneTv = (TextView) patientMessageView.findViewById(R.id.phone_tv);

                // Each patient field shows its label followed by "--" when empty, or label plus
                // value; ID numbers first pass through StringUtil.formatIdNumber.
                if(StringUtil.isEmpty(resp.getId_number())){
                    idNumberTv.setText("身份证号：--");
                }else{
                    idNumberTv.setText(TextBuilders.newBuilderFrom("身份证号：").append(StringUtil.formatIdNumber(resp.getId_number())).toString());
                }
                if(StringUtil.isEmpty(resp.getOut_patient_no())){
                    doorNumberTv.setText("门  诊  号：--");
                }else{
                    doorNumberTv.setText(TextBuilders.newBuilderFrom("门  诊  号：").append(resp.getOut_patient_no()).toString());
                }
                if(StringUtil.isEmpty(resp.getIn_patient_no())){
                    hospitalNumberTv.setText("住  院  号：--");
                }else{
                    hospitalNumberTv.setText(TextBuilders.newBuilderFrom("住  院  号：").append(resp.getIn_patient_no()).toString());
                }
                // The bare "--" is used only when all four address parts are empty; otherwise
                // non-null parts are joined with no separator, so province "A", city null,
                // district "B" and address "" give "AB".
                if(StringUtil.isEmpty(resp.getProvince()) && StringUtil.isEmpty(resp.getCity()) && StringUtil.isEmpty(resp.getDistrict()) && StringUtil.isEmpty(resp.getAddress())){
                    addressTv.setText("--");
                }else{
                    addressTv.setText((resp.getProvince() == null ? "" : resp.getProvince()) + (resp.getCity() == null ? "" : resp.getCity())
                            + (resp.getDistrict() == null ? "" : resp.getDistrict()) + (resp.getAddress() == null ? "" : resp.getAddress()));
                }
                if(StringUtil.isEmpty(resp.getGuar_dian_name())){
                    guardianTv.setText("监  护  人：--");
                }else{
                    guardianTv.setText(TextBuilders.newBuilderFrom("监  护  人：").append(resp.getGuar_dian_name()).toString());
                }
                // Guardian fields use the same label-or-placeholder rule as the patient fields
                // above, and the guardian ID also goes through formatIdNumber.
                if(StringUtil.isEmpty(resp.getGuar_dian_id_number())){
                    guardianIdNumTv.setText("身份证号：--");
                }else{
                    guardianIdNumTv.setText(TextBuilders.newBuilderFrom("身份证号：").append(StringUtil.formatIdNumber(resp.getGuar_dian_id_number())).toString());
                }
                if(StringUtil.isEmpty(resp.getGuar_dian_relation())){
                    guardianRelationshipTv.setText("关        系：--");
                }else{
                    guardianRelationshipTv.setText(TextBuilders.newBuilderFrom("关        系：").append(resp.getGuar_dian_relation()).toString());
                }
                if(StringUtil.isEmpty(resp.getGuar_dian_phone())){
                    guardianPhoneTv.setText("手  机  号：--");
                }else{
                    guardianPhoneTv.setText(TextBuilders.newBuilderFrom("手  机  号：").append(resp.getGuar_dian_phone()).toString());
                }

                // The patient block starts open only for service state 5; every other state starts
                // it closed.
                boolean toExpand = serviceState == 5;
                patientMSLfl.setSelected(toExpand);
                patientMSlCl.setVisibility(toExpand? View.VISIBLE : View.GONE);
                // The listener gets the same frame and block, so its first click flips the state
                // set here.
                patientMSLfl.setOnClickListener(new PatientInfoToggleListener(ReferralMonitorDetailsFragment.this,
                        patientMSLfl, patientMSlCl));

                // Added fourth, after the summary.
                mContentLl.addView(patientMessageView);

                // 转出申请信息
                View applyView = layoutInflater.inflate(R.layout.layout_referral_transfer_out_info, mContentLl, false);
                // Transfer-out section: its own toggle frame, block, and the requesting hospital,
                // department and doctor fields.
                FrameLayout applyMSLfl = (FrameLayout) applyView.findViewById(R.id.shrink_fl);
                ConstraintLayout applyMSlCl = (ConstraintLayout) applyView.findViewById(R.id.transfer_out_info_cl);
                TextView requestNameTv = (TextView) applyView.findViewById(R.id.request_hospital_name_tv);
                TextView requestDepartTv = (TextView) applyView.findViewById(R.id.request_depart_tv);
                TextView requestDoctorNameTv = (TextView) applyView.findViewById(R.id.request_doctor_tv);

                // These three fields have no empty-value placeholder, unlike the patient fields.
                requestNameTv.setText(TextBuilders.newBuilderFrom("申请医院：").append(resp.getRequest_org_name()).toString());
                requestDepartTv.setText("申请科室：" + resp.getRequest_office_name());
                requestDoctorNameTv.setText("申请医生：" + resp.getRequest_user_name());

                // Same rule as the patient block: open only for state 5.
                boolean openApp = serviceState == 5;
                applyMSLfl.setSelected(openApp);
                applyMSlCl.setVisibility(openApp? View.VISIBLE : View.GONE);
                applyMSLfl.setOnClickListener(new ApplyInfoToggleListener(ReferralMonitorDetailsFragment.this,
                        applyMSLfl, applyMSlCl));

                // Added last, so the transfer-out info ends the page.
                mContentLl.addView(applyView);

            }
        });
    }

    /**
     * 展开收起更多
     */
    static class MoreHistoryToggleListener implements View.OnClickListener {
        /**
         * Views of one inflated summary section; besides them the listener keeps no state, and the
         * frame's selected flag holds whether the section is open.
         */
        public final FrameLayout shrinkFl;
        public final TextView shrinkTv;
        public final TextView familyHistoryTitleTv;
        public final TextView familyHistoryTv;
        public final TextView allergyHistoryTitleTv;
        public final TextView allergyHistoryTv;
        public final TextView pastHistoryTitleTv;
        public final TextView pastHistoryTv;
        public final TextView physicalExaminationTitleTv;
        public final TextView physicalExaminationTv;
        public final TextView auxiliaryExamineTitleTv;
        public final TextView auxiliaryExamineTv;

        /**
         * Stores the toggle frame, its label, and the five title and value pairs that the toggle
         * shows and hides.
         */
        public MoreHistoryToggleListener(ReferralMonitorDetailsFragment fragment, FrameLayout shrinkFl, TextView shrinkTv, TextView familyHistoryTitleTv, TextView familyHistoryTv, TextView allergyHistoryTitleTv, TextView allergyHistoryTv, TextView pastHistoryTitleTv, TextView pastHistoryTv, TextView physicalExaminationTitleTv, TextView physicalExaminationTv, TextView auxiliaryExamineTitleTv, TextView auxiliaryExamineTv) {
            this.shrinkFl = shrinkFl;
            this.shrinkTv = shrinkTv;
            this.familyHistoryTitleTv = familyHistoryTitleTv;
            this.familyHistoryTv = familyHistoryTv;
            this.allergyHistoryTitleTv = allergyHistoryTitleTv;
            this.allergyHistoryTv = allergyHistoryTv;
            this.pastHistoryTitleTv = pastHistoryTitleTv;
            this.pastHistoryTv = pastHistoryTv;
            this.physicalExaminationTitleTv = physicalExaminationTitleTv;
            this.physicalExaminationTv = physicalExaminationTv;
            this.auxiliaryExamineTitleTv = auxiliaryExamineTitleTv;
            this.auxiliaryExamineTv = auxiliaryExamineTv;
        }

        @Override
        public void onClick(View view) {
            // The frame's selected flag is the only record of expansion, so each click flips it and
            // derives everything from the new value. Expanded shows the collapse label 收起更多; collapsed
            // shows 展开更多, the same pairing the fragment uses for the first render.
            boolean isExtreme = !this.shrinkFl.isSelected();
            this.shrinkTv.setText(isExtreme ? "收起更多" : "展开更多");
            this.shrinkFl.setSelected(isExtreme);
            // The same five pairs that the first render set from the selected flag, so the two
            // stay in step after every click.
            this.familyHistoryTitleTv.setVisibility(isExtreme ? View.VISIBLE : View.GONE);
            this.familyHistoryTv.setVisibility(isExtreme ? View.VISIBLE : View.GONE);
            this.allergyHistoryTitleTv.setVisibility(isExtreme ? View.VISIBLE : View.GONE);
            this.allergyHistoryTv.setVisibility(isExtreme ? View.VISIBLE : View.GONE);
            this.pastHistoryTitleTv.setVisibility(isExtreme ? View.VISIBLE : View.GONE);
            this.pastHistoryTv.setVisibility(isExtreme ? View.VISIBLE : View.GONE);
            this.physicalExaminationTitleTv.setVisibility(isExtreme ? View.VISIBLE : View.GONE);
            this.physicalExaminationTv.setVisibility(isExtreme ? View.VISIBLE : View.GONE);
            this.auxiliaryExamineTitleTv.setVisibility(isExtreme ? View.VISIBLE : View.GONE);
            this.auxiliaryExamineTv.setVisibility(isExtreme ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 患者信息 展开收起
     */
    static class PatientInfoToggleListener implements View.OnClickListener {
        /**
         * The toggle frame and the patient block it controls, both from one inflated patient
         * section.
         */
        public final FrameLayout patientMSLfl;
        public final ConstraintLayout patientMSlCl;

        /**
         * Keeps the frame and block given by onChanged for this emission.
         */
        public PatientInfoToggleListener(ReferralMonitorDetailsFragment fragment, FrameLayout patientMSLfl, ConstraintLayout patientMSlCl) {
            this.patientMSLfl = patientMSLfl;
            this.patientMSlCl = patientMSlCl;
        }

        @Override
        public void onClick(View view) {
            // Flips the frame's selected flag and shows the block to match.
            boolean isExtreme = !this.patientMSLfl.isSelected();
            // The frame's selected state is set first so any selector drawable on it matches the
            // block's visibility.
            this.patientMSLfl.setSelected(isExtreme);
            this.patientMSlCl.setVisibility(isExtreme ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 转出申请信息 展开收起
     */
    static class ApplyInfoToggleListener implements View.OnClickListener {
        /**
         * The toggle frame and the transfer-out block it controls, both from one inflated
         * transfer-out section.
         */
        public final FrameLayout applyMSLfl;
        public final ConstraintLayout applyMSlCl;

        /**
         * Keeps the frame and block given by onChanged for this emission.
         */
        public ApplyInfoToggleListener(ReferralMonitorDetailsFragment fragment, FrameLayout applyMSLfl, ConstraintLayout applyMSlCl) {
            this.applyMSLfl = applyMSLfl;
            this.applyMSlCl = applyMSlCl;
        }

        @Override
        public void onClick(View view) {
            // Flips the frame's selected flag and shows the block to match.
            boolean isExtreme = !this.applyMSLfl.isSelected();
            // Uses the same rule as the patient toggle: selected means the block is visible, not
            // selected means GONE.
            this.applyMSLfl.setSelected(isExtreme);
            this.applyMSlCl.setVisibility(isExtreme ? View.VISIBLE : View.GONE);
        }
    }
}
