/*
 * Renders a consultation's detail screen as a stack of sections inflated into mContentLl, rebuilt
 * from scratch each time the activity-scoped DetailsViewModel emits a ConsultDetailsResp.
 * showConsultDetails clears the container and any running timer. It then appends, in order, a
 * status block, a patient-and-request block whose layout depends on the consult kind code, and,
 * depending on the service state, opinion, invited-expert and schedule blocks. The service state
 * drives colours, which blocks appear and whether collapsible parts start expanded. Side work
 * hangs off each render: a CountDownTimer keeps an elapsed-time label ticking, verifyCaSignature
 * chains a sign call into a CA verification that sets an icon, and an expert chooser activity
 * extends the invited list through onActivityResult.
 */
package com.selsatra.biz_consult.ui.fragment;

import app.text.TextBuilders;

import androidx.viewpager2.adapter.AppHelpers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.google.common.base.Joiner;
import com.selsatra.biz_case_discussion_create.utils.ChatMethodUtils;
import com.selsatra.biz_consult.R;
import com.selsatra.biz_consult.ui.activity.ChooseInvitedExpertActivity;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.DateUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.SelectInvitedExpertAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.utils.StatusUtils;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.manager.ability.AbilityManager;
import com.selsatra.model_operation.request.CAVerifyReq;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.CAVerifyResp;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.request.consult.ConsultCASignReq;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConsultDetailsFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores fromAction and initArguments reads it back; both
     * must use this same key or the value is lost.
     */
    private static final String ARG_FROM_ACTION = "ARG_FROM_ACTION";
    public static final int DEFAULT_FROM_ACTION = 0;
    /**
     * Copied from the arguments in initArguments; the invited-experts block compares it with 3 to
     * offer the add-experts button even when the current user is not the organizer.
     */
    public int fromAction;

    /**
     * Packs fromAction into the fragment arguments rather than a field, so the value survives
     * fragment recreation and reaches initArguments.
     */
    public static ConsultDetailsFragment newInstance(int fromAction) {
        ConsultDetailsFragment fragment = new ConsultDetailsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_FROM_ACTION, fromAction);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consult_details;
    }

    /**
     * These three are created in initViews before the view model is observed; showConsultDetails
     * needs the inflater and verifyCaSignature needs both managers, so they must exist before the
     * first emission is rendered.
     */
    public ConsultManager consultManager;
    public AbilityManager abilityManager;
    public LayoutInflater layoutInflater;

    /**
     * Receives every section. showConsultDetails empties it at the start of each render, so
     * repeated emissions never stack duplicate sections.
     */
    @BindView(R.id.content_ll)
    public LinearLayout mContentLl;

    /**
     * Handles the chooser started by the add-experts button with the matching request code 10001.
     * Returned doctors are appended to the current adapter, not swapped in. A cancelled result, a
     * null intent, an empty or missing list, or another request code leaves the list as it was.
     * The button exists only after showConsultDetails has created invitedExpertAdapter, so the
     * adapter is set when this result comes back from that request.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK && null != data) {
            ArrayList<ServiceDoctorResp> parcelableArrayListExtra = data.getParcelableArrayListExtra("ARG_INVITED_EXPERT_LIST");
            if (CollectionVerify.isNotEmpty(parcelableArrayListExtra)) {
                invitedExpertAdapter.addItems(parcelableArrayListExtra);
                invitedExpertAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Cancels the elapsed-time timer and drops the reference, so repeated calls are harmless: a
     * second call finds null and does nothing.
     */
    public final void cancelCountdown() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Only one timer is held. startCountdown overwrites this field, which is why
     * showConsultDetails cancels the old timer before building a new status block.
     */
    public CountDownTimer countDownTimer;

    /**
     * Rebuilds the whole screen for one response. Cancelling the timer and clearing the container
     * come before the null checks, so a null response or a missing consult_detail leaves an empty
     * screen with no ticking timer rather than stale content. Each section is inflated with
     * mContentLl as parent but attachToRoot false and then added explicitly. This keeps the
     * container's layout params while fixing the order: state, details, opinions, invited experts,
     * schedule.
     */
    public final void showConsultDetails(ConsultDetailsResp consultDetailsResp) {
        cancelCountdown();
        mContentLl.removeAllViews();
        if (null == consultDetailsResp) {
            return;
        }

        ConsultDetailsResp.ConsultDetailBean consultDetail = consultDetailsResp.getConsult_detail();
        if (null == consultDetail) {
            return;
        }

        // Both values are read once and steer every section below: thresholds 20 and 40, and
        // equality with 40, decide which blocks exist and whether they start expanded.
        int serviceState = consultDetail.getService_state();
        String consultKindCode = consultDetail.getConsult_kind_code();
        // 会诊状态
        View stateView = layoutInflater.inflate(R.layout.layout_consult_state, mContentLl, false);

        TextView stateTv = stateView.findViewById(R.id.state_tv);
        TextView countdownTv = stateView.findViewById(R.id.consult_countdown_tv);
        View line = stateView.findViewById(R.id.line);
        TextView reasonTv = stateView.findViewById(R.id.reason_tv);
        // The three optional parts are hidden and the text colour reset first, so each case only
        // turns on what it needs. States without a case show just the state text in the default
        // colour.
        countdownTv.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
        reasonTv.setVisibility(View.GONE);
        stateTv.setTextColor(Color.parseColor("#2B354A"));
        switch (serviceState) {
            // States -14, -3 and -2 share the red styling and the reason line with -1. Only -1
            // gets the cancellation-reason prefix; the other three put the failure-reason prefix
            // before the same getReason text.
            case -14:
            case -3:
            case -2:
            case -1: // 取消
                stateTv.setTextColor(Color.parseColor("#ff6f6f"));
                line.setVisibility(View.VISIBLE);
                reasonTv.setVisibility(View.VISIBLE);
                if (serviceState == -1) {
                    reasonTv.setText(TextBuilders.newBuilderFrom("取消原因：")
                            .append(consultDetail.getReason())
                            .toString());
                } else {
                    reasonTv.setText(TextBuilders.newBuilderFrom("失败原因：")
                            .append(consultDetail.getReason())
                            .toString());
                }
                break;
            case 20:
                stateTv.setTextColor(Color.parseColor("#49B523"));
                break;
            // For these states the label counts up live unless the consult class is
            // NoneInteractiveConsultation, in which case no counter is shown at all. The render
            // time is stored on the detail via setTimestamp before startCountdown seeds the
            // counter with the server-reported consult_duration.
            case 25:
            case 21:
            case 22:
                if (!"NoneInteractiveConsultation".equalsIgnoreCase(consultDetail.getConsult_class_code())) {
                    countdownTv.setVisibility(View.VISIBLE);
                    // Bounds must be set by hand because setCompoundDrawables, unlike its
                    // WithIntrinsicBounds variant, draws a drawable with empty bounds as nothing.
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_countdown);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    countdownTv.setCompoundDrawables(drawable, null, null, null);
                    countdownTv.setTextColor(Color.parseColor("#49B523"));
                    consultDetail.setTimestamp(System.currentTimeMillis());
                    startCountdown(countdownTv, consultDetail.getConsult_duration());
                }
                break;
            // Shows the duration as a fixed value with the dark icon. No timer is started, so the
            // text stays the same until the next render.
            case 30:
            case 40:
                if (!"NoneInteractiveConsultation".equalsIgnoreCase(consultDetail.getConsult_class_code())) {
                    countdownTv.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.drawable.ic_countdown_black);
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    countdownTv.setCompoundDrawables(drawable, null, null, null);
                    countdownTv.setTextColor(Color.parseColor("#2B354A"));
                    countdownTv.setText(DateUtil.formatDuration(consultDetail.getConsult_duration()));
                }
                break;
        }
        // Set after the switch so every state, including those without a case, gets its label from
        // StatusUtils.
        stateTv.setText(StatusUtils.getConsultProgressText(serviceState));
        mContentLl.addView(stateView);

        // 会诊详情
        View consultDetailView;
        // Declared outside the branch because both layouts provide these ids, and the shared
        // patient, request and called-expert code after the branch fills them whichever layout was
        // inflated.
        TextView patientNameTv;
        ImageView patientHeadPicImg;
        TextView patientSexTv;
        TextView patientAgeTv;
        TextView typeTv;
        TextView isCallTv;
        TextView patientPhoneTv;
        TextView expectedDataTitleTv;
        TextView expectedDataTv;
        TextView purposeTv;

        TextView applyHospitalNameTv;
        TextView applyDoctorNameTv;
        TextView callDoctorNameTv;
        // MDT and CIS use the clinic layout, with a service-party line and one collapsible
        // summary. Every other kind code, including null, falls into the medical layout with exam
        // fields and three separately collapsible groups.
        if ("MDT".equalsIgnoreCase(consultKindCode)
                || "CIS".equalsIgnoreCase(consultKindCode)) {
            consultDetailView = layoutInflater.inflate(R.layout.layout_clinic_consult_info, mContentLl, false);
            patientNameTv = consultDetailView.findViewById(R.id.patient_name_tv);
            patientHeadPicImg = consultDetailView.findViewById(R.id.patient_head_pic_img);
            patientSexTv = consultDetailView.findViewById(R.id.patient_sex_tv);
            patientAgeTv = consultDetailView.findViewById(R.id.patient_age_tv);
            typeTv = consultDetailView.findViewById(R.id.type_tv);
            isCallTv = consultDetailView.findViewById(R.id.is_call_tv);
            patientPhoneTv = consultDetailView.findViewById(R.id.patient_phone_tv);
            TextView serviceTv = consultDetailView.findViewById(R.id.service_party_tv);
            purposeTv = consultDetailView.findViewById(R.id.purpose_tv);
            expectedDataTitleTv = consultDetailView.findViewById(R.id.expected_data_title_tv);
            expectedDataTv = consultDetailView.findViewById(R.id.expected_data_tv);
            callDoctorNameTv = consultDetailView.findViewById(R.id.call_doctor_name_tv);

            applyHospitalNameTv = consultDetailView.findViewById(R.id.apply_hospital_name_tv);
            applyDoctorNameTv = consultDetailView.findViewById(R.id.apply_doctor_name_tv);

            List<ConsultDetailsResp.ConsultOfficeBean> consultOffices = consultDetailsResp.getConsult_offices();
            // Office names are joined with "|" in list order, with no leading or trailing
            // separator; offices A, B, C give "A|B|C". The buffer stays empty for an empty list.
            StringBuffer officeBuffer = new StringBuffer();
            if (CollectionVerify.isNotEmpty(consultOffices)) {
                Iterator<ConsultDetailsResp.ConsultOfficeBean> iterator = consultOffices.iterator();
                if (iterator.hasNext()) {
                    ConsultDetailsResp.ConsultOfficeBean next = iterator.next();
                    officeBuffer.append(next.getOffice_name());
                    while (iterator.hasNext()) {
                        officeBuffer.append("|");
                        next = iterator.next();
                        officeBuffer.append(next.getOffice_name());
                    }
                }
            }
            // For MDT a non-empty group name wins over the office list, while CIS only uses the
            // offices. If neither source has content, the line is hidden rather than shown with a
            // bare label.
            if ("MDT".equalsIgnoreCase(consultKindCode)) {
                if (!StringUtil.isEmpty(consultDetail.getMdt_group_name())) {
                    serviceTv.setText(TextBuilders.newBuilderFrom("会诊服务方：")
                            .append(consultDetail.getMdt_group_name())
                            .toString());
                } else if (CollectionVerify.isNotEmpty(consultOffices)) {
                    ConsultDateFormatter.appendAndSetText(officeBuffer,
                            TextBuilders.newBuilderFrom("会诊服务方："),
                            serviceTv
                    );
                } else {
                    serviceTv.setVisibility(View.GONE);
                }
            } else if ("CIS".equalsIgnoreCase(consultKindCode)) {
                if (CollectionVerify.isNotEmpty(consultOffices)) {
                    ConsultDateFormatter.appendAndSetText(officeBuffer,
                            TextBuilders.newBuilderFrom("会诊服务方："),
                            serviceTv
                    );
                } else {
                    serviceTv.setVisibility(View.GONE);
                }
            }

            // 病情摘要
            ConstraintLayout historySummaryLayout = consultDetailView.findViewById(R.id.clinic_history_summary_clayout);
            TextView familyHistoryTitleTv = consultDetailView.findViewById(R.id.family_history_title_tv);
            TextView familyHistoryTv = consultDetailView.findViewById(R.id.family_history_tv);
            TextView clinicalDiagnosisTitleTv = consultDetailView.findViewById(R.id.init_diagnosis_title_tv);
            TextView clinicalDiagnosisTv = consultDetailView.findViewById(R.id.init_diagnosis_tv);
            TextView medicalHistoryTitleTv = consultDetailView.findViewById(R.id.medical_history_title_tv);
            TextView medicalHistoryTv = consultDetailView.findViewById(R.id.medical_history_tv);
            TextView allergiesHistoryTitleTv = consultDetailView.findViewById(R.id.allergies_history_title_tv);
            TextView allergiesHistoryTv = consultDetailView.findViewById(R.id.allergies_history_tv);
            TextView pastHistoryTitleTv = consultDetailView.findViewById(R.id.past_history_title_tv);
            TextView pastHistoryTv = consultDetailView.findViewById(R.id.past_history_tv);
            TextView physicalExamTitleTv = consultDetailView.findViewById(R.id.physical_exam_title_tv);
            TextView physicalExamTv = consultDetailView.findViewById(R.id.physical_exam_tv);
            TextView auxiliaryExamTitleTv = consultDetailView.findViewById(R.id.auxiliary_exam_title_tv);
            TextView auxiliaryExamTv = consultDetailView.findViewById(R.id.auxiliary_exam_tv);
            TextView treatmentProcessTitleTv = consultDetailView.findViewById(R.id.treatment_title_tv);
            TextView treatmentProcessTv = consultDetailView.findViewById(R.id.treatment_tv);

            FrameLayout actionFl = consultDetailView.findViewById(R.id.shrink_flayout);
            TextView actionTv = consultDetailView.findViewById(R.id.shrink_tv);

            // Becomes true as soon as any of the eight history fields is non-empty, and decides
            // whether the expand/collapse control is offered at all. A null case history leaves it
            // false, so the summary is hidden.
            boolean supportAction = false;
            ConsultDetailsResp.ConsultCaseHistoryBean consultHistory = consultDetailsResp.getConsult_case_history();
            if (null != consultHistory) {
                // Each field below follows one pattern: an empty value hides both its title and
                // its text, and a non-empty one shows both and fills the text. The summary then
                // lists only the fields that exist.
                if (StringUtil.isEmpty(consultHistory.getFamily_history())) {
                    familyHistoryTitleTv.setVisibility(View.GONE);
                    familyHistoryTv.setVisibility(View.GONE);
                } else {
                    supportAction = true;

                    familyHistoryTitleTv.setVisibility(View.VISIBLE);
                    familyHistoryTv.setVisibility(View.VISIBLE);
                    familyHistoryTv.setText(consultHistory.getFamily_history());
                }
                if (StringUtil.isEmpty(consultHistory.getFirst_diagnosis())) {
                    clinicalDiagnosisTitleTv.setVisibility(View.GONE);
                    clinicalDiagnosisTv.setVisibility(View.GONE);
                } else {
                    supportAction = true;

                    clinicalDiagnosisTitleTv.setVisibility(View.VISIBLE);
                    clinicalDiagnosisTv.setVisibility(View.VISIBLE);
                    clinicalDiagnosisTv.setText(consultHistory.getFirst_diagnosis());
                }

                if (StringUtil.isEmpty(consultHistory.getMed_summary())) {
                    medicalHistoryTitleTv.setVisibility(View.GONE);
                    medicalHistoryTv.setVisibility(View.GONE);
                } else {
                    supportAction = true;

                    medicalHistoryTitleTv.setVisibility(View.VISIBLE);
                    medicalHistoryTv.setVisibility(View.VISIBLE);
                    medicalHistoryTv.setText(consultHistory.getMed_summary());
                }

                if (StringUtil.isEmpty(consultHistory.getAllergic_history())) {
                    allergiesHistoryTitleTv.setVisibility(View.GONE);
                    allergiesHistoryTv.setVisibility(View.GONE);
                } else {
                    supportAction = true;

                    allergiesHistoryTitleTv.setVisibility(View.VISIBLE);
                    allergiesHistoryTv.setVisibility(View.VISIBLE);
                    allergiesHistoryTv.setText(consultHistory.getAllergic_history());
                }

                if (StringUtil.isEmpty(consultHistory.getPast_history())) {
                    pastHistoryTitleTv.setVisibility(View.GONE);
                    pastHistoryTv.setVisibility(View.GONE);
                } else {
                    supportAction = true;

                    pastHistoryTitleTv.setVisibility(View.VISIBLE);
                    pastHistoryTv.setVisibility(View.VISIBLE);
                    pastHistoryTv.setText(consultHistory.getPast_history());
                }

                if (StringUtil.isEmpty(consultHistory.getPhysical_examination())) {
                    physicalExamTitleTv.setVisibility(View.GONE);
                    physicalExamTv.setVisibility(View.GONE);
                } else {
                    supportAction = true;

                    physicalExamTitleTv.setVisibility(View.VISIBLE);
                    physicalExamTv.setVisibility(View.VISIBLE);
                    physicalExamTv.setText(consultHistory.getPhysical_examination());
                }

                if (StringUtil.isEmpty(consultHistory.getAssist_examination())) {
                    auxiliaryExamTitleTv.setVisibility(View.GONE);
                    auxiliaryExamTv.setVisibility(View.GONE);
                } else {
                    supportAction = true;

                    auxiliaryExamTitleTv.setVisibility(View.VISIBLE);
                    auxiliaryExamTv.setVisibility(View.VISIBLE);
                    auxiliaryExamTv.setText(consultHistory.getAssist_examination());
                }

                if (StringUtil.isEmpty(consultHistory.getTreat_process())) {
                    treatmentProcessTitleTv.setVisibility(View.GONE);
                    treatmentProcessTv.setVisibility(View.GONE);
                } else {
                    supportAction = true;

                    treatmentProcessTitleTv.setVisibility(View.VISIBLE);
                    treatmentProcessTv.setVisibility(View.VISIBLE);
                    treatmentProcessTv.setText(consultHistory.getTreat_process());
                }
            }

            if (supportAction) {
                actionFl.setVisibility(View.VISIBLE);

                // Summaries start collapsed from state 40 and expanded below it. State 30 shows
                // the summary with the collapse label, and state 40 hides it with the expand
                // label. The selected flag of actionFl holds the expanded state, which the
                // listener flips.
                if (serviceState >= 40) {
                    actionFl.setSelected(false);
                    actionTv.setText("展开更多");
                } else {
                    actionFl.setSelected(true);
                    actionTv.setText("收起更多");
                }

                historySummaryLayout.setVisibility(actionFl.isSelected() ? View.VISIBLE : View.GONE);
                // Each click flips the selected flag and makes both the label and the summary's
                // visibility follow it, so the two never disagree.
                actionFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean toBeSelected = !actionFl.isSelected();
                        actionTv.setText(toBeSelected ? "收起更多" : "展开更多");
                        actionFl.setSelected(toBeSelected);

                        historySummaryLayout.setVisibility(toBeSelected ? View.VISIBLE : View.GONE);
                    }
                });
            } else {
                // With no history content the summary is hidden, and actionFl gets neither a
                // visibility change nor a click listener here.
                historySummaryLayout.setVisibility(View.GONE);
            }
        } else {
            consultDetailView = layoutInflater.inflate(R.layout.layout_medical_consult_info, mContentLl, false);
            patientNameTv = consultDetailView.findViewById(R.id.patient_name_tv);
            patientHeadPicImg = consultDetailView.findViewById(R.id.patient_head_pic_img);
            patientSexTv = consultDetailView.findViewById(R.id.patient_sex_tv);
            patientAgeTv = consultDetailView.findViewById(R.id.patient_age_tv);
            typeTv = consultDetailView.findViewById(R.id.type_tv);
            isCallTv = consultDetailView.findViewById(R.id.is_call_tv);
            patientPhoneTv = consultDetailView.findViewById(R.id.patient_phone_tv);
            TextView examTypeTv = consultDetailView.findViewById(R.id.exam_type_tv);
            TextView examItemTv = consultDetailView.findViewById(R.id.exam_item_tv);
            purposeTv = consultDetailView.findViewById(R.id.purpose_tv);

            expectedDataTitleTv = consultDetailView.findViewById(R.id.expected_data_title_tv);
            expectedDataTv = consultDetailView.findViewById(R.id.expected_data_tv);

            applyHospitalNameTv = consultDetailView.findViewById(R.id.apply_hospital_name_tv);
            applyDoctorNameTv = consultDetailView.findViewById(R.id.apply_doctor_name_tv);
            callDoctorNameTv = consultDetailView.findViewById(R.id.call_doctor_name_tv);
            // Exam items are joined with "|" only when the list has entries; otherwise the item
            // view keeps the layout's text.
            examTypeTv.setText(consultDetail.getExamine_type());
            if (CollectionVerify.isNotEmpty(consultDetail.getExamItems())) {
                examItemTv.setText(Joiner.on("|").join(consultDetail.getExamItems()));
            }

            // 病情摘要
            ConstraintLayout historySummaryLayout = consultDetailView.findViewById(R.id.medical_history_summary_clayout);
            TextView familyHistoryTitleTv = consultDetailView.findViewById(R.id.family_history_title_tv);
            TextView familyHistoryTv = consultDetailView.findViewById(R.id.family_history_tv);
            TextView medicalHistoryTitleTv = consultDetailView.findViewById(R.id.medical_history_title_tv);
            TextView medicalHistoryTv = consultDetailView.findViewById(R.id.medical_history_tv);
            TextView allergiesHistoryTitleTv = consultDetailView.findViewById(R.id.allergies_history_title_tv);
            TextView allergiesHistoryTv = consultDetailView.findViewById(R.id.allergies_history_tv);
            TextView pastHistoryTitleTv = consultDetailView.findViewById(R.id.past_history_title_tv);
            TextView pastHistoryTv = consultDetailView.findViewById(R.id.past_history_tv);

            ConstraintLayout clinicalDiagnosisLayout = consultDetailView.findViewById(R.id.clinical_diagnosis_clayout);
            TextView clinicalDiagnosisTv = consultDetailView.findViewById(R.id.clinical_diagnosis_tv);

            ConstraintLayout firstDiagnosisLayout = consultDetailView.findViewById(R.id.first_diagnosis_clayout);
            TextView firstDiagnosisTv = consultDetailView.findViewById(R.id.first_diagnosis_tv);

            FrameLayout actionFl = consultDetailView.findViewById(R.id.shrink_flayout);
            TextView actionTv = consultDetailView.findViewById(R.id.shrink_tv);

            // One flag per collapsible group: history fields, clinical diagnosis and first
            // diagnosis. Unlike the clinic branch, each group is hidden on its own when it has no
            // content.
            boolean supportMedicalDiagnosis = false;
            boolean supportClinicalDiagnosis = false;
            boolean supportFirstDiagnosis = false;

            ConsultDetailsResp.ConsultCaseHistoryBean consultHistory = consultDetailsResp.getConsult_case_history();
            if (null != consultHistory) {
                if (StringUtil.isEmpty(consultHistory.getFamily_history())) {
                    familyHistoryTitleTv.setVisibility(View.GONE);
                    familyHistoryTv.setVisibility(View.GONE);
                } else {
                    supportMedicalDiagnosis = true;

                    familyHistoryTitleTv.setVisibility(View.VISIBLE);
                    familyHistoryTv.setVisibility(View.VISIBLE);
                    familyHistoryTv.setText(consultHistory.getFamily_history());
                }

                if (StringUtil.isEmpty(consultHistory.getMed_summary())) {
                    medicalHistoryTitleTv.setVisibility(View.GONE);
                    medicalHistoryTv.setVisibility(View.GONE);
                } else {
                    supportMedicalDiagnosis = true;

                    medicalHistoryTitleTv.setVisibility(View.VISIBLE);
                    medicalHistoryTv.setVisibility(View.VISIBLE);
                    medicalHistoryTv.setText(consultHistory.getMed_summary());
                }

                if (StringUtil.isEmpty(consultHistory.getAllergic_history())) {
                    allergiesHistoryTitleTv.setVisibility(View.GONE);
                    allergiesHistoryTv.setVisibility(View.GONE);
                } else {
                    supportMedicalDiagnosis = true;

                    allergiesHistoryTitleTv.setVisibility(View.VISIBLE);
                    allergiesHistoryTv.setVisibility(View.VISIBLE);
                    allergiesHistoryTv.setText(consultHistory.getAllergic_history());
                }

                if (StringUtil.isEmpty(consultHistory.getPast_history())) {
                    pastHistoryTitleTv.setVisibility(View.GONE);
                    pastHistoryTv.setVisibility(View.GONE);
                } else {
                    supportMedicalDiagnosis = true;

                    pastHistoryTitleTv.setVisibility(View.VISIBLE);
                    pastHistoryTv.setVisibility(View.VISIBLE);
                    pastHistoryTv.setText(consultHistory.getPast_history());
                }
                // Sets the summary's visibility from content alone. The block below replaces this
                // with a content-and-expanded rule whenever any of the three groups has content.
                historySummaryLayout.setVisibility(supportMedicalDiagnosis ? View.VISIBLE : View.GONE);

                if (StringUtil.isEmpty(consultHistory.getClinic_diagnosis())) {
                    clinicalDiagnosisLayout.setVisibility(View.GONE);
                } else {
                    supportClinicalDiagnosis = true;

                    clinicalDiagnosisLayout.setVisibility(View.VISIBLE);
                    clinicalDiagnosisTv.setText(consultHistory.getClinic_diagnosis());
                }

                if (StringUtil.isEmpty(consultHistory.getFirst_diagnosis())) {
                    firstDiagnosisLayout.setVisibility(View.GONE);
                } else {
                    supportFirstDiagnosis = true;

                    firstDiagnosisLayout.setVisibility(View.VISIBLE);
                    // Builds two labelled lines from first sight and first diagnosis. The block is
                    // shown only when first_diagnosis is non-empty, even if first_sight alone has
                    // a value.
                    firstDiagnosisTv.setText(TextBuilders.newBuilderFrom("所见：")
                            .append(consultHistory.getFirst_sight())
                            .append("\n诊断：")
                            .append(consultHistory.getFirst_diagnosis())
                            .toString());
                }
            }

            // The control appears when at least one group has content, and starts in the same
            // state as the clinic branch, split at 40.
            if (supportMedicalDiagnosis || supportClinicalDiagnosis || supportFirstDiagnosis) {
                actionFl.setVisibility(View.VISIBLE);

                if (serviceState >= 40) {
                    actionFl.setSelected(false);
                    actionTv.setText("展开更多");
                } else {
                    actionFl.setSelected(true);
                    actionTv.setText("收起更多");
                }

                historySummaryLayout.setVisibility(supportMedicalDiagnosis && actionFl.isSelected() ? View.VISIBLE : View.GONE);
                // Each layout's enabled flag records whether its group has content, so the click
                // listener can read it again later. With only a clinical diagnosis present and the
                // section expanded, just that layout shows while the other two stay hidden.
                historySummaryLayout.setEnabled(supportMedicalDiagnosis);

                clinicalDiagnosisLayout.setVisibility(supportClinicalDiagnosis && actionFl.isSelected() ? View.VISIBLE : View.GONE);
                clinicalDiagnosisLayout.setEnabled(supportClinicalDiagnosis);

                firstDiagnosisLayout.setVisibility(supportFirstDiagnosis && actionFl.isSelected() ? View.VISIBLE : View.GONE);
                firstDiagnosisLayout.setEnabled(supportFirstDiagnosis);

                // Each toggle recomputes every group's visibility from its stored enabled flag and
                // the new selected state, so groups without content never appear on expand.
                actionFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean toBeSelected = !actionFl.isSelected();
                        actionTv.setText(toBeSelected ? "收起更多" : "展开更多");
                        actionFl.setSelected(toBeSelected);

                        historySummaryLayout.setVisibility(historySummaryLayout.isEnabled() && actionFl.isSelected() ? View.VISIBLE : View.GONE);
                        clinicalDiagnosisLayout.setVisibility(clinicalDiagnosisLayout.isEnabled() && actionFl.isSelected() ? View.VISIBLE : View.GONE);
                        firstDiagnosisLayout.setVisibility(firstDiagnosisLayout.isEnabled() && actionFl.isSelected() ? View.VISIBLE : View.GONE);
                    }
                });
            }
        }
        // Added after the branch so it always sits below the state view, whichever layout was
        // chosen.
        mContentLl.addView(consultDetailView);

        // 会诊详情
        patientNameTv.setText(consultDetail.getPatient_name());

        String patientSexText;
        // Sex code 1 selects the male label and boy avatar, and 2 the female label and girl
        // avatar. Any other value, including 0, shows the unknown label and the default avatar.
        switch (consultDetail.getPatient_sex()) {
            case 1:
                patientSexText = "男";
                patientHeadPicImg.setImageResource(R.drawable.patient_boy);
                break;
            case 2:
                patientSexText = "女";
                patientHeadPicImg.setImageResource(R.drawable.patient_girl);
                break;
            default:
                patientSexText = "未知";
                patientHeadPicImg.setImageResource(R.drawable.sex_defalut);
                break;
        }
        patientSexTv.setText(patientSexText);

        String ageText = "";
        // Age is formatted only when positive; zero or a negative age leaves the field blank
        // instead of showing a formatted zero.
        if (consultDetail.getAge() > 0) {
            ageText = ConsultDateFormatter.formatAge(consultDetail, new StringBuilder());
        }
        patientAgeTv.setText(ageText);
        patientPhoneTv.setText("手机号：" + consultDetail.getPatient_phone());

        // Only the interactive and real-time classes show a type badge and the expected-date rows.
        // Any other class code hides all three, so the expected date set below lands on a hidden
        // view.
        if ("InteractiveConsultation".equalsIgnoreCase(consultDetail.getConsult_class_code())) {
            typeTv.setText("交互");
            typeTv.setVisibility(View.VISIBLE);
            typeTv.setBackgroundResource(R.drawable.rect_r_2_f_1c8be4);
            expectedDataTv.setVisibility(View.VISIBLE);
            expectedDataTitleTv.setVisibility(View.VISIBLE);
        } else if ("RealTimeConsultation".equalsIgnoreCase(consultDetail.getConsult_class_code())) {
            typeTv.setText("实时");
            typeTv.setVisibility(View.VISIBLE);
            typeTv.setBackgroundResource(R.drawable.rect_r_2_f_49b523);
            expectedDataTv.setVisibility(View.VISIBLE);
            expectedDataTitleTv.setVisibility(View.VISIBLE);
        } else {
            typeTv.setVisibility(View.GONE);
            expectedDataTv.setVisibility(View.GONE);
            expectedDataTitleTv.setVisibility(View.GONE);
        }

        isCallTv.setVisibility(consultDetail.isCall() ? View.VISIBLE : View.GONE);

        purposeTv.setText(consultDetail.getPurpose());
        // The expected date turns grey from state 20 onward and orange below it.
        if (serviceState >= 20) {
            expectedDataTv.setTextColor(Color.parseColor("#666666"));
        } else {
            expectedDataTv.setTextColor(Color.parseColor("#ef8900"));

        }
        expectedDataTv.setText(consultDetail.getConsult_pre_date());

        applyDoctorNameTv.setText(consultDetail.getRequest_user_name());
        // An empty requester id disables the name as well. The clickable path underlines the name
        // by OR-ing the underline flag into the paint's existing flags, so other paint flags stay
        // set, and a tap opens the phone-call dialog for the requester's id.
        if (AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(consultDetail.getRequest_user_id()) // 当前用户, 不可拨打
                || StringUtil.isEmpty(consultDetail.getRequest_user_id())) {
            applyDoctorNameTv.setEnabled(false);
            applyDoctorNameTv.setTextColor(Color.parseColor("#666666"));
            applyDoctorNameTv.setCompoundDrawables(null, null, null, null);
        } else {
            applyDoctorNameTv.getPaint().setFlags(applyDoctorNameTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
            applyDoctorNameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatMethodUtils.showPhoneCallDialog(ConsultDetailsFragment.this, consultDetail.getRequest_user_id());
                }
            });
        }

        applyHospitalNameTv.setText(TextBuilders.newBuilderFrom("申请医院：")
                .append(consultDetail.getRequest_org_name())
                .toString());

        // The called-expert line gets text only for a called consult with a non-empty name list,
        // with names joined by "|". A consult that is not called hides the line.
        if (consultDetail.isCall()) {
            isCallTv.setVisibility(View.VISIBLE);
            if (CollectionVerify.isNotEmpty(consultDetail.getCall_expert_names())) {
                callDoctorNameTv.setText(ConsultDateFormatter.labelWithVisibility(callDoctorNameTv, 0, "点名专家：")
                        .append(Joiner.on("|").join(consultDetail.getCall_expert_names()))
                        .toString());
            }
        } else {
            isCallTv.setVisibility(View.GONE);

            callDoctorNameTv.setVisibility(View.GONE);
        }

        // 会诊意见
        if (serviceState == 40) {
            List<ConsultExpertResp> consultExpertList = consultDetailsResp.getConsult_experts();
            if (CollectionVerify.isNotEmpty(consultExpertList)) {
                View consultOpinionView = null;
                // The host and headers are read once per render and reused for every avatar load
                // in either layout; each URL comes from buildAvatarUrl given the expert and a
                // builder holding the host and the avatar path.
                String apiServerHost = AppPrefs.getString("API_ADDRESS");
                LazyHeaders headers = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");
                // In MDT the organizer's opinion fills the single final-conclusion header instead
                // of a grid cell. Every other qualifying expert gets a cell with avatar, advice,
                // date and centre.
                if ("MDT".equalsIgnoreCase(consultKindCode)) {
                    View consultConclusionView = layoutInflater.inflate(R.layout.layout_consult_conclusion, mContentLl, false);
                    TextView finalConclusionTv = consultConclusionView.findViewById(R.id.final_conclusion_tv);
                    TextView writeDateTv = consultConclusionView.findViewById(R.id.write_date_tv);
                    TextView hospitalNameTv = consultConclusionView.findViewById(R.id.hospital_name_tv);
                    GridLayout consultGridLayout = consultConclusionView.findViewById(R.id.conclusion_info_grid);
                    consultGridLayout.removeAllViews();
                    for (ConsultExpertResp item : consultExpertList) {
                        if (item.getState() != 2) {
                            continue;
                        }
                        // The organizer's date and centre go to the header together with the
                        // conclusion, and continue keeps the organizer out of the grid.
                        if (item.isIs_organizer()) {
                            finalConclusionTv.setText(item.getDiagnosis());
                            writeDateTv.setText(item.getRevise_time());
                            hospitalNameTv.setText(item.getCenter_name());

                            continue;
                        }
                        View itemView = layoutInflater.inflate(R.layout.item_consult_conclusion, consultGridLayout, false);
                        ImageView headPicImg = itemView.findViewById(R.id.doctor_head_pic_img);
                        TextView doctorNameTv = itemView.findViewById(R.id.doctor_name_tv);
                        TextView consultAdviceTv = itemView.findViewById(R.id.consult_advice_tv);
                        TextView writeDate4Tv = itemView.findViewById(R.id.write_date_tv);
                        TextView hospitalName4Tv = itemView.findViewById(R.id.hospital_name_tv);
                        // Glide is bound to the activity. A failed load shows the default doctor
                        // avatar, and the image view's current drawable serves as placeholder
                        // until the load completes. dontAnimate skips the transition between
                        // placeholder and result.
                        Glide.with(activity)
                                .load(new GlideUrl(ConsultDateFormatter.buildAvatarUrl(item, TextBuilders.newBuilderTwoStrings(apiServerHost, "api-operate/users/avatar?id=")),
                                        headers))
                                .error(R.drawable.ic_avatar_doctor_man)
                                .skipMemoryCache(false)
                                .placeholder(headPicImg.getDrawable())
                                .dontAnimate()
                                .into(headPicImg);
                        consultAdviceTv.setText(item.getDiagnosis());
                        writeDate4Tv.setText(item.getRevise_time());
                        hospitalName4Tv.setText(item.getCenter_name());
                        doctorNameTv.setText(item.getUser_name());
                        consultGridLayout.addView(itemView);
                    }
                    consultOpinionView = consultConclusionView;
                } else {
                    View opinionview = layoutInflater.inflate(R.layout.layout_consult_opinion, mContentLl, false);
                    GridLayout opinionGridLayout = opinionview.findViewById(R.id.opinion_info_grid);
                    opinionGridLayout.removeAllViews();
                    for (ConsultExpertResp item : consultExpertList) {
                        if (item.getState() != 2) {
                            continue;
                        }
                        View itemView = layoutInflater.inflate(R.layout.item_consult_opinion, opinionGridLayout, false);
                        ImageView headPicImg = itemView.findViewById(R.id.doctor_head_pic_img);
                        ImageView caImg = itemView.findViewById(R.id.ca_img);
                        TextView doctorNameTv = itemView.findViewById(R.id.doctor_name_tv);
                        TextView doctorNameInvieTv = itemView.findViewById(R.id.doctor_invited_tv);
                        TextView evaluateTv = itemView.findViewById(R.id.evaluate_tv);
                        TextView evaluateTitleTv = itemView.findViewById(R.id.evaluate_title_tv);
                        TextView sightTv = itemView.findViewById(R.id.sight_tv);
                        TextView sightTitleTv = itemView.findViewById(R.id.sight_title_tv);
                        TextView recomendTv = itemView.findViewById(R.id.diagnosis_advice_tv);
                        TextView recomendTiltleTv = itemView.findViewById(R.id.diagnosis_advice_title_tv);
                        TextView writeDate4Tv = itemView.findViewById(R.id.write_date_tv);
                        TextView hospitalName4Tv = itemView.findViewById(R.id.hospital_name_tv);

                        Glide.with(activity)
                                .load(new GlideUrl(ConsultDateFormatter.buildAvatarUrl(item, TextBuilders.newBuilderTwoStrings(apiServerHost, "api-operate/users/avatar?id=")),
                                        headers))
                                .error(R.drawable.ic_avatar_doctor_man)
                                .skipMemoryCache(false)
                                .placeholder(headPicImg.getDrawable())
                                .dontAnimate()
                                .into(headPicImg);
                        // For CIS the two text rows show diagnosis and recommendation. The risk
                        // row appears only for user type 1 and the invited tag only for user type
                        // 3. Other kinds reuse the same rows for sight and diagnosis.
                        if ("CIS".equalsIgnoreCase(consultKindCode)) {
                            sightTitleTv.setText("诊断意见：");
                            sightTv.setText(item.getDiagnosis());

                            recomendTiltleTv.setText("治疗建议：");
                            recomendTv.setText(item.getRecommend());

                            doctorNameInvieTv.setVisibility(item.getUserType() == 3 ? View.VISIBLE : View.GONE);
                            evaluateTitleTv.setVisibility(item.getUserType() == 1 ? View.VISIBLE : View.GONE);
                            evaluateTv.setVisibility(item.getUserType() == 1 ? View.VISIBLE : View.GONE);
                            // The label comes from the consult-level assessment, so every
                            // user-type-1 expert in one consult shows the same label. Any value
                            // outside 10, 20, 30 and 40, including 0, takes the default label.
                            switch (consultDetail.getConsultAssessment()) {
                                case 10: // 一般风险
                                    ConsultDateFormatter.setRiskLabel("#EF8900", evaluateTv, "一般风险");
                                    break;
                                case 20: // 较高风险
                                    ConsultDateFormatter.setRiskLabel("#EF4400", evaluateTv, "较高风险");
                                    break;
                                case 30: // 高风险
                                    ConsultDateFormatter.setRiskLabel("#FF0000", evaluateTv, "高风险");
                                    break;
                                case 40:
                                    ConsultDateFormatter.setRiskLabel("#BA00F0", evaluateTv, "传染性疾病");
                                    break;
                                default: // 低风险
                                    ConsultDateFormatter.setRiskLabel("#1CB54A", evaluateTv, "低风险");
                                    break;
                            }
                        } else {
                            sightTitleTv.setText("所见：");
                            sightTv.setText(item.getSight());

                            recomendTiltleTv.setText("诊断：");
                            recomendTv.setText(item.getDiagnosis());
                        }
                        writeDate4Tv.setText(item.getRevise_time());
                        hospitalName4Tv.setText(item.getCenter_name());
                        doctorNameTv.setText(item.getUser_name());
                        opinionGridLayout.addView(itemView);

                        // 发起方才显示CA
                        if (item.isIs_organizer()) {
                            // Runs asynchronously after the cell has been added to the grid; caImg
                            // changes only when the verification response arrives.
                            verifyCaSignature(consultDetail.getId(), consultKindCode, item, caImg);
                        }
                    }
                    consultOpinionView = opinionview;
                }
                mContentLl.addView(consultOpinionView);
            }
        }

        // 会诊安排(邀请专家)
        if (serviceState >= 20 && "CIS".equalsIgnoreCase(consultKindCode)) {
            View invitedExperlView = layoutInflater.inflate(R.layout.layout_invited_experts, mContentLl, false);

            ConstraintLayout invitedExpertsCl = invitedExperlView.findViewById(R.id.invited_experts_cl);
            TextView addExpertTv = invitedExperlView.findViewById(R.id.add_experts_tv);
            FrameLayout expertSchScheduleFl = invitedExperlView.findViewById(R.id.schedule_shrink_flayout);
            RecyclerView mRecyclerView = invitedExperlView.findViewById(R.id.experts_rv);

            invitedExpertAdapter = new SelectInvitedExpertAdapter(activity);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
            mRecyclerView.setAdapter(invitedExpertAdapter);

            List<ConsultExpertResp> consultExpertList = consultDetailsResp.getConsult_experts();
            if (CollectionVerify.isNotEmpty(consultExpertList)) {
                List<ServiceDoctorResp> expertList = new ArrayList<>();
                // One pass over the experts converts qualifying ones into ServiceDoctorResp
                // entries the adapter and chooser use, and records the organizer. The organizer
                // check runs for every expert, independently of the user-type check.
                for (ConsultExpertResp expertInfo : consultExpertList) {
                    if (expertInfo.getUserType() == 3) { // 3为受邀专家
                        ServiceDoctorResp serviceDoctor = new ServiceDoctorResp();
                        serviceDoctor.setDoctor_id(expertInfo.getUser_id());
                        serviceDoctor.setName(expertInfo.getUser_name());
                        serviceDoctor.setOffice_name(expertInfo.getOffice_name());
                        serviceDoctor.setInstitution_name(expertInfo.getInstitution_name());
                        serviceDoctor.setGender(expertInfo.getSex());
                        expertList.add(serviceDoctor);
                    }

                    if (expertInfo.isIs_organizer()) {
                        // Held in fields so the add-button handler can still read organizerUserId
                        // when it later builds the chooser intent.
                        organizerUserId = expertInfo.getUser_id();
                        if (organizerUserId.equalsIgnoreCase(AccountSource.INSTANCE.getUserGuid())) {
                            isOrganizerCurrentUser = true;
                        }
                    }
                }

                if (CollectionVerify.isNotEmpty(expertList)) {
                    invitedExpertAdapter.setItems(expertList);
                    invitedExpertAdapter.notifyDataSetChanged();
                }
            }

            // Three modes. At state 40 the list is read-only and starts collapsed. Before that,
            // the organizer or fromAction 3 gets the add button. Everyone else sees a read-only
            // list that starts expanded. Both read-only modes hide the whole section when the
            // adapter is empty, while the add mode keeps it visible even with no experts.
            if (serviceState == 40) {
                if (invitedExpertAdapter.getItemCount() <= 0) {
                    invitedExperlView.setVisibility(View.GONE);
                } else {
                    invitedExperlView.setVisibility(View.VISIBLE);
                    addExpertTv.setVisibility(View.GONE);
                    mRecyclerView.setVisibility(View.GONE);

                    expertSchScheduleFl.setVisibility(View.VISIBLE);
                    expertSchScheduleFl.setSelected(false);
                    expertSchScheduleFl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean toBeSelected = !expertSchScheduleFl.isSelected();
                            expertSchScheduleFl.setSelected(toBeSelected);
                            mRecyclerView.setVisibility(toBeSelected ? View.VISIBLE : View.GONE);
                        }
                    });
                }
            } else if (isOrganizerCurrentUser
                    || fromAction == 3) {
                addExpertTv.setVisibility(View.VISIBLE);
                expertSchScheduleFl.setVisibility(View.GONE);
                // The chooser gets the centre id, the consult id parsed to a long, the organizer
                // id and the current experts. The items are copied into a new ArrayList for the
                // extra, and request code 10001 routes the result to onActivityResult.
                addExpertTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, ChooseInvitedExpertActivity.class);
                        intent.putExtra("ARG_SERVICE_CENTER_ID", consultDetail.getConsult_center_id());
                        intent.putExtra("ARG_SERVICE_ID", Long.parseLong(consultDetail.getId()));
                        intent.putExtra("ARG_ORGANIZER_USER_ID", organizerUserId);

                        List<ServiceDoctorResp> items = invitedExpertAdapter.items;
                        if (CollectionVerify.isNotEmpty(items)) {
                            intent.putParcelableArrayListExtra("ARG_INVITED_EXPERT_LIST", new ArrayList<>(items));
                        }

                        startActivityForResult(intent, 10001);
                    }
                });
            } else {
                if (invitedExpertAdapter.getItemCount() <= 0) {
                    invitedExperlView.setVisibility(View.GONE);
                } else {
                    invitedExperlView.setVisibility(View.VISIBLE);
                    addExpertTv.setVisibility(View.GONE);

                    expertSchScheduleFl.setVisibility(View.VISIBLE);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    expertSchScheduleFl.setSelected(true);
                    expertSchScheduleFl.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean toBeSelected = !expertSchScheduleFl.isSelected();
                            expertSchScheduleFl.setSelected(toBeSelected);
                            mRecyclerView.setVisibility(toBeSelected ? View.VISIBLE : View.GONE);
                        }
                    });
                }
            }

            mContentLl.addView(invitedExperlView);
        }

        // 会诊安排
        if (serviceState >= 20) {
            List<ConsultExpertResp> consultExpertList = consultDetailsResp.getConsult_experts();
            if (CollectionVerify.isNotEmpty(consultExpertList)) {
                View scheduleView = layoutInflater.inflate(R.layout.layout_consult_schedule_info, mContentLl, false);

                FrameLayout expertSchScheduleFl = scheduleView.findViewById(R.id.schedule_shrink_flayout);
                ConstraintLayout scheduleSuccessLayout = scheduleView.findViewById(R.id.consult_schedule_success_info_clayout);
                TextView consultDateTv = scheduleView.findViewById(R.id.consult_date_tv);
                GridLayout scheduleExpertGridLayout = scheduleView.findViewById(R.id.expert_info_gl);
                TextView consultHostTitleTv = scheduleView.findViewById(R.id.consult_host_title_tv);
                TextView consultHostTv = scheduleView.findViewById(R.id.consult_host_tv);
                TextView consultLocationTv = scheduleView.findViewById(R.id.consult_location_tv);

                if (!StringUtil.isEmpty(consultDetail.getConsult_date())) {
                    consultDateTv.setText(ConsultDateFormatter.labelWithVisibility(consultDateTv, 0, "会诊时间：")
                            .append(consultDetail.getConsult_date())
                            .toString());
                }
                if (!StringUtil.isEmpty(consultDetail.getPlace())) {
                    consultLocationTv.setText(ConsultDateFormatter.labelWithVisibility(consultLocationTv, 0, "会诊地点：")
                            .append(consultDetail.getPlace())
                            .toString());
                }

                // Host-row eligibility: non-MDT kinds need more than one expert, MDT needs at
                // least one. A single-expert RIS consult shows no host row, while a single-expert
                // MDT consult does. CIS never uses the flag, since its branch lists only the
                // organizer.
                boolean supportHost = consultExpertList.size() > 1;
                if ("MDT".equalsIgnoreCase(consultKindCode)) {
                    supportHost = consultExpertList.size() >= 1;
                }
                for (ConsultExpertResp item : consultExpertList) {
                    // For CIS only organizer entries reach the grid. Other kinds add every expert,
                    // and the organizer also fills the host row when eligible. Each entry shows
                    // "name-office" underlined and opens the phone-call dialog for that expert's
                    // id.
                    if ("CIS".equalsIgnoreCase(consultKindCode)) {
                        if (item.isIs_organizer()) {
                            TextView expertCalTv = (TextView) layoutInflater.inflate(R.layout.item_expert_name, scheduleExpertGridLayout, false);
                            expertCalTv.setText(String.format("%s-%s", item.getUser_name(), item.getOffice_name()));
                            expertCalTv.getPaint().setFlags(expertCalTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            expertCalTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ChatMethodUtils.showPhoneCallDialog(ConsultDetailsFragment.this, item.getUser_id());
                                }
                            });
                            scheduleExpertGridLayout.addView(expertCalTv);
                        }
                    } else {
                        if (supportHost
                                && item.isIs_organizer()) {
                            consultHostTv.setVisibility(View.VISIBLE);
                            consultHostTitleTv.setVisibility(View.VISIBLE);
                            consultHostTv.setText(String.format("%s-%s", item.getUser_name(), item.getOffice_name()));
                            consultHostTv.getPaint().setFlags(consultHostTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            consultHostTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ChatMethodUtils.showPhoneCallDialog(ConsultDetailsFragment.this, item.getUser_id());
                                }
                            });
                        }

                        TextView expertCalTv = (TextView) layoutInflater.inflate(R.layout.item_expert_name, scheduleExpertGridLayout, false);
                        expertCalTv.setText(String.format("%s-%s", item.getUser_name(), item.getOffice_name()));
                        expertCalTv.getPaint().setFlags(expertCalTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                        expertCalTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ChatMethodUtils.showPhoneCallDialog(ConsultDetailsFragment.this, item.getUser_id());
                            }
                        });
                        scheduleExpertGridLayout.addView(expertCalTv);
                    }
                }

                // Schedule details start expanded below state 40 and collapsed from 40 on, the
                // same split the summary sections use.
                boolean isSelected = serviceState < 40;
                expertSchScheduleFl.setSelected(isSelected);
                scheduleSuccessLayout.setVisibility(isSelected ? View.VISIBLE : View.GONE);

                expertSchScheduleFl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean toBeSelected = !expertSchScheduleFl.isSelected();
                        expertSchScheduleFl.setSelected(toBeSelected);
                        scheduleSuccessLayout.setVisibility(toBeSelected ? View.VISIBLE : View.GONE);
                    }
                });
                mContentLl.addView(scheduleView);
            }
        }
    }

    /**
     * Maps the kind code to a fixed numeric kind, and codes not listed keep 0. The tenancy id
     * comes from the stored auth user info, and stays empty when parsing returns null.
     * consultManager then signs the expert's opinion, and the returned text feeds the CA
     * verification. The outcome only touches caImg. Errors from either call reach an empty
     * handler, so caImg is then left unchanged.
     */
    public final void verifyCaSignature(String consultId, String consultKindCode, ConsultExpertResp item, ImageView caImg) {
        int kind = 0;
        if ("RIS".equalsIgnoreCase(consultKindCode)) {
            kind = 121;
        } else if ("UIS".equalsIgnoreCase(consultKindCode)) {
            kind = 122;
        } else if ("EIS".equalsIgnoreCase(consultKindCode)) {
            kind = 127;
        } else if ("ECG".equalsIgnoreCase(consultKindCode)
                || "ECGIS".equalsIgnoreCase(consultKindCode)) {
            kind = 123;
        } else if ("PIS".equalsIgnoreCase(consultKindCode)) {
            kind = 124;
        } else if ("CIS".equalsIgnoreCase(consultKindCode)) {
            kind = 125;
        } else if ("MDT".equalsIgnoreCase(consultKindCode)) {
            kind = 126;
        }
        AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        String tenancyId = "";
        if (null != authUserInfoResp) {
            tenancyId = authUserInfoResp.getTenancy_id();
        }
        // The sign request carries the consult id with the expert's diagnosis, sight, remark and
        // recommendation, and action 2.
        ConsultCASignReq detectReq = new ConsultCASignReq(consultId, item.getDiagnosis());
        detectReq.setAction(2);
        detectReq.setSight(item.getSight());
        detectReq.setRemark(item.getRemark());
        detectReq.setRecommend(item.getRecommend());

        // Copied into final locals because the anonymous Function below can capture only
        // effectively final variables, and kind and tenancyId are reassigned above.
        final int fcKind = kind;
        final String fcTenancyId = tenancyId;
        // The sign call runs first. flatMap starts the verification only after it emits, passing
        // the emitted string as the original text of CAVerifyReq along with the kind and tenancy
        // id.
        AppHelpers.applyUiTransform(consultManager.signConsultCA(detectReq)
                .flatMap(new Function<String, ObservableSource<CAVerifyResp>>() {
                    @Override
                    public ObservableSource<CAVerifyResp> apply(String originText) throws Exception {
                        CAVerifyReq caVerifyReq = new CAVerifyReq(consultId);
                        caVerifyReq.setKind(fcKind);
                        caVerifyReq.setOriginalText(originText);
                        caVerifyReq.setTenancyId(fcTenancyId);
                        return AppHelpers.applyDataErrorTrans("验证签名失败", abilityManager.source.service.verifyCa(caVerifyReq));
                    }
                }))
                .subscribe(new Consumer<CAVerifyResp>() {
                    @Override
                    public void accept(CAVerifyResp caVerifyResp) throws Exception {
                        caImg.setVisibility(View.VISIBLE);
                        // Either outcome makes the icon visible; isSuccess only chooses between
                        // the success and failure images.
                        if (caVerifyResp.isSuccess()) {
                            caImg.setImageResource(R.drawable.ic_ca_success);
                        } else {
                            caImg.setImageResource(R.drawable.ic_ca_failure);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Counts up, not down: the timer runs for up to 24 hours with one-second ticks, and each tick
     * shows consultDuration plus the whole seconds elapsed since start. With duration 120 and
     * millisUntilFinished 86,395,000, (86,400,000 − 86,395,000) / 1000 = 5, so the label shows
     * formatDuration(125). After 24 hours onFinish does nothing and the label stops changing.
     */
    public final void startCountdown(TextView countdownTv, int consultDuration) {
        countDownTimer = new CountDownTimer(24 * 60 * 60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The elapsed part never exceeds 86,400 seconds, so the cast to int cannot lose
                // the value.
                String formatTime = DateUtil.formatDuration(consultDuration + (int) ((24 * 60 * 60 * 1000 - millisUntilFinished) / 1000));
                if (null != countdownTv) {
                    countdownTv.setText(formatTime);
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Set while building the invited-experts section and read by its add-button handler; as fields
     * they outlive a single render.
     */
    public String organizerUserId;
    public boolean isOrganizerCurrentUser;
    /**
     * Recreated by each render of the invited-experts section, so onActivityResult appends to
     * whichever adapter is current.
     */
    public SelectInvitedExpertAdapter invitedExpertAdapter;

    /**
     * The timer is cancelled before the view goes away so its ticks stop writing into a label of
     * the destroyed view hierarchy.
     */
    @Override
    public void onDestroyView() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void initArguments(Bundle arguments) {
        // Reads the value stored by newInstance; a missing key yields 0, the same value as
        // DEFAULT_FROM_ACTION.
        fromAction = arguments.getInt(ARG_FROM_ACTION);
    }

    /**
     * Managers and inflater are created before observing so the first render can use them. The
     * view model is scoped to the activity, so this fragment renders whatever details the
     * activity's view model holds. Observing with the view lifecycle owner delivers emissions only
     * while this fragment's view exists. Each emission triggers a full re-render through
     * showConsultDetails.
     */
    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        consultManager = new ConsultManager();
        abilityManager = new AbilityManager();
        layoutInflater = LayoutInflater.from(activity);
        ViewModelProviders.of(getActivity())
                .get(DetailsViewModel.class)
                .getConsultDetails()
                .observe(getViewLifecycleOwner(), new Observer() {
                    @Override
                    public void onChanged(Object details) {
                        showConsultDetails((ConsultDetailsResp) details);
                    }
                });
    }
}
