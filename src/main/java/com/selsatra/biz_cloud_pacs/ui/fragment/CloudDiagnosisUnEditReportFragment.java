/*
 * Read-only report screen for a cloud diagnosis exam. The service code passed through newInstance
 * sets the section titles and the modality type in initViews. The screen then observes the
 * activity-scoped ExamInfoViewModel. Each exam update fills the header, patient and report views,
 * stores ids and names in fields, and starts a CA sign-then-verify chain whose result sets the CA
 * icon. The click handlers read those fields and the shown texts to open history exams or the
 * critical report screen, or a chat dialog with the writing or auditing doctor, so they depend on
 * at least one non-null update having been bound.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.ui.activity.CriticalReportDealActivity;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.manager.ability.AbilityManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.DiagnosisCASignReq;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;

import java.util.List;

public class CloudDiagnosisUnEditReportFragment extends BaseFragment {

    public static final int DEFAULT_CODE = 0;
    /**
     * Read from SERVICE_CODE in initArguments and defaults to 0 when absent; 111 and 113 are the
     * only codes initViews maps to titles and a modality type.
     */
    public int serviceCode;
    /**
     * Defaults to true when the argument is missing; when false, both doctor names are shown as
     * disabled grey labels that cannot start a discussion.
     */
    public boolean allowCaseDiscussion;
    /**
     * The view fields below are injected by ButterKnife from R2 ids in the layout returned by
     * getLayoutId, so they can only be used once the view has been bound.
     */
    @BindView(R2.id.title1_tv)
    public TextView title1Tv;
    @BindView(R2.id.title2_tv)
    public TextView title2Tv;
    @BindView(R2.id.title3_tv)
    public TextView title3Tv;
    @BindView(R2.id.relation_line_tv)
    public TextView relationLineTv;
    @BindView(R2.id.accession_number_tv)
    public TextView accessionNumberTv;
    @BindView(R2.id.exam_type_tv)
    public TextView examTypeTv;
    @BindView(R2.id.exam_item_tv)
    public TextView examItemTv;
    @BindView(R2.id.green_channel_img)
    public ImageView greenChannelImg;
    @BindView(R2.id.critical_tv)
    public TextView criticalTv;
    @BindView(R2.id.patient_pic_img)
    public ImageView patientPicImg;
    @BindView(R2.id.patient_name_tv)
    public TextView patientNameTv;
    @BindView(R2.id.patient_sex_tv)
    public TextView patientSexTv;
    @BindView(R2.id.patient_age_tv)
    public TextView patientAgeTv;
    @BindView(R2.id.type_tv)
    public TextView typeTv;
    @BindView(R2.id.masculine_flag_tv)
    public TextView masculineFlagTv;
    @BindView(R2.id.diagnosis_tv)
    public TextView diagnosisTv;
    @BindView(R2.id.sight_tv)
    public TextView sightTv;
    @BindView(R2.id.suggestion_tv)
    public TextView suggestionTv;
    @BindView(R2.id.write_doctor_name_tv)
    public TextView writeDoctorNameTv;
    @BindView(R2.id.audit_doctor_name_tv)
    public TextView auditDoctorNameTv;
    @BindView(R2.id.ca_img)
    public ImageView caImg;
    @BindView(R2.id.greyed_out_flag_tv)
    public TextView flagTv;

    /**
     * Updated by each non-null exam update, then read by the click handlers and passed to signCA;
     * it stays null until the first such update arrives.
     */
    public String serviceId;
    public String patientName;
    public String checkDate;
    public String serviceSectionId;
    /**
     * The doctor id and name fields are set only when the report carries a non-empty name for that
     * doctor; otherwise they keep values from an earlier update.
     */
    @Nullable
    public String writeDoctorId;
    public String writeDoctorName;
    @Nullable
    public String auditDoctorId;
    public String auditDoctorName;

    public CloudDIagnosisManager diagnosisManager;
    public AbilityManager abilityManager;
    /**
     * Stays null when serviceCode is neither 111 nor 113, and signCA then falls back to kind 0.
     */
    public String modalityType;

    /**
     * The two values are written to the Bundle under the keys that initArguments reads back.
     */
    public static CloudDiagnosisUnEditReportFragment newInstance(int serviceTypeCode, boolean allowCaseDiscussion) {

        Bundle args = new Bundle();

        args.putInt("SERVICE_CODE", serviceTypeCode);
        args.putBoolean("IS_ALLOW_CASE_DISCUSSION", allowCaseDiscussion);
        CloudDiagnosisUnEditReportFragment fragment = new CloudDiagnosisUnEditReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cp_report_not_editable;
    }

    @Override
    public void initArguments(Bundle bundle) {
        serviceCode = bundle.getInt("SERVICE_CODE");
        allowCaseDiscussion = bundle.getBoolean("IS_ALLOW_CASE_DISCUSSION", true);
    }

    @Override
    public void initViews(View contentView, @Nullable Bundle savedInstanceState) {
        // Any other code leaves the titles as the layout defines them and modalityType unset.
        switch (serviceCode) {
            case 111:
                title1Tv.setText("影像所见");
                title2Tv.setText("影像诊断");
                modalityType = "RIS";
                break;
            case 113:
                title1Tv.setText("心电所见");
                title2Tv.setText("心电诊断");
                modalityType = "ECG";
                break;
        }

        // Both managers are created before the observer is registered, because signCA and
        // CaSignFunction use them on the first update.
        diagnosisManager = new CloudDIagnosisManager();
        abilityManager = new AbilityManager();
        // The original color lists are captured once so that a doctor name greyed out by an
        // earlier update gets its normal colors back when it becomes clickable again.
        final ColorStateList writeDoctorTextColors = writeDoctorNameTv.getTextColors();
        final ColorStateList auditDoctorTextColors = auditDoctorNameTv.getTextColors();

        // Binding to the activity's ViewModel shares the exam info with the host activity, and
        // using the view lifecycle owner stops updates once this fragment's view is destroyed.
        ViewModelProviders.of(getActivity())
                .get(ExamInfoViewModel.class)
                .getExamInfoLiveData()
                .observe(getViewLifecycleOwner(), new Observer<ImageCloudDiagnosisExamInfoResp>() {
                    @Override
                    public void onChanged(ImageCloudDiagnosisExamInfoResp item) {
                        if (item != null) {
                            // Work state 4030 shows the greyed-out flag, and any other state hides
                            // it.
                            flagTv.setVisibility(item.getWork_state() == 4030 ? View.VISIBLE : View.GONE);
                            serviceId = item.getId();
                            // When there are history exams, for example 3, the link is enabled in
                            // blue and appendHistoryExamCount builds its text from the prefix, the
                            // count and a closing parenthesis; with 0 it is disabled grey and
                            // shows no count, so onClickHistoryExam cannot fire.
                            if (item.getHistoryExamCount() > 0) {
                                relationLineTv.setEnabled(true);
                                relationLineTv.setTextColor(Color.parseColor("#1C8BE4"));
                                AppHelpers.appendHistoryExamCount(item, TextBuilders.newBuilderFrom("历史检查("), ")", relationLineTv);
                            } else {
                                relationLineTv.setEnabled(false);
                                relationLineTv.setTextColor(Color.parseColor("#C1C1C1"));
                                relationLineTv.setText("历史检查");
                            }
                            accessionNumberTv.setText(TextBuilders.newBuilderFrom("检查号：").append(item.getAccession_number()).toString());
                            serviceSectionId = item.getService_sect_id();
                            // serviceSectionId is both shown as the exam type and sent to the
                            // history screen.
                            examTypeTv.setText(serviceSectionId);
                            examItemTv.setText(item.getExamination_item_name());
                            greenChannelImg.setVisibility(item.getGreen_channel() == 1 ? View.VISIBLE : View.GONE);
                            criticalTv.setVisibility(item.getCritical_flag() == 1 ? View.VISIBLE : View.GONE);
                            checkDate = item.getObservation_start_time();
                            // 检查申请中获取
                            List<ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean> placerOrderList = item.getPlacer_orders();
                            // Only the first placer order is used; an empty list or a null first
                            // entry leaves the patient views as an earlier update set them.
                            if (CollectionVerify.isNotEmpty(placerOrderList)) {
                                ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean placerOrdersBean = placerOrderList.get(0);
                                if (placerOrdersBean != null) {
                                    patientName = placerOrdersBean.getPatient_name();
                                    patientNameTv.setText(patientName);
                                    patientSexTv.setText(placerOrdersBean.getPatient_sex());
                                    // Sex text containing 男 selects the boy icon and text
                                    // containing 女 selects the girl icon; any other text,
                                    // including null, falls back to the default icon.
                                    if (placerOrdersBean.getPatient_sex() != null && placerOrdersBean.getPatient_sex().contains("男")) {
                                        patientPicImg.setImageResource(R.drawable.patient_boy);
                                    } else if (placerOrdersBean.getPatient_sex() != null && placerOrdersBean.getPatient_sex().contains("女")) {
                                        patientPicImg.setImageResource(R.drawable.patient_girl);
                                    } else {
                                        patientPicImg.setImageResource(R.drawable.sex_defalut);
                                    }

                                    // The color returned by bindPatientClass is reused for the
                                    // type badge's border and text, so the two always match.
                                    int textColor = AppHelpers.bindPatientClass(placerOrdersBean, patientAgeTv);

                                    // typeTv's background must be a GradientDrawable or this cast
                                    // throws; the stroke width is 1 pixel.
                                    GradientDrawable drawable = ((GradientDrawable) typeTv.getBackground());
                                    drawable.setStroke(1, textColor);

                                    // Classes of two or more characters go through AppHelpers.setPatientClassSubstring with
                                    // range 0 to 1. Shorter or null values are shown unchanged.
                                    if (placerOrdersBean.getPatient_class() != null && placerOrdersBean.getPatient_class().length() >= 2) {
                                        AppHelpers.setPatientClassSubstring(placerOrdersBean, 0, 1, typeTv);
                                    } else {
                                        typeTv.setText(placerOrdersBean.getPatient_class());
                                    }
                                    typeTv.setTextColor(textColor);
                                    typeTv.setVisibility(View.VISIBLE);
                                }
                            }

                            // 报告信息中获取
                            ImageCloudDiagnosisExamInfoResp.ReportInfoBean reportInfo = item.getReport_info();
                            if (reportInfo != null) {
                                // Visibility changes only when the flag is present, so a null flag
                                // keeps the previous state; 1 shows it and any other value hides
                                // it.
                                if (reportInfo.getMasculine_flag() != null)
                                    masculineFlagTv.setVisibility(reportInfo.getMasculine_flag() == 1 ? View.VISIBLE : View.GONE);
                                diagnosisTv.setText(reportInfo.getDiagnosis());
                                sightTv.setText(reportInfo.getFindings());
                                suggestionTv.setText(reportInfo.getRecommend());
                                // An empty assistant name hides the writer view and leaves
                                // writeDoctorId and writeDoctorName unchanged.
                                if (StringUtil.isEmpty(reportInfo.getResult_assistant_name())) {
                                    writeDoctorNameTv.setVisibility(View.GONE);
                                } else {
                                    writeDoctorNameTv.setVisibility(View.VISIBLE);
                                    writeDoctorId = reportInfo.getResult_assistant_id();
                                    writeDoctorName = reportInfo.getResult_assistant_name();
                                    // The name becomes an underlined, clickable link only when
                                    // case discussion is allowed and the writer's id differs from
                                    // the current user's id, ignoring case. A null id never equals
                                    // the user id, so it also counts as another user. Otherwise
                                    // the view is disabled, grey and has no compound drawables.
                                    if (allowCaseDiscussion && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(writeDoctorId)) {
                                        writeDoctorNameTv.setEnabled(true);
                                        writeDoctorNameTv.setTextColor(writeDoctorTextColors);
                                        writeDoctorNameTv.setPaintFlags(writeDoctorNameTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                    } else {
                                        writeDoctorNameTv.setEnabled(false);
                                        writeDoctorNameTv.setTextColor(Color.parseColor("#999999"));
                                        writeDoctorNameTv.setCompoundDrawables(null, null, null, null);
                                    }
                                    writeDoctorNameTv.setText(writeDoctorName);
                                }
                                // The auditing doctor follows the same rules as the writer, using
                                // the principal's name and id.
                                if (StringUtil.isEmpty(reportInfo.getResult_principal_name())) {
                                    auditDoctorNameTv.setVisibility(View.GONE);
                                } else {
                                    auditDoctorNameTv.setVisibility(View.VISIBLE);
                                    auditDoctorName = reportInfo.getResult_principal_name();
                                    auditDoctorId = reportInfo.getResult_principal_id();
                                    if (allowCaseDiscussion && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(auditDoctorId)) {
                                        auditDoctorNameTv.setEnabled(true);
                                        auditDoctorNameTv.setTextColor(auditDoctorTextColors);
                                        auditDoctorNameTv.setPaintFlags(auditDoctorNameTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                    } else {
                                        auditDoctorNameTv.setEnabled(false);
                                        auditDoctorNameTv.setTextColor(Color.parseColor("#999999"));
                                        auditDoctorNameTv.setCompoundDrawables(null, null, null, null);
                                    }
                                    auditDoctorNameTv.setText(reportInfo.getResult_principal_name());
                                }
                            }
                        }

                        // This runs on every update, including a null item, so the id passed here
                        // may be null or left over from a previous exam.
                        CloudDiagnosisUnEditReportFragment.this.signCA(CloudDiagnosisUnEditReportFragment.this.serviceId, CloudDiagnosisUnEditReportFragment.this.modalityType, CloudDiagnosisUnEditReportFragment.this.caImg);
                    }
                });
    }

    @OnClick(R2.id.relation_line_tv)
    public void onClickHistoryExam() {
        Intent intent = new Intent(activity, CloudPacsHistoryExamActivity.class);
        intent.putExtra("SERVICE_ID", Long.parseLong(serviceId));
        intent.putExtra("PATIENT_NAME", patientName);
        intent.putExtra("EXAM_TYPE", serviceSectionId);
        startActivity(intent);
    }

    @OnClick({R2.id.critical_tv})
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
        ConnectUserEntity connectUserEntity = new ConnectUserEntity(String.valueOf(serviceId), 0, writeDoctorId, writeDoctorName);
        connectUserEntity.setSystemId(AppPrefs.getString("SystemId"));
        ChatMethodDialog.CallBack callBack = new ChatMethodDialog.CallBack() {
            @Override
            public void onCallStarted(int chatMethod, @Nullable String conversationId) {
                // Chat method 2 joins a video meeting with code 18102 and method 3 with code
                // 18103; any other method does nothing in this callback.
                if (chatMethod == 2) {
                    ChatMethodUtils.joinVideoMeetingFromFragment(CloudDiagnosisUnEditReportFragment.this, conversationId, 18102);
                } else if (chatMethod == 3) {
                    ChatMethodUtils.joinVideoMeetingFromFragment(CloudDiagnosisUnEditReportFragment.this, conversationId, 18103);
                }
            }
        };
        ChatMethodUtils.showConnectUserDialogForFragment(CloudDiagnosisUnEditReportFragment.this,
                connectUserEntity,
                ChatMethodUtils.buildCaseDiscussionReq(connectUserEntity, buildPatientInfo()),
                callBack);
    }

    @OnClick(R2.id.audit_doctor_name_tv)
    public void onClickAuditDoctor(View view) {
        ConnectUserEntity connectUserEntity = new ConnectUserEntity(String.valueOf(serviceId), 0, auditDoctorId, auditDoctorName);
        connectUserEntity.setSystemId(AppPrefs.getString("SystemId"));
        ChatMethodDialog.CallBack callBack = new ChatMethodDialog.CallBack() {
            @Override
            public void onCallStarted(int chatMethod, @Nullable String conversationId) {
                if (chatMethod == 2) {
                    ChatMethodUtils.joinVideoMeetingFromFragment(CloudDiagnosisUnEditReportFragment.this, conversationId, 18102);
                } else if (chatMethod == 3) {
                    ChatMethodUtils.joinVideoMeetingFromFragment(CloudDiagnosisUnEditReportFragment.this, conversationId, 18103);
                }
            }
        };
        ChatMethodUtils.showConnectUserDialogForFragment(CloudDiagnosisUnEditReportFragment.this,
                connectUserEntity,
                ChatMethodUtils.buildCaseDiscussionReq(connectUserEntity, buildPatientInfo()),
                callBack);
    }

    /**
     * Reads the patient back from the displayed views rather than from the exam response, so it
     * reflects whatever the last bound update showed.
     */
    public final PatientInfoEntity buildPatientInfo() {
        PatientInfoEntity patientInfoEntity = new PatientInfoEntity(patientNameTv.getText().toString());
        // The sex text must equal the character exactly to map to a code: 男 gives 1, 女 gives 2,
        // and anything else gives 0.
        if (AppHelpers.textEqualsString(patientSexTv, "男")) {
            patientInfoEntity.setPatientSex(1);
        } else if (AppHelpers.textEqualsString(patientSexTv, "女")) {
            patientInfoEntity.setPatientSex(2);
        } else {
            patientInfoEntity.setPatientSex(0);
        }
        String agetext = patientAgeTv.getText().toString();
        // The age text is split into a number and a one-character unit; for example "45Y" gives
        // age 45 and unit "Y". Text shorter than 2 characters leaves both unset, and a non-numeric
        // prefix throws NumberFormatException.
        if (agetext.length() >= 2) {
            patientInfoEntity.setAge(Integer.parseInt(agetext.substring(0, agetext.length() - 1)));
            patientInfoEntity.setAgeUnit(agetext.substring(agetext.length() - 1));
        }
        // 检查类型code
        patientInfoEntity.setExamineType(examTypeTv.getText().toString());
        // 检查项目
        patientInfoEntity.setCheckItem(examItemTv.getText().toString());

        return patientInfoEntity;
    }


    /**
     * Calls signDiagnosisCA, passes its result to CaSignFunction for verification, wraps the chain
     * with applyUiTransform, and subscribes CaImageConsumer to set the icon and CaErrorConsumer
     * for failures.
     */
    private void signCA(String serviceServiceId, String modalityType, ImageView caImg) {
        // CA verification kind derived from the modality type
        int kind = 0;
        // Modality matching ignores case: "RIS" gives 111, and "ECG" or "ECGIS" gives 113, while
        // null or an unknown type keeps 0. initViews only ever sets RIS or ECG.
        if ("RIS".equalsIgnoreCase(modalityType)) {
            kind = 111;
        } else if ("UIS".equalsIgnoreCase(modalityType)) {
            kind = 112;
        } else if ("EIS".equalsIgnoreCase(modalityType)) {
            kind = 116;
        } else if ("ECG".equalsIgnoreCase(modalityType) || "ECGIS".equalsIgnoreCase(modalityType)) {
            kind = 113;
        } else if ("PIS".equalsIgnoreCase(modalityType)) {
            kind = 114;
        }
        // The tenancy id comes from the auth user JSON stored in AppPrefs; when that parses to
        // null, an empty tenancy id is sent instead.
        AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        String tenancyId = authUserInfoResp != null ? authUserInfoResp.getTenancy_id() : "";
        DiagnosisCASignReq req = new DiagnosisCASignReq(serviceServiceId, true);
        AppHelpers.applyUiTransform(diagnosisManager.signDiagnosisCA(req)
                .flatMap(new CaSignFunction(CloudDiagnosisUnEditReportFragment.this, serviceServiceId, kind, tenancyId)))
                .subscribe(new CaImageConsumer(CloudDiagnosisUnEditReportFragment.this, caImg), new CaErrorConsumer(CloudDiagnosisUnEditReportFragment.this));
    }
}
