/*
 * Renders the read-only details of a consultation application into one vertical container, and
 * rebuilds it from scratch each time the activity-scoped DetailsViewModel publishes a new details
 * response. Each render first cancels the running timer and disposes any pending expert-group
 * request, then clears the container. It then appends sections in this order: status, patient and
 * application info, expert opinions (state 40 only), invited experts (CIS at state 20 or above)
 * and schedule info. For MDT consultations with a group id in state 20 or above, or state -2, the
 * status section comes from an asynchronous group lookup instead and is inserted at the top when
 * it arrives. A one-second CountDownTimer held in a shared field shows live elapsed time, and both
 * onChanged and onDestroyView stop it.
 */
package com.selsatra.biz_consult_apply.ui.fragment;

import app.text.TextBuilders;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.google.common.base.Joiner;
import com.selsatra.biz_case_discussion_create.utils.ChatMethodUtils;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.biz_consult_apply.R;
import com.selsatra.biz_consult_apply.R2;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.DateUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.SelectInvitedExpertAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.utils.StatusUtils;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.model_operation.response.SpecialistGroupResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp.ConsultDetailBean;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp.ConsultOfficeBean;
import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;
import com.selsatra.widget_expand_tv.ExpandableTextView;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Every visible section is inflated at runtime and added to mContentLl. As far as this class uses
 * it, the fragment layout only supplies that container.
 */
public class ConsultApplyDetailsFragment extends BaseFragment {

  /**
   * Attaches an empty argument bundle. The fragment reads no arguments and takes all its data from
   * the DetailsViewModel it shares with its activity.
   */
  public static ConsultApplyDetailsFragment newInstance() {
    ConsultApplyDetailsFragment fragment = new ConsultApplyDetailsFragment();
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Receives every section. onChanged calls removeAllViews on it before rebuilding, so repeated
   * emissions never stack duplicate sections.
   */
  @BindView(R2.id.content_ll)
  public LinearLayout mContentLl;

  /**
   * Created lazily on the first MDT group lookup and reused by later lookups while this fragment
   * instance lives.
   */
  public CommonOperateManager operateManager;

  /**
   * Only one timer is tracked. It is cancelled and nulled before each rebuild and in
   * onDestroyView, and startCountdown overwrites it. Each render starts at most one timer, either
   * from the local status view or from the group response.
   */
  public CountDownTimer countDownTimer;
  /**
   * Built from the host activity in initViews. Every section, grid item and name label below is
   * inflated through it, always with attachToRoot false and then added explicitly.
   */
  public LayoutInflater inflater;
  /**
   * Holds the subscription of the pending expert-group request. Disposing it stops an old response
   * from inserting a status view into a container that was rebuilt or destroyed in the meantime.
   */
  private Disposable mdtGroupDisposable;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_consult_apply_detalis;
  }

  /**
   * Stops the timer and drops the pending request before the base class tears the view down, so
   * neither a late tick nor a late response writes into detached views. Both fields are nulled so
   * a later render sees a clean state.
   */
  @Override
  public void onDestroyView() {
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
    if (mdtGroupDisposable != null) {
      mdtGroupDisposable.dispose();
      mdtGroupDisposable = null;
    }
    super.onDestroyView();
  }

  @Override
  public void initViews(View v, @Nullable Bundle savedInstanceState) {
    // The view model comes from the activity scope, so this fragment and its host share the same
    // details LiveData. Observing with getViewLifecycleOwner removes the observer when this view
    // is destroyed and ties a fresh one to the next view.
    inflater = LayoutInflater.from(activity);
    ViewModelProviders.of(getActivity()).get(DetailsViewModel.class)
        .getConsultDetails().observe(getViewLifecycleOwner(), new Observer<ConsultDetailsResp>() {
      @Override
      public void onChanged(ConsultDetailsResp consultDetailsResp) {
        // Clears everything left by the previous render. An old timer would keep writing into a
        // TextView that is no longer shown, and an old group request could still add its status
        // view at index 0 of the new content.
        if (countDownTimer != null) {
          countDownTimer.cancel();
          countDownTimer = null;
        }
        if (mdtGroupDisposable != null) {
          mdtGroupDisposable.dispose();
          mdtGroupDisposable = null;
        }
        mContentLl.removeAllViews();
        // A null response leaves the page empty after the clear above. A response whose detail
        // bean is null also adds nothing.
        if (consultDetailsResp == null) {
          return;
        }

        if (consultDetailsResp.getConsult_detail() != null) {
          ConsultDetailBean consultDetailResp = consultDetailsResp.getConsult_detail();
          // The service state drives nearly every choice below: which status view is built, its
          // colours, whether the sections start collapsed, and which later sections exist at all.
          // The case comments in the switch give the meaning of each value.
          int state = consultDetailResp.getService_state();

          String consultKindCode = consultDetailResp.getConsult_kind_code();
          // Both tests ignore case. Example: an MDT consultation with a group id in state 25 takes
          // the group branch. The same consultation in state 10 or state -1, or with a null group
          // id, builds the local status view instead.
          if (("MDT".equalsIgnoreCase(consultKindCode))
              && consultDetailResp.getMdt_group_id() != null && (state >= 20 || state == -2)) {
            showMdtGroupState(consultDetailResp);
          } else {
            // 会诊状态
            View stateView = inflater.inflate(R.layout.layout_consult_state, mContentLl, false);
            TextView stateTv = stateView.findViewById(R.id.state_tv);
            TextView countdownTv = stateView.findViewById(R.id.consult_countdown_tv);
            View line = stateView.findViewById(R.id.line);
            TextView reasonTv = stateView.findViewById(R.id.reason_tv);
            // Countdown, divider and reason start hidden, and only the switch cases reveal them.
            // States with no case, such as 10, show just the status label in the default dark
            // colour set next.
            countdownTv.setVisibility(View.GONE);

            line.setVisibility(View.GONE);
            reasonTv.setVisibility(View.GONE);

            stateTv.setTextColor(Color.parseColor("#2B354A"));
            Drawable drawable;
            switch (state) {
              case -1:
              case -2:
              case -3:
              // Cancellation and failure states turn the label red and show the divider and the
              // reason row.
              case -14://手动取消、、失败状态
                stateTv.setTextColor(Color.parseColor("#ff6f6f"));
                line.setVisibility(View.VISIBLE);
                reasonTv.setVisibility(View.VISIBLE);
                // Only state -1 uses the cancellation prefix; -2, -3 and -14 use the failure
                // prefix. Example: state -2 with reason "R" gives 失败原因：R, and state -1 with the
                // same reason gives 取消原因：R.
                String reasonText =
                    state == -1 ?
                        TextBuilders.newBuilderFrom(
                            "取消原因：").append(consultDetailResp.getReason()).toString()
                        :
                        TextBuilders.newBuilderFrom(
                            "失败原因：").append(consultDetailResp.getReason()).toString();
                reasonTv.setText(reasonText);
                break;

              case 20://已排期状态
                stateTv.setTextColor(Color.parseColor("#49B523"));
                break;
              case 21://自动倒计时状态
              case 22://延长倒计时状态

                // The countdown is skipped only for the NoneInteractiveConsultation class,
                // compared ignoring case. A null class code fails the equality test, so it still
                // shows the countdown.
                if (!"NoneInteractiveConsultation".equalsIgnoreCase(
                    consultDetailResp.getConsult_class_code())) {
                  countdownTv.setVisibility(View.VISIBLE);
                  drawable = getResources().getDrawable(R.drawable.ic_countdown);
                  // setCompoundDrawables draws with the drawable's existing bounds, so they are
                  // set to the intrinsic size first. Without that the icon would be drawn with
                  // empty bounds.
                  drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                      drawable.getIntrinsicHeight());
                  countdownTv.setCompoundDrawables(drawable, null, null, null);
                  countdownTv.setTextColor(Color.parseColor("#49B523"));
                  // The timer adds live elapsed seconds to the duration the server reported, so
                  // the text keeps counting from that value instead of from zero.
                  startCountdown(countdownTv, consultDetailResp.getConsult_duration());
                }
                break;
              case 25://计时状态
                // Same handling as states 21 and 22: green icon and text plus a live timer, except
                // for the NoneInteractiveConsultation class.
                if (!"NoneInteractiveConsultation".equalsIgnoreCase(
                    consultDetailResp.getConsult_class_code())) {
                  countdownTv.setVisibility(View.VISIBLE);
                  drawable = getResources().getDrawable(R.drawable.ic_countdown);
                  drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                      drawable.getIntrinsicHeight());
                  countdownTv.setCompoundDrawables(drawable, null, null, null);
                  countdownTv.setTextColor(Color.parseColor("#49B523"));
                  startCountdown(countdownTv, consultDetailResp.getConsult_duration());
                }
                break;
              case 30://已开始状态
              case 40://已完成
                if (!"NoneInteractiveConsultation".equalsIgnoreCase(
                    consultDetailResp.getConsult_class_code())) {
                  countdownTv.setVisibility(View.VISIBLE);
                  drawable = getResources().getDrawable(R.drawable.ic_countdown_black);
                  drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                      drawable.getIntrinsicHeight());
                  countdownTv.setCompoundDrawables(drawable, null, null, null);
                  countdownTv.setTextColor(Color.parseColor("#2B354A"));
                  // Started and completed states show the stored duration once, with the black
                  // icon and dark text, and start no timer, so the value does not move.
                  countdownTv.setText(
                      DateUtil.formatDuration(consultDetailResp.getConsult_duration()));
                }
                break;
            }
            // The label comes from StatusUtils for every state, including those without a switch
            // case. The view is appended first, so it sits above the info section.
            stateTv.setText(StatusUtils.getConsultProgressText(state));
            mContentLl.addView(stateView);
          }

          // 患者信息 & 会诊信息
          View applyInfoView;
          // These views are declared outside the kind branch because both layouts expose the same
          // ids. The shared code after the branch fills them the same way whichever layout was
          // inflated.
          TextView patientNameTv;
          ImageView patientHeadPicImg;
          TextView patientSexTv;
          TextView patientAgeTv;
          TextView typeTv;
          TextView isCallTv;
          TextView patientPhoneTv;
          TextView purposeTv;
          TextView expectedDataTitleTv;
          TextView expectedDataTv;
          TextView serviceCenterNameTv;

          ConstraintLayout historySummaryLayout;
          TextView familyHistoryTitleTv;
          TextView familyHistoryTv;
          TextView medicalHistoryTitleTv;
          TextView medicalHistoryTv;
          TextView allergiesHistoryTitleTv;
          TextView allergiesHistoryTv;
          TextView pastHistoryTitleTv;
          TextView pastHistoryTv;

          // MDT and CIS use the clinic layout, with a service-party row and a case summary of up
          // to eight fields. Every other kind, null included, uses the medical layout with exam
          // type, exam items and separate diagnosis blocks.
          if ("MDT".equalsIgnoreCase(consultKindCode) || "CIS".equalsIgnoreCase(
              consultKindCode)) {
            applyInfoView =
                inflater.inflate(R.layout.layout_clinic_consult_apply_info, mContentLl, false);
            //会诊信息
            patientNameTv = applyInfoView.findViewById(R.id.patient_name_tv);
            patientHeadPicImg = applyInfoView.findViewById(R.id.patient_head_pic_img);
            patientSexTv = applyInfoView.findViewById(R.id.patient_sex_tv);
            patientAgeTv = applyInfoView.findViewById(R.id.patient_age_tv);
            typeTv = applyInfoView.findViewById(R.id.type_tv);
            isCallTv = applyInfoView.findViewById(R.id.is_call_tv);
            patientPhoneTv = applyInfoView.findViewById(R.id.patient_phone_tv);
            TextView providerNameTv = applyInfoView.findViewById(R.id.service_party_tv);
            purposeTv = applyInfoView.findViewById(R.id.purpose_tv);
            expectedDataTitleTv = applyInfoView.findViewById(R.id.expected_data_title_tv);
            expectedDataTv = applyInfoView.findViewById(R.id.expected_data_tv);
            serviceCenterNameTv = applyInfoView.findViewById(R.id.service_center_name_tv);

            //申请内容
            //服务方：xx科室服务方
            List<ConsultOfficeBean> offices = consultDetailsResp.getConsult_offices();
            // Joins office names with "|" in list order. Example: offices A, B and C give "A|B|C".
            // A null or empty list leaves the buffer empty.
            StringBuffer officesName = new StringBuffer();

            if (CollectionVerify.isNotEmpty(offices)) {
              boolean isFirst = true;
              for (ConsultOfficeBean office : offices) {
                if (isFirst) {
                  officesName.append(office.getOffice_name());
                  isFirst = false;
                } else {
                  officesName.append("|");
                  officesName.append(office.getOffice_name());
                }
              }
            }
            // For MDT a non-empty group name takes priority over the office list. CIS never looks
            // at the group name. With neither a group name nor any office, the service-party row
            // is hidden.
            if ("MDT".equalsIgnoreCase(consultKindCode)) {
              if (!StringUtil.isEmpty(consultDetailResp.getMdt_group_name())) {
                providerNameTv.setText(
                    TextBuilders.newBuilderFrom(
                        "会诊服务方：").append(consultDetailResp.getMdt_group_name()).toString());
              } else {
                if (CollectionVerify.isNotEmpty(offices)) {
                  // The joined office names, the 会诊服务方： label builder and the target view go to
                  // the formatter together, which fills the service-party row.
                  ConsultDateFormatter.appendAndSetText(officesName,
                      TextBuilders.newBuilderFrom("会诊服务方："),
                      providerNameTv);
                } else {
                  providerNameTv.setVisibility(View.GONE);
                }
              }
            } else if ("CIS".equalsIgnoreCase(consultKindCode)) {
              if (CollectionVerify.isNotEmpty(offices)) {
                ConsultDateFormatter.appendAndSetText(officesName,
                    TextBuilders.newBuilderFrom("会诊服务方："),
                    providerNameTv);
              } else {
                providerNameTv.setVisibility(View.GONE);
              }
            }

            //病例摘要
            historySummaryLayout = applyInfoView.findViewById(R.id.clinic_history_summary_clayout);
            familyHistoryTitleTv = applyInfoView.findViewById(R.id.family_history_title_tv);
            familyHistoryTv = applyInfoView.findViewById(R.id.family_history_tv);
            TextView initDiagnosisTitleTv = applyInfoView.findViewById(R.id.init_diagnosis_title_tv);
            TextView initDiagnosisTv = applyInfoView.findViewById(R.id.init_diagnosis_tv);
            medicalHistoryTitleTv = applyInfoView.findViewById(R.id.medical_history_title_tv);
            medicalHistoryTv = applyInfoView.findViewById(R.id.medical_history_tv);
            allergiesHistoryTitleTv = applyInfoView.findViewById(R.id.allergies_history_title_tv);
            allergiesHistoryTv = applyInfoView.findViewById(R.id.allergies_history_tv);
            pastHistoryTitleTv = applyInfoView.findViewById(R.id.past_history_title_tv);
            pastHistoryTv = applyInfoView.findViewById(R.id.past_history_tv);
            TextView physicalExamTitleTv = applyInfoView.findViewById(R.id.physical_exam_title_tv);
            TextView physicalExamTv = applyInfoView.findViewById(R.id.physical_exam_tv);
            TextView auxiliaryExamTitleTv = applyInfoView.findViewById(R.id.auxiliary_exam_title_tv);
            TextView auxiliaryExamTv = applyInfoView.findViewById(R.id.auxiliary_exam_tv);
            TextView treatmentTitleTv = applyInfoView.findViewById(R.id.treatment_title_tv);
            TextView treatmentTv = applyInfoView.findViewById(R.id.treatment_tv);

            FrameLayout shrinkLayout = applyInfoView.findViewById(R.id.shrink_flayout);
            TextView shrinkTv = applyInfoView.findViewById(R.id.shrink_tv);

            // Becomes true as soon as any of the eight case-history fields is non-empty. It
            // decides whether the collapse toggle is shown at all.
            boolean isHistoryEnabled = false;
            final ConsultDetailsResp.ConsultCaseHistoryBean consultCaseHistoryBean =
                consultDetailsResp.getConsult_case_history();
            // Each field shows or hides its title and value as a pair. With a null case-history
            // bean no field is touched, so they keep their inflated visibility, and the flag stays
            // false.
            if (consultCaseHistoryBean != null) {

              if (StringUtil.isEmpty(consultCaseHistoryBean.getFamily_history())) {
                familyHistoryTitleTv.setVisibility(View.GONE);
                familyHistoryTv.setVisibility(View.GONE);

              } else {
                familyHistoryTitleTv.setVisibility(View.VISIBLE);
                familyHistoryTv.setVisibility(View.VISIBLE);
                familyHistoryTv.setText(consultCaseHistoryBean.getFamily_history());
                isHistoryEnabled = true;
              }

              if (StringUtil.isEmpty(consultCaseHistoryBean.getMed_summary())) {
                medicalHistoryTitleTv.setVisibility(View.GONE);
                medicalHistoryTv.setVisibility(View.GONE);
              } else {
                medicalHistoryTitleTv.setVisibility(View.VISIBLE);
                medicalHistoryTv.setVisibility(View.VISIBLE);
                medicalHistoryTv.setText(consultCaseHistoryBean.getMed_summary());
                isHistoryEnabled = true;
              }

              if (StringUtil.isEmpty(consultCaseHistoryBean.getAllergic_history())) {
                allergiesHistoryTitleTv.setVisibility(View.GONE);
                allergiesHistoryTv.setVisibility(View.GONE);
              } else {
                allergiesHistoryTitleTv.setVisibility(View.VISIBLE);
                allergiesHistoryTv.setVisibility(View.VISIBLE);
                allergiesHistoryTv.setText(consultCaseHistoryBean.getAllergic_history());
                isHistoryEnabled = true;
              }

              if (StringUtil.isEmpty(consultCaseHistoryBean.getPast_history())) {
                pastHistoryTitleTv.setVisibility(View.GONE);
                pastHistoryTv.setVisibility(View.GONE);
              } else {
                pastHistoryTitleTv.setVisibility(View.VISIBLE);
                pastHistoryTv.setVisibility(View.VISIBLE);
                pastHistoryTv.setText(consultCaseHistoryBean.getPast_history());
                isHistoryEnabled = true;
              }

              if (StringUtil.isEmpty(consultCaseHistoryBean.getFirst_diagnosis())) {
                initDiagnosisTitleTv.setVisibility(View.GONE);
                initDiagnosisTv.setVisibility(View.GONE);
              } else {
                initDiagnosisTitleTv.setVisibility(View.VISIBLE);
                initDiagnosisTv.setVisibility(View.VISIBLE);
                initDiagnosisTv.setText(consultCaseHistoryBean.getFirst_diagnosis());
                isHistoryEnabled = true;
              }

              if (StringUtil.isEmpty(consultCaseHistoryBean.getPhysical_examination())) {
                physicalExamTitleTv.setVisibility(View.GONE);
                physicalExamTv.setVisibility(View.GONE);
              } else {
                physicalExamTitleTv.setVisibility(View.VISIBLE);
                physicalExamTv.setVisibility(View.VISIBLE);
                physicalExamTv.setText(consultCaseHistoryBean.getPhysical_examination());
                isHistoryEnabled = true;
              }

              if (StringUtil.isEmpty(consultCaseHistoryBean.getAssist_examination())) {
                auxiliaryExamTitleTv.setVisibility(View.GONE);
                auxiliaryExamTv.setVisibility(View.GONE);
              } else {
                auxiliaryExamTitleTv.setVisibility(View.VISIBLE);
                auxiliaryExamTv.setVisibility(View.VISIBLE);
                auxiliaryExamTv.setText(consultCaseHistoryBean.getAssist_examination());
                isHistoryEnabled = true;
              }

              if (StringUtil.isEmpty(consultCaseHistoryBean.getTreat_process())) {
                treatmentTitleTv.setVisibility(View.GONE);
                treatmentTv.setVisibility(View.GONE);
              } else {
                treatmentTitleTv.setVisibility(View.VISIBLE);
                treatmentTv.setVisibility(View.VISIBLE);
                treatmentTv.setText(consultCaseHistoryBean.getTreat_process());
                isHistoryEnabled = true;
              }
            }

            //收起/展开更多部分
            if (isHistoryEnabled) {
              // Consultations in state 40 or above start collapsed (展开更多) and earlier ones start
              // expanded (收起更多). The layout's selected flag doubles as the expanded flag.
              shrinkLayout.setVisibility(View.VISIBLE);
              if (state >= 40) {//已完成
                shrinkLayout.setSelected(false);
                shrinkTv.setText("展开更多");
              } else {
                shrinkLayout.setSelected(true);
                shrinkTv.setText("收起更多");
              }
              // The summary block is shown only while expanded. The individual rows keep the
              // visibility set above, so expanding never reveals an empty field.
              historySummaryLayout.setVisibility(
                  shrinkLayout.isSelected() ? View.VISIBLE : View.GONE);

              // Each click flips the selected flag, then derives both the label and the block's
              // visibility from the new value, so the three can never disagree.
              shrinkLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                  shrinkLayout.setSelected(!shrinkLayout.isSelected());
                  shrinkTv.setText(shrinkLayout.isSelected() ? "收起更多" : "展开更多");
                  historySummaryLayout.setVisibility(
                      shrinkLayout.isSelected() ? View.VISIBLE : View.GONE);
                }
              });
            } else {
              // With no history content the summary block is hidden. The toggle keeps whatever
              // visibility the layout gave it.
              historySummaryLayout.setVisibility(View.GONE);
            }
          } else {
            applyInfoView =
                inflater.inflate(R.layout.layout_medical_consult_apply_info, mContentLl, false);
            //会诊信息
            patientNameTv = applyInfoView.findViewById(R.id.patient_name_tv);
            patientHeadPicImg = applyInfoView.findViewById(R.id.patient_head_pic_img);
            patientSexTv = applyInfoView.findViewById(R.id.patient_sex_tv);
            patientAgeTv = applyInfoView.findViewById(R.id.patient_age_tv);
            typeTv = applyInfoView.findViewById(R.id.type_tv);
            isCallTv = applyInfoView.findViewById(R.id.is_call_tv);
            patientPhoneTv = applyInfoView.findViewById(R.id.patient_phone_tv);
            //检查类型
            TextView examTypeTv = applyInfoView.findViewById(R.id.exam_type_tv);
            //检查项目
            TextView examItemTv = applyInfoView.findViewById(R.id.exam_item_tv);

            purposeTv = applyInfoView.findViewById(R.id.purpose_tv);
            expectedDataTitleTv = applyInfoView.findViewById(R.id.expected_data_title_tv);
            expectedDataTv = applyInfoView.findViewById(R.id.expected_data_tv);
            serviceCenterNameTv = applyInfoView.findViewById(R.id.service_center_name_tv);

            //申请内容
            //检查类型
            examTypeTv.setText(consultDetailResp.getExamine_type());
            //检查项目
            if (CollectionVerify.isNotEmpty(consultDetailResp.getExamItems())) {
              // Exam items are joined with "|", so ["CT","MRI"] shows "CT|MRI". An empty or null
              // list leaves the view as inflated.
              examItemTv.setText(Joiner.on("|").join(consultDetailResp.getExamItems()));
            }

            //病例摘要
            historySummaryLayout = applyInfoView.findViewById(R.id.medical_history_summary_clayout);
            familyHistoryTitleTv = applyInfoView.findViewById(R.id.family_history_title_tv);
            familyHistoryTv = applyInfoView.findViewById(R.id.family_history_tv);
            medicalHistoryTitleTv = applyInfoView.findViewById(R.id.medical_history_title_tv);
            medicalHistoryTv = applyInfoView.findViewById(R.id.medical_history_tv);
            allergiesHistoryTitleTv = applyInfoView.findViewById(R.id.allergies_history_title_tv);
            allergiesHistoryTv = applyInfoView.findViewById(R.id.allergies_history_tv);
            pastHistoryTitleTv = applyInfoView.findViewById(R.id.past_history_title_tv);
            pastHistoryTv = applyInfoView.findViewById(R.id.past_history_tv);

            //诊断信息
            TextView clinicalDiagnosisTv = applyInfoView.findViewById(R.id.clinical_diagnosis_tv);
            ConstraintLayout clinicalDiagnosisCLayout =
                applyInfoView.findViewById(R.id.clinical_diagnosis_clayout);

            ConstraintLayout firstDiagnosisCLayout =
                applyInfoView.findViewById(R.id.first_diagnosis_clayout);
            TextView firstDiagnosisTv = applyInfoView.findViewById(R.id.first_diagnosis_tv);

            //病例摘要、诊断信息合并 收起更多
            FrameLayout shrinkLayout = applyInfoView.findViewById(R.id.shrink_flayout);
            TextView shrinkTv = applyInfoView.findViewById(R.id.shrink_tv);

            // Separate flags are kept for the history block and the two diagnosis blocks, because
            // the toggle below must show only the blocks that have content.
            boolean isHistoryEnabled = false;
            boolean isClinicalDiagnosisShow = false, isFirstDiagnosisShow = false;
            final ConsultDetailsResp.ConsultCaseHistoryBean consultCaseHistoryBean =
                consultDetailsResp.getConsult_case_history();
            if (consultCaseHistoryBean != null) {

              if (StringUtil.isEmpty(consultCaseHistoryBean.getFamily_history())) {
                familyHistoryTitleTv.setVisibility(View.GONE);
                familyHistoryTv.setVisibility(View.GONE);

              } else {
                familyHistoryTitleTv.setVisibility(View.VISIBLE);
                familyHistoryTv.setVisibility(View.VISIBLE);
                familyHistoryTv.setText(consultCaseHistoryBean.getFamily_history());
                isHistoryEnabled = true;
              }

              if (StringUtil.isEmpty(consultCaseHistoryBean.getMed_summary())) {
                medicalHistoryTitleTv.setVisibility(View.GONE);
                medicalHistoryTv.setVisibility(View.GONE);
              } else {
                medicalHistoryTitleTv.setVisibility(View.VISIBLE);
                medicalHistoryTv.setVisibility(View.VISIBLE);
                medicalHistoryTv.setText(consultCaseHistoryBean.getMed_summary());
                isHistoryEnabled = true;
              }

              if (StringUtil.isEmpty(consultCaseHistoryBean.getAllergic_history())) {
                allergiesHistoryTitleTv.setVisibility(View.GONE);
                allergiesHistoryTv.setVisibility(View.GONE);
              } else {
                allergiesHistoryTitleTv.setVisibility(View.VISIBLE);
                allergiesHistoryTv.setVisibility(View.VISIBLE);
                allergiesHistoryTv.setText(consultCaseHistoryBean.getAllergic_history());
                isHistoryEnabled = true;
              }

              if (StringUtil.isEmpty(consultCaseHistoryBean.getPast_history())) {
                pastHistoryTitleTv.setVisibility(View.GONE);
                pastHistoryTv.setVisibility(View.GONE);
              } else {
                pastHistoryTitleTv.setVisibility(View.VISIBLE);
                pastHistoryTv.setVisibility(View.VISIBLE);
                pastHistoryTv.setText(consultCaseHistoryBean.getPast_history());
                isHistoryEnabled = true;
              }

              // This is overridden below whenever any block has content. It only decides the
              // outcome when all three are empty, and then it hides the block.
              historySummaryLayout.setVisibility(isHistoryEnabled ? View.VISIBLE : View.GONE);

              //诊断信息
              if (StringUtil.isEmpty(consultCaseHistoryBean.getClinic_diagnosis())) {
                clinicalDiagnosisCLayout.setVisibility(View.GONE);
              } else {
                clinicalDiagnosisCLayout.setVisibility(View.VISIBLE);
                clinicalDiagnosisTv.setText(consultCaseHistoryBean.getClinic_diagnosis());
                isClinicalDiagnosisShow = true;
              }

              if (StringUtil.isEmpty(consultCaseHistoryBean.getFirst_diagnosis())) {
                firstDiagnosisCLayout.setVisibility(View.GONE);
              } else {
                firstDiagnosisCLayout.setVisibility(View.VISIBLE);
                // Builds two lines, the sight and then the diagnosis. The block is shown only when
                // the diagnosis is non-empty, whatever the sight field holds.
                firstDiagnosisTv.setText(
                    "所见：" + consultCaseHistoryBean.getFirst_sight() + "\n" + "诊断：" +
                        consultCaseHistoryBean.getFirst_diagnosis());
                isFirstDiagnosisShow = true;
              }
            }

            //收起/展开更多部分
            if (isHistoryEnabled || isClinicalDiagnosisShow || isFirstDiagnosisShow) {
              shrinkLayout.setVisibility(View.VISIBLE);
              if (state >= 40) {//已完成
                shrinkLayout.setSelected(false);
                shrinkTv.setText("展开更多");
              } else {
                shrinkLayout.setSelected(true);
                shrinkTv.setText("收起更多");
              }
              historySummaryLayout.setVisibility(
                  (isHistoryEnabled && shrinkLayout.isSelected()) ? View.VISIBLE : View.GONE);
              // setEnabled stores each block's has-content flag on the view itself. The local
              // booleans are reassigned above, so they are not effectively final and the anonymous
              // listener could not capture them.
              historySummaryLayout.setEnabled(isHistoryEnabled);
              clinicalDiagnosisCLayout.setVisibility(
                  (isClinicalDiagnosisShow && shrinkLayout.isSelected()) ? View.VISIBLE
                      : View.GONE);
              clinicalDiagnosisCLayout.setEnabled(isClinicalDiagnosisShow);
              firstDiagnosisCLayout.setVisibility(
                  (isFirstDiagnosisShow && shrinkLayout.isSelected()) ? View.VISIBLE : View.GONE);
              firstDiagnosisCLayout.setEnabled(isFirstDiagnosisShow);

              shrinkLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                  // Visibility is recomputed from the stored enabled flag and the new selected
                  // state. An empty block therefore stays hidden even when the section is
                  // expanded.
                  shrinkLayout.setSelected(!shrinkLayout.isSelected());
                  shrinkTv.setText(shrinkLayout.isSelected() ? "收起更多" : "展开更多");
                  historySummaryLayout.setVisibility(
                      (historySummaryLayout.isEnabled() && shrinkLayout.isSelected())
                          ? View.VISIBLE : View.GONE);
                  clinicalDiagnosisCLayout.setVisibility(
                      (clinicalDiagnosisCLayout.isEnabled() && shrinkLayout.isSelected())
                          ? View.VISIBLE : View.GONE);
                  firstDiagnosisCLayout.setVisibility(
                      (firstDiagnosisCLayout.isEnabled() && shrinkLayout.isSelected()) ?
                          View.VISIBLE : View.GONE);
                }
              });
            }
          }

          // The info view is added before its shared fields are filled. That is fine because the
          // filling below only sets text, images and visibility on views already in the inflated
          // tree.
          mContentLl.addView(applyInfoView);

          patientNameTv.setText(consultDetailResp.getPatient_name());
          // Sex code 1 gets the boy picture and 男, code 2 the girl picture and 女. Any other value
          // falls to the default picture and 未知.
          switch (consultDetailResp.getPatient_sex()) {
            case 1:
              patientHeadPicImg.setImageResource(R.drawable.patient_boy);
              patientSexTv.setText("男");
              break;
            case 2:
              patientHeadPicImg.setImageResource(R.drawable.patient_girl);
              patientSexTv.setText("女");
              break;
            default:
              patientHeadPicImg.setImageResource(R.drawable.sex_defalut);
              patientSexTv.setText("未知");
              break;
          }
          // Age text comes from the formatter only when getAge() is positive. A value of 0 or
          // below leaves it blank.
          patientAgeTv.setText(consultDetailResp.getAge() > 0 ?
              ConsultDateFormatter.formatAge(consultDetailResp, new StringBuilder()) : "");
          // Interactive and real-time classes show a coloured type tag and the expected-date row.
          // Any other class hides the tag and the expected date, whatever date the response
          // carries.
          if ("InteractiveConsultation".equalsIgnoreCase(
              consultDetailResp.getConsult_class_code())) {
            typeTv.setText("交互");
            typeTv.setVisibility(View.VISIBLE);
            typeTv.setBackgroundResource(R.drawable.rect_r_2_f_1c8be4);
            expectedDataTv.setVisibility(View.VISIBLE);
            expectedDataTitleTv.setVisibility(View.VISIBLE);
          } else if ("RealTimeConsultation".equalsIgnoreCase(
              consultDetailResp.getConsult_class_code())) {
            typeTv.setText("实时");
            typeTv.setVisibility(View.VISIBLE);
            typeTv.setBackgroundResource(R.drawable.rect_r_2_f_49b523);
            expectedDataTitleTv.setVisibility(View.VISIBLE);
            expectedDataTv.setVisibility(View.VISIBLE);
          } else {
            typeTv.setVisibility(View.GONE);
            expectedDataTitleTv.setVisibility(View.GONE);
            expectedDataTv.setVisibility(View.GONE);
          }
          // The formatter receives isCallTv together with VISIBLE or GONE according to isCall. It
          // returns a builder starting with the 手机号： label, and the phone number is appended to
          // it.
          patientPhoneTv.setText(
              ConsultDateFormatter.labelWithVisibility(isCallTv, consultDetailResp.isCall() ? View.VISIBLE : View.GONE,
                  "手机号：").append(consultDetailResp.getPatient_phone())
                  .toString());

          purposeTv.setText(consultDetailResp.getPurpose());
          // State 20 or above shows the expected date in grey (#666666), earlier states in orange
          // (#ef8900). The date text is set in both cases.
          if (state >= 20) {
            expectedDataTv.setTextColor(Color.parseColor("#666666"));
          } else {
            expectedDataTv.setTextColor(Color.parseColor("#ef8900"));
          }
          expectedDataTv.setText(consultDetailResp.getConsult_pre_date());

          // When isCall is set, the row lists the called experts joined by "|". If that list is
          // empty the row keeps its inflated text. Otherwise the row shows the service-center
          // name, and the formatter receives isCallTv with GONE.
          if (consultDetailResp.isCall()) {
            isCallTv.setVisibility(View.VISIBLE);
            if (CollectionVerify.isNotEmpty(consultDetailResp.getCall_expert_names())) {
              serviceCenterNameTv.setText(
                  TextBuilders.newBuilderFrom("点名专家：").append(Joiner.on("|").join(
                      consultDetailResp.getCall_expert_names())).toString());
            }
          } else {
            serviceCenterNameTv.setText(ConsultDateFormatter.labelWithVisibility(isCallTv, View.GONE, "服务中心：")
                .append(consultDetailResp.getConsult_center_name()).toString());
          }

          //会诊意见，已完成状态，显示完整会诊意见
          if (state == 40) {
            List<ConsultExpertResp> experts = consultDetailsResp.getConsult_experts();
            if (CollectionVerify.isNotEmpty(experts)) {
              // One base address from preferences and one header set are built once and reused for
              // every expert's avatar. The headers hold the stored token under the Authorization
              // key.
              String baeApi = AppPrefs.getString("API_ADDRESS");
              LazyHeaders headers = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "",
                  new LazyHeaders.Builder(),
                  "Authorization");
              // MDT builds a conclusion section. Only experts with state 2 appear; an organizer
              // fills the final-conclusion header and every other expert gets a card in the grid.
              // If several organizers qualify, the last one in list order wins the header.
              if ("MDT".equalsIgnoreCase(consultKindCode)) {
                View resultView =
                    inflater.inflate(R.layout.layout_consult_conclusion, mContentLl, false);
                TextView finalConclusionTv = resultView.findViewById(R.id.final_conclusion_tv);
                TextView writeDateTv = resultView.findViewById(R.id.write_date_tv);
                TextView hospitalNameTv = resultView.findViewById(R.id.hospital_name_tv);

                GridLayout opinionInfoGrid = resultView.findViewById(R.id.conclusion_info_grid);
                // The grid is cleared before its cards are added, so only the cards added below
                // are shown.
                opinionInfoGrid.removeAllViews();

                for (ConsultExpertResp result : experts) {
                  if (result.getState() == 2) {
                    if (result.isIs_organizer()) {
                      finalConclusionTv.setText(result.getDiagnosis());
                      writeDateTv.setText(result.getRevise_time());
                      hospitalNameTv.setText(result.getCenter_name());
                    } else {
                      View item = inflater.inflate(R.layout.item_consult_conclusion,
                          opinionInfoGrid, false);
                      ImageView headAvatarImg = item.findViewById(R.id.doctor_head_pic_img);
                      TextView nameTv = item.findViewById(R.id.doctor_name_tv);
                      TextView diagnosisAdviceTv = item.findViewById(R.id.consult_advice_tv);
                      TextView consultWriteDateTv = item.findViewById(R.id.write_date_tv);
                      TextView consultHospitalNameTv = item.findViewById(R.id.hospital_name_tv);

                      // The avatar address is the base address plus the avatar path, completed by
                      // the formatter from this expert's data.
                      String headAvatarUrl = ConsultDateFormatter.buildAvatarUrl(result,
                          TextBuilders.newBuilderTwoStrings(baeApi, "api-operate/users/avatar?id="));

                      GlideUrl imageUrl = new GlideUrl(headAvatarUrl, headers);
                      // The image the freshly inflated view holds serves as placeholder, and
                      // dontAnimate avoids a fade. A failed load shows the default doctor avatar.
                      Glide.with(activity).load(imageUrl).error(R.drawable.ic_avatar_doctor_man)
                          .skipMemoryCache(false)
                          .placeholder(headAvatarImg.getDrawable()).dontAnimate()
                          .into(headAvatarImg);

                      diagnosisAdviceTv.setText(result.getDiagnosis());
                      consultWriteDateTv.setText(result.getRevise_time());
                      consultHospitalNameTv.setText(result.getCenter_name());
                      nameTv.setText(result.getUser_name());
                      opinionInfoGrid.addView(item);
                    }
                  }
                }

                mContentLl.addView(resultView);
              } else {

                // Non-MDT kinds build a card for every expert in state 2, organizers included, and
                // skip everyone else.
                View resultView =
                    inflater.inflate(R.layout.layout_consult_opinion, mContentLl, false);

                GridLayout opinionInfoGrid = resultView.findViewById(R.id.opinion_info_grid);
                opinionInfoGrid.removeAllViews();

                for (ConsultExpertResp result : experts) {
                  if (result.getState() == 2) {
                    View item = inflater.inflate(R.layout.item_consult_opinion,
                        opinionInfoGrid, false);
                    ImageView headAvatarImg = item.findViewById(R.id.doctor_head_pic_img);
                    TextView nameTv = item.findViewById(R.id.doctor_name_tv);
                    TextView invitedTv = item.findViewById(R.id.doctor_invited_tv);
                    TextView riskTv = item.findViewById(R.id.evaluate_tv);
                    TextView riskTitleTv = item.findViewById(R.id.evaluate_title_tv);
                    TextView seeTv = item.findViewById(R.id.sight_tv);
                    TextView seeTitleTv = item.findViewById(R.id.sight_title_tv);
                    TextView diagnosisAdviceTitleTv = item.findViewById(R.id.diagnosis_advice_title_tv);
                    TextView diagnosisAdviceTv = item.findViewById(R.id.diagnosis_advice_tv);
                    TextView consultWriteDateTv = item.findViewById(R.id.write_date_tv);
                    TextView consultHospitalNameTv = item.findViewById(R.id.hospital_name_tv);

                    String headAvatarUrl = ConsultDateFormatter.buildAvatarUrl(result,
                        TextBuilders.newBuilderTwoStrings(baeApi, "api-operate/users/avatar?id="));

                    GlideUrl imageUrl = new GlideUrl(headAvatarUrl, headers);
                    Glide.with(activity).load(imageUrl).error(R.drawable.ic_avatar_doctor_man)
                        .skipMemoryCache(false)
                        .placeholder(headAvatarImg.getDrawable()).dontAnimate()
                        .into(headAvatarImg);

                    // For CIS the sight row shows the diagnosis and the advice row shows the
                    // recommendation, under relabelled titles. Other kinds keep the sight and
                    // diagnosis order.
                    if ("CIS".equalsIgnoreCase(consultKindCode)) {
                      seeTitleTv.setText("诊断意见：");
                      seeTv.setText(result.getDiagnosis());
                      diagnosisAdviceTitleTv.setText("治疗建议：");
                      diagnosisAdviceTv.setText(result.getRecommend());

                      // User type 3 shows the invited tag. User type 1 shows the risk title and
                      // value. Other types show neither.
                      invitedTv.setVisibility(
                          result.getUserType() == 3 ? View.VISIBLE : View.GONE);
                      riskTitleTv.setVisibility(
                          result.getUserType() == 1 ? View.VISIBLE : View.GONE);
                      riskTv.setVisibility(result.getUserType() == 1 ? View.VISIBLE : View.GONE);
                      //会诊风险等级
                      int riskLevel = consultDetailResp.getConsultAssessment();
                      // Levels 10, 20, 30 and 40 each get their own colour and label. Level 0 and
                      // any unlisted value fall to the green low-risk label, so level 15 also
                      // shows 低风险.
                      switch (riskLevel) {
                        case 10://"#EF8900"-一般风险
                          ConsultDateFormatter.setRiskLabel("#EF8900", riskTv, "一般风险");
                          break;
                        case 20://"#EF4400"-较高风险
                          ConsultDateFormatter.setRiskLabel("#EF4400", riskTv, "较高风险");
                          break;
                        case 30://"#FF0000"-高风险
                          ConsultDateFormatter.setRiskLabel("#FF0000", riskTv, "高风险");
                          break;
                        case 40://"#BA00F0"-传染性疾病
                          ConsultDateFormatter.setRiskLabel("#BA00F0", riskTv, "传染性疾病");
                          break;
                        case 0://"#1CB54A"-低风险
                        default:
                          ConsultDateFormatter.setRiskLabel("#1CB54A", riskTv, "低风险");
                          break;
                      }
                    } else {
                      seeTitleTv.setText("所见：");
                      seeTv.setText(result.getSight());
                      diagnosisAdviceTitleTv.setText("诊断：");
                      diagnosisAdviceTv.setText(result.getDiagnosis());
                    }

                    consultWriteDateTv.setText(result.getRevise_time());
                    consultHospitalNameTv.setText(result.getCenter_name());
                    nameTv.setText(result.getUser_name());
                    opinionInfoGrid.addView(item);
                  }
                }
                mContentLl.addView(resultView);
              }

            }
          }

          // The invited-experts section exists only for CIS consultations in state 20 or above.
          if (state >= 20) {
            if ("CIS".equalsIgnoreCase(consultKindCode)) {
              //邀请专家
              View invitedExpertsView =
                  inflater.inflate(R.layout.layout_invited_experts, mContentLl, false);
              //邀请专家
              ConstraintLayout invitedExpertsConstraintLayout =
                  invitedExpertsView.findViewById(R.id.invited_experts_cl);
              TextView addExpertsTv = invitedExpertsView.findViewById(R.id.add_experts_tv);
              FrameLayout invitedShrinkLayout =
                  invitedExpertsView.findViewById(R.id.schedule_shrink_flayout);
              RecyclerView expertsRv = invitedExpertsView.findViewById(R.id.experts_rv);
              // Vertical list with divider lines. setHasFixedSize tells the RecyclerView that
              // adapter changes do not resize it.
              SelectInvitedExpertAdapter adapter = new SelectInvitedExpertAdapter(activity);
              expertsRv.setLayoutManager(new LinearLayoutManager(getContext()));
              expertsRv.setHasFixedSize(true);
              expertsRv.addItemDecoration(
                  new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
              expertsRv.setAdapter(adapter);

              List<ConsultExpertResp> experts = consultDetailsResp.getConsult_experts();
              if (CollectionVerify.isNotEmpty(experts)) {
                // Only experts with user type 3 are copied into ServiceDoctorResp rows, carrying
                // id, name, office, institution and sex.
                List<ServiceDoctorResp> invitedList = new ArrayList<>();
                for (ConsultExpertResp result : experts) {
                  if (result.getUserType() == 3) {//被邀请专家
                    ServiceDoctorResp resp = new ServiceDoctorResp();
                    resp.setDoctor_id(result.getUser_id());
                    resp.setName(result.getUser_name());
                    resp.setOffice_name(result.getOffice_name());
                    resp.setInstitution_name(result.getInstitution_name());
                    resp.setGender(result.getSex());
                    invitedList.add(resp);
                  }
                }
                // The adapter is filled only when at least one invited expert exists. The item
                // count below then decides whether the section is shown.
                if (CollectionVerify.isNotEmpty(invitedList)) {
                  adapter.setItems(invitedList);
                  adapter.notifyDataSetChanged();
                }
              }
              // In state 40 the list starts collapsed behind the toggle; in earlier states it
              // starts expanded. In both cases the add-experts button stays hidden, and an empty
              // list hides the whole section.
              if (state == 40) {//已完成-默认隐藏，展开更多
                if (adapter.getItemCount() <= 0) {
                  invitedExpertsView.setVisibility(View.GONE);
                } else {
                  invitedExpertsView.setVisibility(View.VISIBLE);
                  addExpertsTv.setVisibility(View.GONE);
                  expertsRv.setVisibility(View.GONE);
                  invitedShrinkLayout.setVisibility(View.VISIBLE);
                  invitedShrinkLayout.setSelected(false);
                  invitedShrinkLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      invitedShrinkLayout.setSelected(!invitedShrinkLayout.isSelected());
                      expertsRv.setVisibility(
                          invitedShrinkLayout.isSelected() ? View.VISIBLE : View.GONE);
                    }
                  });
                }
              } else {
                if (adapter.getItemCount() <= 0) {
                  invitedExpertsView.setVisibility(View.GONE);
                } else {
                  invitedExpertsView.setVisibility(View.VISIBLE);
                  addExpertsTv.setVisibility(View.GONE);
                  invitedShrinkLayout.setVisibility(View.VISIBLE);
                  expertsRv.setVisibility(View.VISIBLE);
                  invitedShrinkLayout.setSelected(true);
                  invitedShrinkLayout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      invitedShrinkLayout.setSelected(!invitedShrinkLayout.isSelected());
                      expertsRv.setVisibility(
                          invitedShrinkLayout.isSelected() ? View.VISIBLE : View.GONE);
                    }
                  });
                }
              }

              // Added even when hidden, so the order of the following sections does not depend on
              // it.
              mContentLl.addView(invitedExpertsView);
            }
          }

          //会诊排期信息
          if (state >= 20) {
            List<ConsultExpertResp> experts = consultDetailsResp.getConsult_experts();
            if (CollectionVerify.isNotEmpty(experts)) {
              View scheduleInfoView =
                  inflater.inflate(R.layout.layout_consult_schedule_info, mContentLl,
                      false);

              FrameLayout shrinkLayout =
                  scheduleInfoView.findViewById(R.id.schedule_shrink_flayout);
              ConstraintLayout shrinkGroup =
                  scheduleInfoView.findViewById(R.id.consult_schedule_success_info_clayout);

              TextView dateTv = scheduleInfoView.findViewById(R.id.consult_date_tv);
              GridLayout expertInfoGrid = scheduleInfoView.findViewById(R.id.expert_info_gl);

              TextView hostTv = scheduleInfoView.findViewById(R.id.consult_host_tv);
              TextView hostTvTitle = scheduleInfoView.findViewById(R.id.consult_host_title_tv);

              TextView placeTv = scheduleInfoView.findViewById(R.id.consult_location_tv);

              // The grid is cleared before the name labels are added, so it holds only the entries
              // built below.
              expertInfoGrid.removeAllViews();
              // Date and place are written only when non-empty. The formatter receives the view
              // with VISIBLE and returns the labelled builder. Empty values leave the rows as
              // inflated.
              if (!StringUtil.isEmpty(consultDetailResp.getConsult_date())) {
                dateTv.setText(ConsultDateFormatter.labelWithVisibility(dateTv, View.VISIBLE, "会诊时间：")
                    .append(consultDetailResp.getConsult_date()).toString());
              }
              if (!StringUtil.isEmpty(consultDetailResp.getPlace())) {
                placeTv.setText(
                    ConsultDateFormatter.labelWithVisibility(placeTv, View.VISIBLE, "会诊地点：")
                        .append(consultDetailResp.getPlace()).toString());
              }

              // Non-MDT kinds need at least two experts to show a host. Example: a single
              // organizer leaves the host row hidden. For MDT the test is at least one, which
              // always holds inside this non-empty branch.
              boolean hasHost = experts.size() > 1;//判断是否有主持人
              if ("MDT".equalsIgnoreCase(consultKindCode)) {
                hasHost = experts.size() >= 1;//判断是否有主持人
              }
              for (final ConsultExpertResp result : experts) {
                // CIS lists only organizers in the grid, as name-office, and never fills the host
                // row.
                if ("CIS".equalsIgnoreCase(consultKindCode)) {
                  if (result.isIs_organizer()){
                    TextView expertNameTv =
                        (TextView) inflater.inflate(R.layout.item_expert_name, expertInfoGrid, false);
                    expertNameTv.setText(result.getUser_name() + "-" + result.getOffice_name());
                    // OR-ing the flag into the existing paint flags adds an underline without
                    // dropping flags already set.
                    expertNameTv.getPaint().setFlags(expertNameTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    // Tapping a name opens the phone-call dialog for that expert's user id.
                    // Declaring result final lets the anonymous listener capture it.
                    expertNameTv.setOnClickListener(new OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        ChatMethodUtils.showPhoneCallDialog(ConsultApplyDetailsFragment.this,
                            result.getUser_id());
                      }
                    });
                    expertInfoGrid.addView(expertNameTv);
                  }
                }else {
                  // For other kinds an organizer also fills the host row when hasHost allows it.
                  // Every expert, the host included, then gets a name label in the grid.
                  if (hasHost && result.isIs_organizer()) {
                    hostTv.setVisibility(View.VISIBLE);
                    hostTvTitle.setVisibility(View.VISIBLE);
                    hostTv.setText(result.getUser_name());
                    hostTv.getPaint().setFlags(hostTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    hostTv.setOnClickListener(new OnClickListener() {
                      @Override
                      public void onClick(View v) {
                        ChatMethodUtils.showPhoneCallDialog(ConsultApplyDetailsFragment.this,
                            result.getUser_id());
                      }
                    });
                  }
                  TextView expertNameTv =
                      (TextView) inflater.inflate(R.layout.item_expert_name, expertInfoGrid, false);
                  expertNameTv.setText(result.getUser_name() + "-" + result.getOffice_name());
                  expertNameTv.getPaint().setFlags(expertNameTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                  expertNameTv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                      ChatMethodUtils.showPhoneCallDialog(ConsultApplyDetailsFragment.this,
                          result.getUser_id());
                    }
                  });
                  expertInfoGrid.addView(expertNameTv);
                }
              }

              // As in the other sections, the selected flag is the expanded flag: expanded before
              // state 40, collapsed from 40 on.
              shrinkLayout.setSelected(state < 40);
              shrinkGroup.setVisibility(state < 40 ? View.VISIBLE : View.GONE);
              shrinkLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                  shrinkLayout.setSelected(!shrinkLayout.isSelected());
                  shrinkGroup.setVisibility(shrinkLayout.isSelected() ? View.VISIBLE : View.GONE);
                }
              });
              mContentLl.addView(scheduleInfoView);
            }
          }
        }
      }
    });
  }

  //展示会诊专家组信息
  public final void showMdtGroupState(final ConsultDetailBean detailBean) {
    //请求接口获取专家组数据
    if (operateManager == null) {
      // The manager is created on first use and kept, so later renders reuse it.
      operateManager = new CommonOperateManager();
    }
    // Fetches the group by the detail's group id through two AppHelpers transformers, the inner
    // one given a failure message. The stored disposable lets the next render or onDestroyView
    // cancel it before it completes.
    mdtGroupDisposable = AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans(
        "获取专家组信息失败",
        operateManager.source.service.getSpecialistGroupById(detailBean.getMdt_group_id()))).subscribe(
        new io.reactivex.functions.Consumer<SpecialistGroupResp>() {
          @Override
          public void accept(SpecialistGroupResp resp) throws Exception {
            // 会诊状态
            View stateView =
                inflater.inflate(R.layout.layout_consult_mdt_state, mContentLl, false);
            TextView stateTv = stateView.findViewById(R.id.state_tv);
            TextView countdownTv = stateView.findViewById(R.id.consult_countdown_tv);
            TextView reasonTv = stateView.findViewById(R.id.reason_tv);

            ImageView headPic1 = stateView.findViewById(R.id.head_pic_1);
            ImageView headPic2 = stateView.findViewById(R.id.head_pic_2);
            ImageView headPic3 = stateView.findViewById(R.id.head_pic_3);
            ImageView headPic4 = stateView.findViewById(R.id.head_pic_4);
            ImageView headPic5 = stateView.findViewById(R.id.head_pic_5);
            TextView groupNameTv = stateView.findViewById(R.id.group_name_tv);
            TextView serviceCenterNameTv = stateView.findViewById(R.id.service_center_name_tv);
            TextView specialityTv = stateView.findViewById(R.id.specialty_tv);
            ExpandableTextView introductionTv = stateView.findViewById(R.id.introduction_tv);

            // With a null group response the status view is still built and added, but the group
            // name, members, speciality and introduction are not filled.
            if (resp != null) {
              groupNameTv.setText(resp.getName());
              if (resp.getMembers() != null) {
                // Shows as many avatar slots as there are members, up to five. Example: 3 members
                // show slots one to three; 8 members show all five. The count is appended to the
                // center name, as in "X，成员3人".
                int size = resp.getMembers().size();
                headPic1.setVisibility(size >= 1 ? View.VISIBLE : View.GONE);
                headPic2.setVisibility(size >= 2 ? View.VISIBLE : View.GONE);
                headPic3.setVisibility(size >= 3 ? View.VISIBLE : View.GONE);
                headPic4.setVisibility(size >= 4 ? View.VISIBLE : View.GONE);
                headPic5.setVisibility(size >= 5 ? View.VISIBLE : View.GONE);
                serviceCenterNameTv.setText(resp.getService_center_name() + "，成员" + size + "人");
              } else {
                serviceCenterNameTv.setText(resp.getService_center_name());
              }
              String speciality =
                  TextBuilders.newBuilderFrom("擅长：").append(resp.getSpeciality()).toString();
              specialityTv.setText(speciality);
              // The introduction goes to the expandable text view with its prefix. The speciality
              // line above uses the same prefix pattern through TextBuilders.
              introductionTv.setContent("简介：" + resp.getIntroduction());
            }

            // Countdown and reason start hidden. The switch then reveals them only for -2, 21, 22,
            // 25, 30 and 40.
            countdownTv.setVisibility(View.GONE);
            reasonTv.setVisibility(View.GONE);

            // Unlike the local status view, this path does not check the consultation class and
            // does not change the countdown icon or colours.
            switch (detailBean.getService_state()) {//部分状态能取到
              case -2://失败
                // The formatter receives reasonTv with VISIBLE and returns the failure label that
                // the reason is appended to.
                reasonTv.setText(
                    ConsultDateFormatter.labelWithVisibility(reasonTv, View.VISIBLE, "失败原因：")
                        .append(detailBean.getReason()).toString());
                break;

              case 25://计时状态
                countdownTv.setVisibility(View.VISIBLE);
                startCountdown(countdownTv, detailBean.getConsult_duration());
                break;

              case 21://自动倒计时状态
              case 22://延长倒计时状态

                countdownTv.setVisibility(View.VISIBLE);
                startCountdown(countdownTv, detailBean.getConsult_duration());
                break;
              case 30://已开始状态
              case 40://已完成
                countdownTv.setVisibility(View.VISIBLE);
                countdownTv.setText(
                    DateUtil.formatDuration(detailBean.getConsult_duration()));
                break;
            }
            // The label text is set for every state, including those without a switch case.
            stateTv.setText(StatusUtils.getConsultProgressText(detailBean.getService_state()));

            // Inserted at index 0 because the info and later sections were already added
            // synchronously while the request was in flight. This keeps the status on top.
            mContentLl.addView(stateView, 0);
          }
        }, new io.reactivex.functions.Consumer<Throwable>() {
          // The failure callback is empty, so a failed lookup leaves the page without any status
          // section. The error still reaches the subscriber instead of escaping the stream.
          @Override
          public void accept(Throwable throwable) throws Exception {
          }
        });
  }

  //每秒刷新已进行的会诊时长
  public final void startCountdown(final TextView textView,final int consult_duration) {
    // Runs for at most 24 hours with a one-second interval. The duration offset is added inside
    // onTick. After 24 hours onFinish does nothing, so the text stops at its last value.
    countDownTimer = new CountDownTimer(24 * 60 * 60 * 1000, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Elapsed seconds since start, truncated. For example, millisUntilFinished = 86,395,000 gives (86,400,000 -
        // 86,395,000) / 1000 = 5. With consult_duration = 120 the text shows 125 seconds.
        int spendSeconds = (int) ((24 * 60 * 60 * 1000 - millisUntilFinished) / 1000);
        // The server duration is added to the local elapsed seconds before formatting, so the
        // display continues from the reported value.
        final String text = DateUtil.formatDuration(spendSeconds + consult_duration);
        // Guards against a null view, so a tick never dereferences one.
        if (textView != null) {
          textView.setText(text);
        }
      }

      // Nothing is done on finish. No follow-up timer is started and the text keeps its last
      // value.
      @Override
      public void onFinish() {
      }
    }.start();
  }
}
