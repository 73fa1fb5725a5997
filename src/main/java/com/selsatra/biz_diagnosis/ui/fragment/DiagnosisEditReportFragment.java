/*
 * Shows one exam's diagnostic report for editing. Exam, patient and report fields come from three
 * LiveData streams of an activity-scoped ExamInfoViewModel, and return reasons are loaded when
 * tabType is 4. The observers store values such as serviceId, patientName, checkDate and the
 * doctor ids and names in fields, which the click handlers read later, so those handlers depend on
 * the data having arrived. Clicks open the history-exam, critical-report and template screens, or
 * a contact dialog with the writing or auditing doctor. buildReportRequest packs the current text
 * fields and the positive/negative choice into a request for a caller.
 */
package com.selsatra.biz_diagnosis.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_case_discussion_create.entity.ConnectUserEntity;
import com.selsatra.biz_case_discussion_create.entity.PatientInfoEntity;
import com.selsatra.biz_case_discussion_create.ui.dialog.ChatMethodDialog;
import com.selsatra.biz_case_discussion_create.utils.ChatMethodUtils;
import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.biz_cloud_pacs.R2;
import com.selsatra.biz_cloud_pacs.ui.activity.CloudPacsHistoryExamActivity;
import com.selsatra.biz_cloud_pacs.ui.viewmodel.ExamInfoViewModel;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.ui.activity.CloudPacsWriteTemplateActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.CriticalReportDealActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_remote_collaboration.entity.DiagnosisTemplateEntity;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.ImageCloudDiagnosisReportReq;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisApplyDetailsResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ReportReasonResp;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Fragment for the editable report screen. initViews reads serviceCode, tabType and stateCode,
 * which initArguments sets, so initArguments has to run before initViews.
 */
public class DiagnosisEditReportFragment extends BaseFragment {

    public static final int DEFAULT_VALUE = 0;

    @BindView(R2.id.auditDoctorNameTv)
    public TextView auditDoctorNameTv;
    @BindView(R2.id.writeDoctorNameTv)
    public TextView writeDoctorNameTv;
    //正阴性
    @BindView(R2.id.positiveTv)
    public TextView positiveTv;
    @BindView(R2.id.negativeTv)
    public TextView negativeTv;

    @BindView(R2.id.patientPicImg)
    public ImageView patientPicImg;
    @BindView(R2.id.patientNameTv)
    public TextView patientNameTv;
    @BindView(R2.id.patientSexTv)
    public TextView patientSexTv;
    @BindView(R2.id.patientAgeTv)
    public TextView patientAgeTv;
    @BindView(R2.id.typeTv)
    public TextView typeTv;
    @BindView(R2.id.masculineFlagTv)
    public TextView masculineFlagTv;

    @BindView(R2.id.accessionNumberTv)
    public TextView accessionNumberTv;
    @BindView(R2.id.relationLineTv)
    public TextView relationLineTv;
    @BindView(R2.id.examTypeTv)
    public TextView examTypeTv;
    @BindView(R2.id.examItemTv)
    public TextView examItemTv;
    @BindView(R2.id.urgentImg)
    public ImageView urgentImg;
    @BindView(R2.id.criticalTv)
    public TextView criticalTv;
    @BindView(R2.id.greenChannelImg)
    public ImageView greenChannelImg;

    @BindView(R2.id.title1Tv)
    public TextView title1Tv;
    @BindView(R2.id.sightEdt)
    public EditText sightEdt;
    @BindView(R2.id.title2Tv)
    public TextView title2Tv;
    @BindView(R2.id.diagnosisEdt)
    public EditText diagnosisEdt;
    @BindView(R2.id.title3Tv)
    public TextView title3Tv;
    @BindView(R2.id.suggestionEdt)
    public EditText suggestionEdt;


    @BindView(R2.id.reportRollbackLL)
    public LinearLayout reportRollbackLL;
    @BindView(R2.id.dealNameTv)
    public TextView dealNameTv;
    @BindView(R2.id.dealReasonTv)
    public TextView dealReasonTv;

    public ExamInfoViewModel examInfoViewModel;
    /**
     * Starts as the SERVICE_ID argument and is replaced by the exam info id whenever exam info
     * arrives. onClickHistoryExam parses it as a long, so at that point it must hold digits.
     */
    public String serviceId;
    public int serviceCode;
    public boolean isUrgent;
    public int tabType;
    /**
     * Starts as the STATE_CODE argument and is later overwritten with the exam's work_state. The
     * tabType 4 block reads whatever value it holds when that block runs.
     */
    public int stateCode;
    /**
     * Set only when the apply details carry an assistant name, otherwise it keeps its earlier
     * value, which may be null. Used by the return-reason check and the writer contact dialog.
     */
    public String writeDoctorId;
    public String writeDoctorName;
    public String auditDoctorId;
    public String auditDoctorName;
    public String checkDate;
    public String patientName;
    /**
     * Copied from apply details. A value of 1 selects positive, 0 selects negative, and any other
     * value leaves both unselected.
     */
    public int masculineFlag;
    public String diagnosis;
    public String findings;
    public CloudDIagnosisManager diagnosisManager;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cp_report_editable;
    }

    @Override
    public void initArguments(Bundle arguments) {
        // Bundle defaults apply to missing keys: 0 for the ints, null for SERVICE_ID, and false
        // for IS_URGENT.
        serviceCode = arguments.getInt("SERVICE_CODE");
        serviceId = arguments.getString("SERVICE_ID");
        isUrgent = arguments.getBoolean("IS_URGENT", false);
        tabType = arguments.getInt("TAB_TYPE");
        stateCode = arguments.getInt("STATE_CODE");
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        // Code 111 sets the imaging findings and diagnosis titles and hints, and 113 sets the ECG
        // ones. Any other code keeps the layout's text, and the third title is never changed here.
        if (serviceCode == 111) {
            title1Tv.setText("影像所见：");
            title2Tv.setText("影像诊断：");
            sightEdt.setHint("请输入影像所见");
            diagnosisEdt.setHint("请输入影像诊断");
        } else if (serviceCode == 113) {
            title1Tv.setText("心电所见：");
            title2Tv.setText("心电诊断：");
            sightEdt.setHint("请输入心电所见");
            diagnosisEdt.setHint("请输入心电诊断");
        }
        // A new manager is created each time the view is built. It serves only the return-reason
        // request below.
        diagnosisManager = new CloudDIagnosisManager();
        CommonOperateManager commonOperateManager = new CommonOperateManager();

        // Scoped to the activity, so this fragment shares one ViewModel instance with whatever
        // else the activity hosts. Observing with the view lifecycle owner ties each observer to
        // this view, so a rebuilt view does not add duplicate observers.
        examInfoViewModel = ViewModelProviders.of(getActivity()).get(ExamInfoViewModel.class);
        examInfoViewModel.getExamInfoLiveData().observe(getViewLifecycleOwner(), new Observer<ImageCloudDiagnosisExamInfoResp>() {
            @Override
            public void onChanged(ImageCloudDiagnosisExamInfoResp examInfoResp) {
                // Applied on every emission, even a null one, because isUrgent comes from the
                // arguments and not from the response.
                urgentImg.setVisibility(isUrgent ? View.VISIBLE : View.GONE);
                if (examInfoResp != null) {
                    serviceId = examInfoResp.getId();
                    // With a history count above zero the link is enabled and its label is built
                    // by AppHelpers from the response plus the prefix and closing parenthesis.
                    // With zero it is disabled, greyed and left without a count.
                    if (examInfoResp.getHistoryExamCount() > 0) {
                        relationLineTv.setEnabled(true);
                        relationLineTv.setTextColor(Color.parseColor("#1C8BE4"));
                        AppHelpers.appendHistoryExamCount(examInfoResp,
                                TextBuilders
                                        .newBuilderFrom("历史检查("),
                                ")", relationLineTv);
                    } else {
                        relationLineTv.setEnabled(false);
                        relationLineTv.setTextColor(Color.parseColor("#C1C1C1"));
                        relationLineTv.setText("历史检查");
                    }
                    stateCode = examInfoResp.getWork_state();

                    accessionNumberTv.setText(TextBuilders.newBuilderFrom("检查号：").append(examInfoResp.getAccession_number()).toString());
                    examTypeTv.setText(examInfoResp.getService_sect_id());
                    examItemTv.setText(examInfoResp.getExamination_item_name());
                    // Only a value of exactly 1 shows the green-channel icon or the critical tag.
                    // Any other value hides them.
                    greenChannelImg.setVisibility(examInfoResp.getGreen_channel() == 1 ? View.VISIBLE : View.GONE);
                    criticalTv.setVisibility(examInfoResp.getCritical_flag() == 1 ? View.VISIBLE : View.GONE);

                    // Kept only so that onClickCritical can pass it as CHECK_DATE.
                    checkDate = examInfoResp.getObservation_start_time();

                    // Only the first placer order is used; without one the patient fields are left
                    // out.
                    ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean placerOrdersBean = examInfoResp.firstPlacerOrder();
                    if (placerOrdersBean != null) {
                        patientName = placerOrdersBean.getPatient_name();
                        patientNameTv.setText(patientName);
                        patientSexTv.setText(placerOrdersBean.getPatient_sex());
                        // Matching uses contains, so any sex text holding the male or female
                        // character picks that picture. Null or other text falls back to the
                        // default picture.
                        if (placerOrdersBean.getPatient_sex() != null && placerOrdersBean.getPatient_sex().contains("男")) {
                            patientPicImg.setImageResource(R.drawable.patient_boy);
                        } else if (placerOrdersBean.getPatient_sex() != null && placerOrdersBean.getPatient_sex().contains("女")) {
                            patientPicImg.setImageResource(R.drawable.patient_girl);
                        } else {
                            patientPicImg.setImageResource(R.drawable.sex_defalut);
                        }
                        // The color returned by AppHelpers draws both the 1-pixel border and the
                        // text of typeTv. The cast requires typeTv's background to be a
                        // GradientDrawable, otherwise a ClassCastException is thrown.
                        int textColor = AppHelpers.bindPatientClass(placerOrdersBean, patientAgeTv);
                        ((GradientDrawable) typeTv.getBackground()).setStroke(1, textColor);
                        // A patient class of two or more characters goes to AppHelpers with the
                        // range 0 to 1. A shorter or null class is set unchanged.
                        if (placerOrdersBean.getPatient_class() != null && placerOrdersBean.getPatient_class().length() >= 2) {
                            AppHelpers.setPatientClassSubstring(placerOrdersBean, 0, 1, typeTv);
                        } else
                            typeTv.setText(placerOrdersBean.getPatient_class());
                        typeTv.setTextColor(textColor);
                        typeTv.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        examInfoViewModel.getApplyDetailsLiveData().observe(getViewLifecycleOwner(), new Observer<ImageCloudDiagnosisApplyDetailsResp>() {
            @Override
            public void onChanged(ImageCloudDiagnosisApplyDetailsResp applyDetailsResp) {
                if (applyDetailsResp != null) {
                    masculineFlag = applyDetailsResp.getMasculine_flag();
                    // The two selections mirror the flag. For example, a flag of 9 leaves both
                    // unselected, and buildReportRequest then sends 9 again.
                    positiveTv.setSelected(applyDetailsResp.getMasculine_flag() == 1);
                    negativeTv.setSelected(applyDetailsResp.getMasculine_flag() == 0);
                    diagnosis = applyDetailsResp.getDiagnosis();
                    // Only non-empty values overwrite the edit texts, so an empty diagnosis,
                    // findings or recommendation leaves whatever text is already there.
                    if (!StringUtil.isEmpty(applyDetailsResp.getDiagnosis())) {
                        diagnosisEdt.setText(applyDetailsResp.getDiagnosis());
                    }
                    findings = applyDetailsResp.getFindings();
                    if (!StringUtil.isEmpty(applyDetailsResp.getFindings())) {
                        sightEdt.setText(applyDetailsResp.getFindings());
                    }
                    if (!StringUtil.isEmpty(applyDetailsResp.getRecommend())) {
                        suggestionEdt.setText(applyDetailsResp.getRecommend());
                    }
                    // An empty assistant name hides the writer view and leaves writeDoctorId and
                    // writeDoctorName untouched. Otherwise the view shows the name as dark text
                    // with its compound drawables removed.
                    if (StringUtil.isEmpty(applyDetailsResp.getResult_assistant_name())) {
                        writeDoctorNameTv.setVisibility(View.GONE);
                    } else {
                        writeDoctorNameTv.setVisibility(View.VISIBLE);
                        writeDoctorId = applyDetailsResp.getResult_assistant_id();
                        writeDoctorName = applyDetailsResp.getResult_assistant_name();
                        writeDoctorNameTv.setEnabled(false);
                        writeDoctorNameTv.setTextColor(Color.parseColor("#2b354a"));
                        writeDoctorNameTv.setCompoundDrawables(null, null, null, null);
                        writeDoctorNameTv.setText(writeDoctorName);
                    }
                    // Same handling for the auditing doctor as for the writer above, with
                    // auditDoctorId and auditDoctorName updated only when a name is present.
                    if (StringUtil.isEmpty(applyDetailsResp.getResult_principal_name())) {
                        auditDoctorNameTv.setVisibility(View.GONE);
                    } else {
                        auditDoctorId = applyDetailsResp.getResult_Principal_id();
                        auditDoctorNameTv.setVisibility(View.VISIBLE);
                        auditDoctorName = applyDetailsResp.getResult_principal_name();
                        auditDoctorNameTv.setEnabled(false);
                        auditDoctorNameTv.setTextColor(Color.parseColor("#2b354a"));
                        auditDoctorNameTv.setCompoundDrawables(null, null, null, null);
                        auditDoctorNameTv.setText(auditDoctorName);
                    }
                }
            }
        });
        examInfoViewModel.getDiagnosisTemplateLiveData().observe(getViewLifecycleOwner(), new Observer<DiagnosisTemplateEntity>() {
            @Override
            public void onChanged(DiagnosisTemplateEntity templateEntity) {
                if (templateEntity != null) {
                    // A fill type of 1 appends the template to the current text, and 2 replaces
                    // it. Any other type leaves the text as is, but the positive/negative choice
                    // below is still applied.
                    if (templateEntity.getFillReportType() == 1) { //追加
                        // getText returns the field's Editable, and append extends it in place.
                        // For example, existing "A" plus template "B" becomes "AB", which is then
                        // set back.
                        sightEdt.setText(sightEdt.getText().append(templateEntity.getImageSight()));
                        diagnosisEdt.setText(diagnosisEdt.getText().append(templateEntity.getImageDiagnosis()));
                    } else if (templateEntity.getFillReportType() == 2) { //替换
                        sightEdt.setText(templateEntity.getImageSight());
                        diagnosisEdt.setText(templateEntity.getImageDiagnosis());
                    }

                    // Only a value of 1 selects positive. Every other value, including missing
                    // flags, selects negative through the same handlers the user taps.
                    if (templateEntity.getPositive() == 1) {
                        onClickPositive();
                    } else {
                        onClickNegative();
                    }
                }
            }
        });

        if (tabType == 4) {
            String serviceId = this.serviceId;
            // Captured once at this point, so later changes to stateCode do not affect the dialog
            // decision.
            boolean stateBack = stateCode == 3020;
            //加载退回原因
            AppHelpers
                    .applyUiTransform(this.diagnosisManager.getReportReasons(serviceId, 1))
                    .subscribe(new Consumer<List<ReportReasonResp>>() {
                        @Override
                        public void accept(List<ReportReasonResp> reportReasonResps) throws Exception {
                            // A null or empty list leaves the rollback panel as the layout defines
                            // it.
                            if (CollectionVerify.isNotEmpty(reportReasonResps)) {
                                reportRollbackLL.setVisibility(View.VISIBLE);
                                // The last entry is taken as the current reason. For example,
                                // three reasons give index 2.
                                int size = reportReasonResps.size() - 1;
                                dealNameTv.setText(TextBuilders.newBuilderFrom("你的报告已被 ").append(reportReasonResps.get(size).getRecorder_name()).append(" 回退").toString());
                                dealReasonTv.setText(reportReasonResps.get(size).getAttention_content());
                                // getUserGuid must return non-null here. A null writeDoctorId
                                // makes equalsIgnoreCase return false, so the dialog then depends
                                // only on stateBack.
                                if (!AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(writeDoctorId) && stateBack) {
                                    ConfirmDialog dialog = new ConfirmDialog();
                                    dialog.titleText = TextBuilders
                                            .appendTwoStringsToString(TextBuilders
                                                            .newBuilderFrom("该报告已回退给【"),
                                                            writeDoctorName,
                                                    "】医生 \n 确定继续书写？");
                                    // Converts the 300 by 160 dp dialog size to pixels for this
                                    // screen's density.
                                    int width = ScreenUtil.dp2px(activity, 300);
                                    int height = ScreenUtil.dp2px(activity, 160);
                                    dialog.width = width;
                                    dialog.height = height;
                                    dialog.show(getFragmentManager(), "ConfirmDialog");
                                    // Cancelling the dialog both dismisses it and backs out of the
                                    // screen, so the user cannot stay on a report returned to
                                    // another doctor without confirming.
                                    dialog.cancelCallBack = new ConfirmDialog.CancelCallBack() {
                                        @Override
                                        public void onCancel() {
                                            dialog.dismiss();
                                            activity.onBackPressed();
                                        }
                                    };
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Errors are dropped, so a failed request shows no rollback panel and no
                        // message.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }


        //影像所见，影像诊断，影像建议 添加滑动
        diagnosisEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the text can scroll in either direction, the parent is told not to
                // intercept touches, so the text scrolls instead of the page. On ACTION_UP the
                // parent gets interception back. Returning false lets the EditText still handle
                // the event normally.
                if (diagnosisEdt.canScrollVertically(1) || diagnosisEdt.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        sightEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same scroll hand-off as the diagnosis field, applied to the findings text.
                if (sightEdt.canScrollVertically(1) || sightEdt.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });
        suggestionEdt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same scroll hand-off, applied to the suggestion text.
                if (suggestionEdt.canScrollVertically(1) || suggestionEdt.canScrollVertically(-1)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

    }

    @OnClick(R2.id.relationLineTv)
    public void onClickHistoryExam() {
        final Intent intent = new Intent(activity, CloudPacsHistoryExamActivity.class);
        // Long.parseLong throws NumberFormatException if serviceId is null or not numeric, for
        // example before any id is known.
        intent.putExtra("SERVICE_ID", Long.parseLong(serviceId));
        intent.putExtra("PATIENT_NAME", patientName);
        // Code 113 sends the fixed "ecg" type. Every other code sends the displayed exam type
        // text.
        if (serviceCode == 113) {
            intent.putExtra("EXAM_TYPE", "ecg");
        } else {
            intent.putExtra("EXAM_TYPE", examTypeTv.getText());
        }
        startActivity(intent);
    }

    @OnClick(R2.id.criticalTv)
    public void onClickCritical(View view) {
        final Intent intent = new Intent(activity, CriticalReportDealActivity.class);
        // Unlike the history screen, this screen receives serviceId as a String rather than a
        // long.
        intent.putExtra("SERVICE_ID", serviceId);
        intent.putExtra("PATIENT_NAME", patientName);
        intent.putExtra("ACCESS_NUMBER", accessionNumberTv.getText());
        intent.putExtra("EXAM_ITEM", examItemTv.getText());
        intent.putExtra("CHECK_DATE", checkDate);
        intent.putExtra("EXAM_TYPE", examTypeTv.getText());
        startActivity(intent);
    }

    @OnClick(R2.id.positiveTv)
    public void onClickPositive() {
        // Keeps the two choices mutually exclusive. The template observer also calls these two
        // handlers.
        negativeTv.setSelected(false);
        positiveTv.setSelected(true);
    }

    @OnClick(R2.id.negativeTv)
    public void onClickNegative() {
        negativeTv.setSelected(true);
        positiveTv.setSelected(false);
    }

    @OnClick(R2.id.writeDoctorNameTv)
    public void onClickWriteDoctor(View view) {
        // String.valueOf turns a null serviceId into the text "null". The system id comes from
        // stored preferences.
        final ConnectUserEntity connectUserEntity = new ConnectUserEntity(String.valueOf(serviceId), 0, writeDoctorId, writeDoctorName);
        connectUserEntity.setSystemId(AppPrefs.getString("SystemId"));

        ChatMethodUtils.showConnectUserDialogForFragment(this, connectUserEntity, ChatMethodUtils.buildCaseDiscussionReq(connectUserEntity, buildPatientInfo()), new ChatMethodDialog.CallBack() {
            @Override
            public void onCallStarted(int callType, String userCode) {
                // Call type 2 joins with 18102 and 3 with 18103. Any other call type does nothing.
                if (callType == 2) {
                    ChatMethodUtils.joinVideoMeetingFromFragment(DiagnosisEditReportFragment.this, userCode, 18102);
                } else if (callType == 3) {
                    ChatMethodUtils.joinVideoMeetingFromFragment(DiagnosisEditReportFragment.this, userCode, 18103);
                }
            }
        });
    }

    @OnClick(R2.id.auditDoctorNameTv)
    public void onClickAuditDoctor(View view) {
        // Mirrors onClickWriteDoctor but targets the auditing doctor's id and name.
        final ConnectUserEntity connectUserEntity = new ConnectUserEntity(String.valueOf(serviceId), 0, auditDoctorId, auditDoctorName);
        connectUserEntity.setSystemId(AppPrefs.getString("SystemId"));

        ChatMethodUtils.showConnectUserDialogForFragment(this, connectUserEntity, ChatMethodUtils.buildCaseDiscussionReq(connectUserEntity, buildPatientInfo()), new ChatMethodDialog.CallBack() {
            @Override
            public void onCallStarted(int callType, String userCode) {
                if (callType == 2) {
                    ChatMethodUtils.joinVideoMeetingFromFragment(DiagnosisEditReportFragment.this, userCode, 18102);
                } else if (callType == 3) {
                    ChatMethodUtils.joinVideoMeetingFromFragment(DiagnosisEditReportFragment.this, userCode, 18103);
                }
            }
        });
    }

    /**
     * 获取病人信息
     */
    public final PatientInfoEntity buildPatientInfo() {
        // Built from what the views show, not from the stored fields. Sex maps to 1 for male text,
        // 2 for female text and 0 otherwise.
        final PatientInfoEntity patientInfoEntity = new PatientInfoEntity(patientNameTv.getText().toString());
        if (AppHelpers.textEqualsString(patientSexTv, "男")) {
            patientInfoEntity.setPatientSex(1);
        } else if (AppHelpers.textEqualsString(patientSexTv, "女")) {
            patientInfoEntity.setPatientSex(2);
        } else {
            patientInfoEntity.setPatientSex(0);
        }
        String age = patientAgeTv.getText().toString();
        // The last character is taken as the age unit and the rest is parsed as the number. For
        // example, "45岁" gives 45 and "岁". A non-numeric prefix throws NumberFormatException, and
        // text shorter than 2 characters leaves age unset.
        if (age.length() >= 2) {
            patientInfoEntity.setAge(Integer.parseInt(age.substring(0, age.length() - 1)));
            patientInfoEntity.setAgeUnit(age.substring(age.length() - 1));
        }
        patientInfoEntity.setExamineType(examTypeTv.getText().toString());
        patientInfoEntity.setCheckItem(examItemTv.getText().toString());
        return patientInfoEntity;
    }

    @OnClick(R2.id.templateImg)
    public void onClickTemplateImg(View view) {
        // Codes other than 111 and 113 send no KIND_CODE.
        final Intent validate = new Intent(activity, CloudPacsWriteTemplateActivity.class);
        if (serviceCode == 111) {
            validate.putExtra("KIND_CODE", "RIS");
        } else if (serviceCode == 113) {
            validate.putExtra("KIND_CODE", "ECG");
        }
        validate.putExtra("ARG_EXAM_TYPE", examTypeTv.getText());
        validate.putExtra("ARG_SIGHT_TITLE", title1Tv.getText());
        validate.putExtra("ARG_DIAGNOSIS_TITLE", title2Tv.getText());
        // Started through the host activity with request code 1, so the result goes to the
        // activity's onActivityResult and not to this fragment.
        activity.startActivityForResult(validate, 1);
    }

    public ImageCloudDiagnosisReportReq buildReportRequest() {
        final ImageCloudDiagnosisReportReq reportReq = new ImageCloudDiagnosisReportReq();
        // Reads the edit texts as they are now, so empty fields are sent as empty strings.
        reportReq.setFindings(sightEdt.getText().toString());
        reportReq.setDiagnosis(diagnosisEdt.getText().toString());
        reportReq.setRecommend(suggestionEdt.getText().toString());
        // Positive gives 1, negative gives 0, and 9 is sent when neither is selected, for example
        // after apply details carried a flag other than 0 or 1.
        reportReq.setMasculine_flag(positiveTv.isSelected() ? 1 : (negativeTv.isSelected() ? 0 : 9));
        return reportReq;
    }
}
