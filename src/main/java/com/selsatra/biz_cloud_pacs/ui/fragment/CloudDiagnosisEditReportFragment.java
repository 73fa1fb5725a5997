/*
 * Shows and edits one cloud diagnosis report. It reads the launch arguments, relabels the text
 * fields by service code, and fills the header and report fields from three LiveData streams of an
 * ExamInfoViewModel scoped to the host activity. A system-parameter request decides whether the
 * suggestion field is shown. On tab type 4, a rollback-reason request shows who sent the report
 * back and may ask the user to confirm. That prompt needs writeDoctorId from the apply-details
 * stream, so applyDetailsReceived and pendingRollbackPrompt hold it until that data arrives. Click
 * handlers open the history, critical-report and template screens, or open a contact dialog for
 * the writing or auditing doctor built from the header text.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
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
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;

/**
 * Editable report screen whose views are bound by ButterKnife. Its state is filled in by
 * initArguments first, then by the observers that initViews registers.
 */
public class CloudDiagnosisEditReportFragment extends BaseFragment {

    @BindView(R2.id.patient_pic_iv)
    public ImageView patientPicImg;
    @BindView(R2.id.patient_name_tv)
    public TextView patientNameTv;
    @BindView(R2.id.patient_sex_tv)
    public TextView patientSexTv;
    @BindView(R2.id.patient_age_tv)
    public TextView patientAgeTv;
    @BindView(R2.id.examine_type_tv)
    public TextView examTypeTv;
    @BindView(R2.id.access_number_tv)
    public TextView accessionNumberTv;
    @BindView(R2.id.exam_item_tv)
    public TextView examItemTv;
    @BindView(R2.id.relation_line_tv)
    public TextView relationLineTv;
    @BindView(R2.id.risk_img)
    public ImageView urgentImg;
    @BindView(R2.id.green_channel_img)
    public ImageView greenChannelImg;
    @BindView(R2.id.critical_tv)
    public TextView criticalTv;
    @BindView(R2.id.type_tv)
    public TextView typeTv;
    @BindView(R2.id.positive_tv)
    public TextView positiveTv;
    @BindView(R2.id.negative_tv)
    public TextView negativeTv;
    @BindView(R2.id.masculine_flag_tv)
    public TextView masculineFlagTv;

    @BindView(R2.id.report_rollback_ll)
    public LinearLayout reportRollbackLL;
    @BindView(R2.id.deal_name_tv)
    public TextView dealNameTv;
    @BindView(R2.id.deal_reason_tv)
    public TextView dealReasonTv;

    @BindView(R2.id.title1_tv)
    public TextView title1Tv;
    @BindView(R2.id.sight_edt)
    public EditText sightEdt;
    @BindView(R2.id.title2_tv)
    public TextView title2Tv;
    @BindView(R2.id.diagnosis_edt)
    public EditText diagnosisEdt;
    @BindView(R2.id.title3_tv)
    public TextView title3Tv;
    @BindView(R2.id.suggestion_edt)
    public EditText suggestionEdt;

    @BindView(R2.id.write_doctor_name_tv)
    public TextView writeDoctorNameTv;
    @BindView(R2.id.audit_doctor_name_tv)
    public TextView auditDoctorNameTv;

    /**
     * Created in initViews; used for the system-parameter and rollback-reason requests.
     */
    public CloudDIagnosisManager cloudDiagnosisManager;

    /**
     * Taken from the host activity's ViewModelProviders, so the exam, apply-details and template
     * data are shared with whatever else uses that activity.
     */
    public ExamInfoViewModel examInfoViewModel;
    /**
     * Starts as the SERVICE_ID argument and is replaced by the exam entity id whenever exam info
     * arrives. Later clicks therefore use the latest id.
     */
    public String serviceId;
    /**
     * Observation start time of the shown exam, passed on to the critical-report screen.
     */
    public String checkDate;
    public String patientName;

    /**
     * The doctor ids and names stay null until apply details arrive with a non-empty name. Until
     * then, the contact handlers and the rollback prompt see null.
     */
    public String writeDoctorId;
    public String auditDoctorId;
    public String writeDoctorName;
    public String auditDoctorName;
    /**
     * Read only when exam info is observed, to show or hide the urgent marker.
     */
    public boolean urgent;

    /**
     * Value 4 is the only value that triggers the rollback-reason request in initViews.
     */
    public int tabType;
    /**
     * Chooses the field labels (111 or 113) and the exam type sent to the history screen.
     */
    public int serviceCode;

    public static final int DEFAULT_VALUE = 0;
    /**
     * Copied from apply details. In that data, 1 selects the positive view and 0 the negative
     * view.
     */
    public int masculineFlag;
    public String diagnosis;
    public String findings;

    /**
     * Defaults to true when the argument is absent. When false, both doctor name views are
     * disabled.
     */
    public boolean allowCaseDiscussion;
    /**
     * Compared with 3020 to decide whether the rollback prompt is shown.
     */
    public int stateCode;

    /**
     * Becomes true after the first non-null apply details. It tells the rollback handler whether
     * writeDoctorId is ready yet.
     */
    private boolean applyDetailsReceived;
    /**
     * Holds a rollback prompt that arrived before apply details; the apply-details observer runs
     * it and clears it.
     */
    private Runnable pendingRollbackPrompt;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cp_report_editable;
    }

    @Override
    public void initArguments(Bundle arguments) {
        // Bundle.getInt returns 0 for a missing key, so an absent SERVICE_CODE, TAB_TYPE or
        // STATE_CODE matches none of the special cases.
        serviceCode = arguments.getInt("SERVICE_CODE");
        serviceId = arguments.getString("SERVICE_ID");
        urgent = arguments.getBoolean("IS_URGENT", false);
        tabType = arguments.getInt("TAB_TYPE");
        allowCaseDiscussion = arguments.getBoolean("IS_ALLOW_CASE_DISCUSSION", true);
        stateCode = arguments.getInt("STATE_CODE");
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        // Only codes 111 and 113 relabel the fields; any other code keeps the labels and hints
        // from the layout.
        switch (serviceCode) {
            case 111: {
                title1Tv.setText("影像所见：");
                title2Tv.setText("影像诊断：");
                sightEdt.setHint("请输入影像所见");
                diagnosisEdt.setHint("请输入影像诊断");
            }
            break;
            case 113: {
                title1Tv.setText("心电所见：");
                title2Tv.setText("心电诊断：");
                sightEdt.setHint("请输入心电所见");
                diagnosisEdt.setHint("请输入心电诊断");
            }
        }

        cloudDiagnosisManager = new CloudDIagnosisManager();
        new CommonOperateManager();

        String systemId = AppPrefs.getString("SystemId");
        // Asks for the system parameters with the stored SystemId. The reply only toggles the
        // suggestion title and input.
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取系统参数配置失败", cloudDiagnosisManager.source.httpService.getSystemParameters(systemId)))
                .subscribe(response -> {
                    // The suggestion views are hidden only when the response and its
                    // ReportParameter both exist and the flag is false. A null response or missing
                    // block shows them, and an error changes nothing.
                    if (response != null && response.ReportParameter != null && !response.ReportParameter.enableSuggestionInputBox) {
                        title3Tv.setVisibility(View.GONE);
                        suggestionEdt.setVisibility(View.GONE);
                    } else {
                        title3Tv.setVisibility(View.VISIBLE);
                        suggestionEdt.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    // 忽略错误
                });

        examInfoViewModel = ViewModelProviders.of(getActivity()).get(ExamInfoViewModel.class);
        // The original text colours are captured before any observer changes them. This lets
        // enabled doctor names return to their layout colours after an earlier disabled state.
        ColorStateList writeDoctorColors = writeDoctorNameTv.getTextColors();
        ColorStateList auditDoctorColors = auditDoctorNameTv.getTextColors();

        // Bound to the view lifecycle, so updates stop when the view is destroyed. Each emission
        // overwrites the header fields.
        examInfoViewModel.getExamInfoLiveData().observe(getViewLifecycleOwner(), entity -> {
            // Set on every emission, even a null entity, using the urgent argument rather than the
            // entity.
            urgentImg.setVisibility(urgent ? View.VISIBLE : View.GONE);
            if (entity != null) {
                serviceId = entity.getId();
                // A positive history count enables the link and appends the count inside the
                // brackets. Zero or less disables it and shows the plain label.
                if (entity.getHistoryExamCount() > 0) {
                    relationLineTv.setEnabled(true);
                    relationLineTv.setTextColor(Color.parseColor("#1C8BE4"));
                    AppHelpers.appendHistoryExamCount(entity, TextBuilders.newBuilderFrom("历史检查("), ")", relationLineTv);
                } else {
                    relationLineTv.setEnabled(false);
                    relationLineTv.setTextColor(Color.parseColor("#C1C1C1"));
                    relationLineTv.setText("历史检查");
                }

                accessionNumberTv.setText(TextBuilders.newBuilderFrom("检查号：").append(entity.getAccession_number()).toString());

                examTypeTv.setText(entity.getService_sect_id());
                examItemTv.setText(entity.getExamination_item_name());

                // Only the value 1 shows each marker; any other value hides it.
                greenChannelImg.setVisibility(entity.getGreen_channel() == 1 ? View.VISIBLE : View.GONE);
                criticalTv.setVisibility(entity.getCritical_flag() == 1 ? View.VISIBLE : View.GONE);
                checkDate = entity.getObservation_start_time();

                // Patient details come from the first placer order only. With no order, the
                // patient views keep their previous content.
                ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean placerOrdersBean = entity.firstPlacerOrder();
                if (placerOrdersBean != null) {
                    patientName = placerOrdersBean.getPatient_name();
                    patientNameTv.setText(patientName);
                    patientSexTv.setText(placerOrdersBean.getPatient_sex());
                    // The sex text is matched by substring, so any text containing either
                    // character picks that picture. Null or other text gets the default picture.
                    if (placerOrdersBean.getPatient_sex() != null && placerOrdersBean.getPatient_sex().contains("男")) {
                        patientPicImg.setImageResource(R.drawable.patient_boy);
                    } else if (placerOrdersBean.getPatient_sex() != null && placerOrdersBean.getPatient_sex().contains("女")) {
                        patientPicImg.setImageResource(R.drawable.patient_girl);
                    } else {
                        patientPicImg.setImageResource(R.drawable.sex_defalut);
                    }
                    // The colour returned here is used both for the class badge's border and for
                    // its text, so the two always match.
                    int color = AppHelpers.bindPatientClass(placerOrdersBean, patientAgeTv);
                    // The cast requires the layout to give typeTv a GradientDrawable background;
                    // setStroke draws a 1-pixel border on it.
                    GradientDrawable drawable = (GradientDrawable) typeTv.getBackground();
                    drawable.setStroke(1, color);
                    // A class of two or more characters is passed with the range 0 to 1. Shorter
                    // or null classes are shown as they are.
                    if (placerOrdersBean.getPatient_class() != null && placerOrdersBean.getPatient_class().length() >= 2) {
                        AppHelpers.setPatientClassSubstring(placerOrdersBean, 0, 1, typeTv);
                    } else {
                        typeTv.setText(placerOrdersBean.getPatient_class());
                    }
                    typeTv.setTextColor(color);
                    typeTv.setVisibility(View.VISIBLE);

                }
            }
        });


//        申请单详情
        examInfoViewModel.getApplyDetailsLiveData().observe(getViewLifecycleOwner(), entity -> {
            if (entity != null) {
                masculineFlag = entity.getMasculine_flag();
                // A flag other than 0 or 1 leaves both sign views unselected.
                positiveTv.setSelected(entity.getMasculine_flag() == 1);
                negativeTv.setSelected(entity.getMasculine_flag() == 0);

                diagnosis = entity.getDiagnosis();
                // Empty server values do not overwrite the fields, so text already typed or
                // inserted from a template stays.
                if (!StringUtil.isEmpty(entity.getDiagnosis())) {
                    diagnosisEdt.setText(entity.getDiagnosis());
                }
                findings = entity.getFindings();
                if (!StringUtil.isEmpty(entity.getFindings())) {
                    sightEdt.setText(entity.getFindings());
                }
                if (!StringUtil.isEmpty(entity.getRecommend())) {
                    suggestionEdt.setText(entity.getRecommend());
                }

                if (StringUtil.isEmpty(entity.getResult_assistant_name())) {
                    writeDoctorNameTv.setVisibility(View.GONE);
                } else {
                    writeDoctorNameTv.setVisibility(View.VISIBLE);
                    writeDoctorId = entity.getResult_assistant_id();
                    writeDoctorName = entity.getResult_assistant_name();
                    // The name is read-only when case discussion is off or the doctor is the
                    // signed-in user (GUID compared ignoring case). Its compound drawables are
                    // removed in that case. Otherwise the captured colours return and the text is
                    // underlined to mark it as clickable.
                    if (!allowCaseDiscussion || AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(writeDoctorId)) {
                        writeDoctorNameTv.setEnabled(false);
                        writeDoctorNameTv.setTextColor(Color.parseColor("#2b354a"));
                        writeDoctorNameTv.setCompoundDrawables(null, null, null, null);
                    } else {
                        writeDoctorNameTv.setEnabled(true);
                        writeDoctorNameTv.setTextColor(writeDoctorColors);
                        writeDoctorNameTv.setPaintFlags(writeDoctorNameTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    }
                    writeDoctorNameTv.setText(writeDoctorName);
                }

                if (StringUtil.isEmpty(entity.getResult_principal_name())) {
                    auditDoctorNameTv.setVisibility(View.GONE);
                } else {
                    auditDoctorId = entity.getResult_Principal_id();
                    auditDoctorNameTv.setVisibility(View.VISIBLE);
                    auditDoctorName = entity.getResult_principal_name();
                    // Same rule as for the writing doctor, applied to the auditing doctor's id.
                    if (!allowCaseDiscussion || AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(auditDoctorId)) {
                        auditDoctorNameTv.setEnabled(false);
                        auditDoctorNameTv.setTextColor(Color.parseColor("#2b354a"));
                        auditDoctorNameTv.setCompoundDrawables(null, null, null, null);
                    } else {
                        auditDoctorNameTv.setEnabled(true);
                        auditDoctorNameTv.setTextColor(auditDoctorColors);
                        auditDoctorNameTv.setPaintFlags(auditDoctorNameTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    }
                    auditDoctorNameTv.setText(auditDoctorName);

                }
                // The flag is set only after the doctor fields above, so a pending prompt sees the
                // current writeDoctorId and writeDoctorName.
                applyDetailsReceived = true;
                if (pendingRollbackPrompt != null) {
                    // The pending field is cleared before running, so the prompt runs once even if
                    // apply details are emitted again.
                    Runnable prompt = pendingRollbackPrompt;
                    pendingRollbackPrompt = null;
                    prompt.run();
                }
            }

        });

        // Template data either extends or replaces the findings and diagnosis text, then always
        // sets the sign selection.
        examInfoViewModel.getDiagnosisTemplateLiveData().observe(getViewLifecycleOwner(), entity -> {
            if (entity != null) {
                // Fill type 1 appends the template text to the current text; type 2 replaces it.
                // Any other type leaves both fields unchanged.
                if (entity.getFillReportType() == 1) {
                    sightEdt.setText(sightEdt.getText().append(entity.getImageSight()));
                    diagnosisEdt.setText(diagnosisEdt.getText().append(entity.getImageDiagnosis()));
                } else if (entity.getFillReportType() == 2) {
                    sightEdt.setText(entity.getImageSight());
                    diagnosisEdt.setText(entity.getImageDiagnosis());
                }
                // Positive 1 selects positive; every other value selects negative, so exactly one
                // of the two ends up selected.
                if (entity.getPositive() == 1) {
                    onClickPositive();
                } else {
                    onClickNegative();
                }
            }
        });

        if (tabType == 4) {
            // Rollback reasons are requested for this service with argument 1. An empty list or an
            // error leaves the rollback banner hidden.
            AppHelpers.applyUiTransform(cloudDiagnosisManager.getReportReasons(serviceId, 1))
                    .subscribe(reportDeportResps -> {
                        if (CollectionVerify.isNotEmpty(reportDeportResps)) {
                            reportRollbackLL.setVisibility(View.VISIBLE);
                            // The last entry is the one shown. For example, with three reasons the
                            // banner uses index 2.
                            int lastIndex = reportDeportResps.size() - 1;
                            String deadName = TextBuilders.newBuilderFrom("你的报告已被 ")
                                    .append(reportDeportResps.get(lastIndex).getRecorder_name())
                                    .append(" 回退")
                                    .toString();
                            dealNameTv.setText(deadName);
                            dealReasonTv.setText(reportDeportResps.get(lastIndex).getAttention_content());

                            // The prompt appears only for state 3020 when the current user is not
                            // the writing doctor. It waits for the apply details, which set
                            // writeDoctorId. Cancelling closes the dialog and leaves the screen
                            // through the host activity's back handling.
                            Runnable prompt = () -> {
                                if (!AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(writeDoctorId) && (stateCode == 3020)) {
                                    final ConfirmDialog recall = new ConfirmDialog();
                                    recall.titleText = TextBuilders.appendThreeStringsToString(
                                            TextBuilders.newBuilderFrom("该报告已回退给【"), writeDoctorName, "】医生 \n 确定继续书写？");
                                    // The dialog is given 300 by 160 dp, converted to pixels for
                                    // this activity.
                                    int titleWidth = ScreenUtil.dp2px(activity, 300);
                                    int titleHeight = ScreenUtil.dp2px(activity, 160);
                                    recall.width = titleWidth;
                                    recall.height = titleHeight;
                                    recall.show(getFragmentManager(), "ConfirmDialog");
                                    recall.cancelCallBack = new ConfirmDialog.CancelCallBack() {
                                        @Override
                                        public void onCancel() {
                                            recall.dismiss();
                                            activity.onBackPressed();
                                        }
                                    };
                                }
                            };
                            // If apply details have already arrived, the prompt runs now.
                            // Otherwise it waits, and a later rollback reply replaces an earlier
                            // pending prompt.
                            if (applyDetailsReceived) {
                                prompt.run();
                            } else {
                                pendingRollbackPrompt = prompt;
                            }
                        }
                    }, throwable -> {
                        // 忽略错误
                    });
        }

        //解决EditText的Touch事件被父布局拦截
        diagnosisEdt.setOnTouchListener((v, event) -> {
            // While the field can scroll in either direction, the parent is asked not to intercept
            // the gesture. It is released on ACTION_UP. Returning false still lets the EditText
            // handle the touch.
            if (diagnosisEdt.canScrollVertically(1) || diagnosisEdt.canScrollVertically(-1)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
        // Same scroll handling as above, for the findings field.
        sightEdt.setOnTouchListener((v, event) -> {
            if (sightEdt.canScrollVertically(1) || sightEdt.canScrollVertically(-1)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });
        // Same scroll handling, for the suggestion field.
        suggestionEdt.setOnTouchListener((v, event) -> {
            if (suggestionEdt.canScrollVertically(1) || suggestionEdt.canScrollVertically(-1)) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
            return false;
        });

    }

    /**
     * Builds the patient summary from the text currently shown, so it reflects the last exam info
     * received, not a separate data copy.
     */
    public final PatientInfoEntity buildPatientInfo() {
        PatientInfoEntity patientInfoEntity = new PatientInfoEntity(patientNameTv.getText().toString());
        // Sex is coded 1 or 2 for the two matched texts and 0 for anything else, including empty
        // text.
        if (AppHelpers.textEqualsString(patientSexTv, "男")) {
            patientInfoEntity.setPatientSex(1);
        } else if (AppHelpers.textEqualsString(patientSexTv, "女")) {
            patientInfoEntity.setPatientSex(2);
        } else {
            patientInfoEntity.setPatientSex(0);
        }
        String ageText = patientAgeTv.getText().toString();
        // The last character is the age unit and the rest is parsed as the number. For example,
        // "45Y" gives age 45 and unit "Y". Text shorter than two characters leaves age and unit
        // unset.
        if (ageText.length() >= 2) {
            patientInfoEntity.setAge(Integer.parseInt(ageText.substring(0, ageText.length() - 1)));
            patientInfoEntity.setAgeUnit(ageText.substring(ageText.length() - 1));
        }
        patientInfoEntity.setExamineType(examTypeTv.getText().toString());
        patientInfoEntity.setCheckItem(examItemTv.getText().toString());
        return patientInfoEntity;
    }

    /**
     * Only swaps the selected state of the two sign views.
     */
    @OnClick(R2.id.positive_tv)
    public void onClickPositive() {
        negativeTv.setSelected(false);
        positiveTv.setSelected(true);
    }

    @OnClick(R2.id.negative_tv)
    public void onClickNegative() {
        negativeTv.setSelected(true);
        positiveTv.setSelected(false);
    }

    /**
     * Opens the history list for this service; the link is enabled only when the exam has history
     * entries.
     */
    @OnClick(R2.id.relation_line_tv)
    public void onClickHistoryExam() {
        Intent intent = new Intent(activity, CloudPacsHistoryExamActivity.class);
        // serviceId is sent as a long, so it has to be numeric text at this point.
        intent.putExtra("SERVICE_ID", Long.parseLong(serviceId));
        intent.putExtra("PATIENT_NAME", patientName);
        // Code 113 sends the fixed "ecg" type; every other code sends the exam type shown in the
        // header.
        if (serviceCode == 113) {
            intent.putExtra("EXAM_TYPE", "ecg");
        } else {
            intent.putExtra("EXAM_TYPE", examTypeTv.getText());
        }
        startActivity(intent);
    }

    /**
     * Passes the current exam and patient details to the critical-report screen. The critical view
     * is visible only when the critical flag is 1.
     */
    @OnClick(R2.id.critical_tv)
    public void onClickCritical(View view) {
        Intent intent = new Intent(activity, CriticalReportDealActivity.class);
        intent.putExtra("SERVICE_ID", serviceId);
        intent.putExtra("PATIENT_NAME", patientName);
        intent.putExtra("ACCESS_NUMBER", accessionNumberTv.getText());
        intent.putExtra("EXAM_ITEM", examItemTv.getText());
        intent.putExtra("CHECK_DATE", checkDate);
        intent.putExtra("EXAM_TYPE", examTypeTv.getText());
        startActivity(intent);
    }

    @OnClick(R2.id.write_doctor_name_tv)
    public void onClickWriteDoctor(View view) {
        // Builds the contact target from this service and the writing doctor. The case-discussion
        // request includes the patient summary read from the header.
        ConnectUserEntity userInfo = new ConnectUserEntity(String.valueOf(serviceId), 0, writeDoctorId, writeDoctorName);
        userInfo.setSystemId(AppPrefs.getString("SystemId"));
        ChatMethodUtils.showConnectUserDialogForFragment(this, userInfo,
                ChatMethodUtils.buildCaseDiscussionReq(userInfo, buildPatientInfo()),
                new ChatMethodDialog.CallBack() {
                    @Override
                    public void onCallStarted(int method, String channelId) {
                        // Method 2 and method 3 join a meeting with different request codes; any
                        // other method does nothing here.
                        if (method == 2) {
                            ChatMethodUtils.joinVideoMeetingFromFragment(CloudDiagnosisEditReportFragment.this,
                                    channelId, 18102);
                        } else if (method == 3) {
                            ChatMethodUtils.joinVideoMeetingFromFragment(CloudDiagnosisEditReportFragment.this,
                                    channelId, 18103);
                        }
                    }
                });
    }

    /**
     * Same as the writing-doctor contact, but targeting the auditing doctor's id and name.
     */
    @OnClick(R2.id.audit_doctor_name_tv)
    public void onClickAuditDoctor(View view) {
        ConnectUserEntity userInfo = new ConnectUserEntity(String.valueOf(serviceId), 0, auditDoctorId, auditDoctorName);
        userInfo.setSystemId(AppPrefs.getString("SystemId"));
        ChatMethodUtils.showConnectUserDialogForFragment(this, userInfo,
                ChatMethodUtils.buildCaseDiscussionReq(userInfo, buildPatientInfo()),
                new ChatMethodDialog.CallBack() {
                    @Override
                    public void onCallStarted(int method, String channelId) {
                        if (method == 2) {
                            ChatMethodUtils.joinVideoMeetingFromFragment(CloudDiagnosisEditReportFragment.this,
                                    channelId, 18102);
                        } else if (method == 3) {
                            ChatMethodUtils.joinVideoMeetingFromFragment(CloudDiagnosisEditReportFragment.this,
                                    channelId, 18103);
                        }
                    }
                });
    }

    @OnClick(R2.id.template_img)
    public void onClickTemplateImg(View view) {
        // The template screen receives the exam type and the current field titles, so it matches
        // the 111 or 113 labels.
        Intent intent = new Intent(activity, CloudPacsWriteTemplateActivity.class);
        intent.putExtra("ARG_EXAM_TYPE", examTypeTv.getText());
        intent.putExtra("ARG_SIGHT_TITLE", title1Tv.getText());
        intent.putExtra("ARG_DIAGNOSIS_TITLE", title2Tv.getText());
        // Started from the host activity with request code 1, so the result goes to the activity
        // rather than to this fragment.
        activity.startActivityForResult(intent, 1);
    }

}
