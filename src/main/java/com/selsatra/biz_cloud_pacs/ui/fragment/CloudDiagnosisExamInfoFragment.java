/*
 * Shows one cloud diagnosis exam record: the patient, the order, the exam and the doctors, plus a
 * horizontal strip of archived files, and lets the user open further screens from it. initViews
 * observes an activity-scoped ExamInfoViewModel. Each emitted response fills every view, stores
 * the identifiers in public fields and starts a file-archive request whose results feed
 * imageAdapter. The click handlers read those stored fields to open the history, critical-report,
 * image-pager and case-discussion screens, so they only have meaningful data after at least one
 * response has arrived. The archive subscriptions are collected in one CompositeDisposable and
 * cleared when the view is destroyed.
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
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_case_discussion_create.entity.ConnectUserEntity;
import com.selsatra.biz_case_discussion_create.entity.PatientInfoEntity;
import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.biz_cloud_pacs.ui.activity.CloudPacsHistoryExamActivity;
import com.selsatra.biz_cloud_pacs.ui.adapter.ImageAdapter;
import com.selsatra.biz_cloud_pacs.ui.viewmodel.ExamInfoViewModel;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.ui.activity.CriticalReportDealActivity;
import com.selsatra.lib_imagezoom.activity.ImagePagerActivity;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;

import java.util.ArrayList;
import java.util.List;

public class CloudDiagnosisExamInfoFragment extends BaseFragment {
    public static final int DEFAULT_INT = 0;

    @BindView(R.id.img_rv)
    public RecyclerView imgRv;
    @BindView(R.id.patient_id_tv)
    public TextView patientIdTv;
    @BindView(R.id.accession_number_tv)
    public TextView accessionNumberTv;
    @BindView(R.id.green_channel_img)
    public ImageView greenChannelImg;
    @BindView(R.id.critical_tv)
    public TextView criticalTv;
    @BindView(R.id.patient_name_tv)
    public TextView patientNameTv;
    @BindView(R.id.patient_sex_tv)
    public TextView patientSexTv;
    @BindView(R.id.patient_age_tv)
    public TextView patientAgeTv;
    @BindView(R.id.stay_insu_tv)
    public TextView stayInsuTv;
    @BindView(R.id.medical_record_tv)
    public TextView medicalRecordTv;
    @BindView(R.id.clinic_diagnosis_tv)
    public TextView clinicDiagnosisTv;
    @BindView(R.id.remarks_tv)
    public TextView remarksTv;
    @BindView(R.id.attention_tv)
    public TextView attentionTv;
    @BindView(R.id.adverse_reaction_tv)
    public TextView adverseReactionTv;
    @BindView(R.id.pregnancy_flag_tv)
    public TextView pregnancyFlagTv;
    @BindView(R.id.apply_department_tv)
    public TextView applyDepartmentTv;
    @BindView(R.id.apply_doctor_name_tv)
    public TextView applyDoctorNameTv;
    @BindView(R.id.med_rec_no_tv)
    public TextView medRecNoTv;
    @BindView(R.id.out_patient_no_tv)
    public TextView outPatientNoTv;
    @BindView(R.id.hospital_number_tv)
    public TextView hospitalNumberTv;
    @BindView(R.id.ward_bed_no_tv)
    public TextView wardBedNoTv;
    @BindView(R.id.id_card_no_tv)
    public TextView idCardNoTv;
    @BindView(R.id.date_of_birth_tv)
    public TextView dateOfBirthTv;
    @BindView(R.id.care_type_tv)
    public TextView careTypeTv;
    @BindView(R.id.card_no_tv)
    public TextView cardNoTv;
    @BindView(R.id.medical_insurance_category_tv)
    public TextView medicalInsuranceCategoryTv;
    @BindView(R.id.patient_phone_tv)
    public TextView patientPhoneTv;
    @BindView(R.id.height_weight_tv)
    public TextView heightWeightTv;
    @BindView(R.id.marital_status_tv)
    public TextView maritalStatusTv;
    @BindView(R.id.address_tv)
    public TextView addressTv;
    @BindView(R.id.exam_item_tv)
    public TextView examItemTv;
    @BindView(R.id.observation_room_name_tv)
    public TextView observationRoomNameTv;
    @BindView(R.id.observation_doctor_name_tv)
    public TextView observationDoctorNameTv;
    @BindView(R.id.observation_time_tv)
    public TextView observationTimeTv;
    /**
     * Created in initViews; its source.httpService supplies the file-archive request, so it must
     * exist before the first response is observed.
     */
    public CloudDIagnosisManager diagnosisManager;
    /**
     * These fields are null until the first non-null response and are overwritten on each later
     * emission. The click handlers and buildPatientInfo read them, so they always reflect the
     * latest data.
     */
    public String serviceId;
    public String serviceSectId;
    public String patientName;
    public String examItemName;
    public String accessionNumber;
    public String observationStartTime;
    public String providerId;
    public String providerName;
    public String observationDocId;
    public String observationDocName;
    @BindView(R.id.relation_line_tv)
    public TextView relationLineTv;
    /**
     * Not used for display; it is only passed on to the history exam screen.
     */
    public boolean fromShare;
    /**
     * Read with a default of true, so case discussion stays enabled unless the arguments
     * explicitly turn it off.
     */
    public boolean allowCaseDiscussion;
    /**
     * Collects one archive request per emitted response. It is cleared rather than disposed in
     * onDestroyView, so it can still be used if the view is created again.
     */
    private final CompositeDisposable fileArchivesDisposables = new CompositeDisposable();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_exam_info;
    }

    @Override
    public void initArguments(@NonNull Bundle data) {
        // Filled by newInstance; these keys must match the ones written there.
        fromShare = data.getBoolean("IS_FROM_SHARE");
        allowCaseDiscussion = data.getBoolean("IS_ALLOW_CASE_DISCUSSION", true);
    }

    @Override
    public void initViews(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        // Must happen before the observer below can fire, because the archive request goes through
        // this manager.
        diagnosisManager = new CloudDIagnosisManager();
        // The layout's own text colours are captured before any response changes them. The enabled
        // branches for the doctors can then restore them after an earlier emission set a fixed
        // colour.
        ColorStateList observationDocColors = observationDoctorNameTv.getTextColors();
        ColorStateList applyDocColors = applyDoctorNameTv.getTextColors();
        //获取页面数据
        ExamInfoViewModel examInfoViewModel =
                ViewModelProviders.of(getActivity()).get(ExamInfoViewModel.class);
        // The ViewModel is obtained from the activity, so other components of that activity can
        // share the same response. Observing with the view lifecycle owner ties delivery to this
        // fragment's view and not to the fragment instance.
        examInfoViewModel.getExamInfoLiveData().observe(
                getViewLifecycleOwner(), imageCloudDiagnosisExamInfoResp -> {
                    // A null emission leaves every view and field as it was.
                    if (imageCloudDiagnosisExamInfoResp != null) {
                        // The history link is enabled only when the count is positive. Zero or a
                        // negative count disables it and shows the plain label without a number.
                        if (imageCloudDiagnosisExamInfoResp.getHistoryExamCount() > 0) {
                            relationLineTv.setEnabled(true);
                            relationLineTv.setTextColor(Color.parseColor("#1C8BE4"));
                            AppHelpers.appendHistoryExamCount(imageCloudDiagnosisExamInfoResp,
                                    TextBuilders.newBuilderFrom("历史检查("), ")",
                                    relationLineTv);
                        } else {
                            relationLineTv.setEnabled(false);
                            relationLineTv.setTextColor(Color.parseColor("#C1C1C1"));
                            relationLineTv.setText("历史检查");
                        }
                        //服务唯一标识
                        serviceId = imageCloudDiagnosisExamInfoResp.getId();
                        //文件存储列表
                        imgRv.setVisibility(View.VISIBLE);
                        // Each emission starts a new request keyed by the fresh serviceId, and the
                        // strip was just made visible again. An empty list or any error hides the
                        // strip. imageAdapter is assigned further down in this method, so it must
                        // already be set when a result arrives.
                        fileArchivesDisposables.add(AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取文件存储列表失败", diagnosisManager.source.httpService.getFileArchives(serviceId))).subscribe(
                                fileArchivesResps -> {
                                    if (CollectionVerify.isNotEmpty(fileArchivesResps)) {
                                        imageAdapter.setItems(fileArchivesResps);
                                        imageAdapter.notifyDataSetChanged();
                                    } else {
                                        imgRv.setVisibility(View.GONE);
                                    }
                                }, e -> imgRv.setVisibility(View.GONE)));
                        //检查编号
                        accessionNumber = imageCloudDiagnosisExamInfoResp.getAccession_number();
                        // The accession number is also kept in a field, because onClickCritical
                        // forwards it.
                        AppHelpers.setTextFromBuilder(TextBuilders.newBuilderFrom("检查编号："), accessionNumber, accessionNumberTv);
                        //绿色通道
                        greenChannelImg.setVisibility(imageCloudDiagnosisExamInfoResp.getGreen_channel() == 1 ? View.VISIBLE : View.GONE);
                        //危急值
                        criticalTv.setVisibility(imageCloudDiagnosisExamInfoResp.getCritical_flag() == 1 ? View.VISIBLE : View.GONE);
                        //患者编号
                        patientIdTv.setText(TextBuilders.newBuilderFrom("患者编号：").append(imageCloudDiagnosisExamInfoResp.getPatient_id()).toString());
                        //检查类型 + 检查项目
                        serviceSectId = imageCloudDiagnosisExamInfoResp.getService_sect_id();
                        // serviceSectId and examItemName are reused by the history and critical
                        // screens and by buildPatientInfo. They are written here before the exam
                        // line is displayed as the type, three spaces and then the item.
                        examItemName = imageCloudDiagnosisExamInfoResp.getExamination_item_name();
                        AppHelpers.setTextFromBuilder(new StringBuilder().append(serviceSectId).append("   "), examItemName, examItemTv);
                        //检查机房
                        observationRoomNameTv.setText(TextBuilders.newBuilderFrom("检查机房：").append(imageCloudDiagnosisExamInfoResp.getObservation_room_name()).toString());
                        //阅片医生
                        if (StringUtil.isEmpty(imageCloudDiagnosisExamInfoResp.getObservation_doc_name())) {
                            // An empty name hides the view, and the stored id and name from any
                            // earlier emission are then left unchanged.
                            observationDoctorNameTv.setVisibility(View.GONE);
                        } else {
                            // Clicks open case discussion only when discussion is allowed, the
                            // doctor id is present and the doctor is not the signed-in user. The
                            // user comparison ignores case, so ids "ABC" and "abc" count as the
                            // same user and leave the name disabled.
                            observationDoctorNameTv.setVisibility(View.VISIBLE);
                            //阅片医生id
                            observationDocId = imageCloudDiagnosisExamInfoResp.getObservation_doc_id();
                            //阅片医生姓名
                            observationDocName = imageCloudDiagnosisExamInfoResp.getObservation_doc_name();

                            //进入会诊
                            if (!allowCaseDiscussion || StringUtil.isEmpty(observationDocId) || AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(observationDocId)) {
                                // In the disabled state the name uses a fixed colour and has its
                                // compound drawables removed. The enabled branch restores the
                                // captured colours and adds an underline.
                                observationDoctorNameTv.setEnabled(false);
                                observationDoctorNameTv.setTextColor(Color.parseColor("#2b354a"));
                                observationDoctorNameTv.setCompoundDrawables(null, null, null, null);
                            } else {
                                observationDoctorNameTv.setEnabled(true);
                                observationDoctorNameTv.setTextColor(observationDocColors);
                                observationDoctorNameTv.setPaintFlags(observationDoctorNameTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                            }
                            observationDoctorNameTv.setText(observationDocName);
                        }
                        //开始阅片时间
                        observationStartTime = imageCloudDiagnosisExamInfoResp.getObservation_start_time();
                        observationTimeTv.setText(TextBuilders.newBuilderFrom("检查时间：").append(observationStartTime).toString());

                        //患者信息
                        List<ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean> placerOrderList = imageCloudDiagnosisExamInfoResp.getPlacer_orders();
                        ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean placerOrders = new ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean();
                        if (CollectionVerify.isNotEmpty(placerOrderList))
                            placerOrders = imageCloudDiagnosisExamInfoResp.getPlacer_orders().get(0);
                        if (placerOrders != null) {
                            //患者名字
                            patientName = placerOrders.getPatient_name();
                            patientNameTv.setText(patientName);

                            //患者性别
                            patientSexTv.setText(placerOrders.getPatient_sex());

                            //患者年龄
                            int patientStayColor = AppHelpers.bindPatientClass(placerOrders, patientAgeTv);
                            ((GradientDrawable) stayInsuTv.getBackground()).setStroke(1, patientStayColor);
                            // A null class, or one with fewer than two characters, is shown
                            // unchanged. Longer values go through the substring helper with bounds
                            // 0 and 1.
                            if (placerOrders.getPatient_class() == null || placerOrders.getPatient_class().length() < 2)
                                stayInsuTv.setText(placerOrders.getPatient_class());
                            else
                                AppHelpers.setPatientClassSubstring(placerOrders, 0, 1, stayInsuTv);
                            // The colour returned by AppHelpers.bindPatientClass for the age view is reused for both the
                            // stroke and the text. The layout background must be a
                            // GradientDrawable for the cast above.
                            stayInsuTv.setTextColor(patientStayColor);

                            //病史
                            medicalRecordTv.setText(TextBuilders.newBuilderFrom("病         史：").append(placerOrders.getMedical_record()).toString());

                            //临床诊断
                            clinicDiagnosisTv.setText(TextBuilders.newBuilderFrom("临床诊断：").append(placerOrders.getClinic_diagnosis()).toString());

                            //备注
                            remarksTv.setText(TextBuilders.newBuilderFrom("备         注：").append(placerOrders.getRemark()).toString());

                            //注意事项
                            attentionTv.setText(TextBuilders.newBuilderFrom("注意事项：").append(placerOrders.getAttention()).toString());

                            //过敏反应史
                            adverseReactionTv.setText(TextBuilders.newBuilderFrom("过  敏  史：").append(placerOrders.getAdverse_reaction()).toString());

                            //是否怀孕   未知    0：否     1：是
                            if (placerOrders.getPregnancy_flag() == 0) {    //否
                                // Only a confirmed pregnancy gets the distinct colour. Both "no"
                                // and "unknown" use the same neutral colour.
                                pregnancyFlagTv.setTextColor(Color.parseColor("#2b354a"));
                                pregnancyFlagTv.setText("怀孕标识：否");
                            } else if (placerOrders.getPregnancy_flag() == 1) { //是
                                pregnancyFlagTv.setTextColor(Color.parseColor("#ff6f6f"));
                                pregnancyFlagTv.setText("怀孕标识：已怀孕");
                            } else {    //未知
                                pregnancyFlagTv.setTextColor(Color.parseColor("#2b354a"));
                                pregnancyFlagTv.setText("怀孕标识：未知");
                            }
                            //申请科室
                            applyDepartmentTv.setText(TextBuilders.newBuilderFrom("申请科室：").append(placerOrders.getRequest_dept_name()).toString());

                            //申请医生
                            if (StringUtil.isEmpty(placerOrders.getProvider_name())) {
                                applyDoctorNameTv.setVisibility(View.GONE);
                            } else {
                                applyDoctorNameTv.setVisibility(View.VISIBLE);
                                //申请医生id
                                providerId = placerOrders.getProvider_id();
                                //申请医生姓名
                                providerName = placerOrders.getProvider_name();

                                //进入会诊
                                if (!allowCaseDiscussion || StringUtil.isEmpty(providerId) || AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(providerId)) {
                                    applyDoctorNameTv.setEnabled(false);
                                    applyDoctorNameTv.setTextColor(Color.parseColor("#2b354a"));
                                    applyDoctorNameTv.setCompoundDrawables(null, null, null, null);
                                } else {
                                    applyDoctorNameTv.setEnabled(true);
                                    applyDoctorNameTv.setTextColor(applyDocColors);
                                    applyDoctorNameTv.setPaintFlags(applyDoctorNameTv.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                }
                                applyDoctorNameTv.setText(providerName);
                            }

                            //病历号
                            medRecNoTv.setText(TextBuilders.newBuilderFrom("病  历 号：").append(placerOrders.getMed_rec_no()).toString());

                            //门诊号
                            outPatientNoTv.setText(TextBuilders.newBuilderFrom("  门  诊  号：").append(placerOrders.getOut_patient_no()).toString());

                            //住院号
                            hospitalNumberTv.setText(TextBuilders.newBuilderFrom("住  院 号：").append(placerOrders.getIn_patient_no()).toString());

                            //病区/床号
                            wardBedNoTv.setText(TextBuilders.newBuilderFrom("病区/床号：").append(placerOrders.getWard()).append("/")
                                    .append(placerOrders.getBed()).toString());

                            //身份证号
                            idCardNoTv.setText(TextBuilders.newBuilderFrom("身份证号：").append(placerOrders.getId_card_no()).toString());

                            //出生日期
                            dateOfBirthTv.setText(TextBuilders.newBuilderFrom("出生日期：").append(placerOrders.getBirth_date()).toString());

                            //卡类型
                            careTypeTv.setText(TextBuilders.newBuilderFrom("卡  类  型：").append(placerOrders.getCard_type()).toString());

                            //卡号
                            cardNoTv.setText(TextBuilders.newBuilderFrom("卡         号：").append(placerOrders.getCard_no()).toString());

                            //医保类别
                            medicalInsuranceCategoryTv.setText(TextBuilders.newBuilderFrom("医保类别：").append(placerOrders.getInsurance_type()).toString());

                            //电话号码
                            patientPhoneTv.setText(TextBuilders.newBuilderFrom("患者电话：").append(placerOrders.getPhone_no()).toString());

                            //身高体重
                            AppHelpers.setTextFromBuilder(TextBuilders.newBuilderFrom("身高/体重：")
                                            .append(placerOrders.getHeight() <= 0 ? "" : placerOrders.getHeight() + "cm").append("/"),
                                    !(placerOrders.getWeight() <= 0.0f) ? placerOrders.getWeight() + "kg" : "", heightWeightTv);

                            //婚姻状态
                            maritalStatusTv.setText(TextBuilders.newBuilderFrom("婚姻状态：").append(placerOrders.getMarital_status()).toString());

                            //地址
                            addressTv.setText(TextBuilders.newBuilderFrom("地         址：").append(placerOrders.getAddress()).toString());
                        }
                    }
                });

        //Rv实现
        imgRv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        imageAdapter = new ImageAdapter(activity);
        imgRv.setAdapter(imageAdapter);
        // Clicking any image opens the pager over every archived file, starting at the clicked
        // position. URL order matches adapter order, so the position indexes the same file.
        imageAdapter.itemClickListener = new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The base document address and the auth token are read on every click, so the
                // latest stored values are used.
                String IMAGE_ADDRESS = AppPrefs.getString("API_DOCUMENT_ADDRESS");
                String TOKEN_OIDC_AUTH = AppPrefs.getString("USER_OIDC_AUTH_TKEN", "");
                // The list is built from the adapter's current items. No scheduler is involved, so
                // the mapping and the subscribe below run at once on the calling thread.
                Single<List<String>> single = Observable.fromIterable(imageAdapter.items).map(documentBean -> {
                    return IMAGE_ADDRESS + "download/document-id?document_id=" + documentBean.getFile_uid();
                }).toList();

                // RxJava's toList() collects into an ArrayList, and the cast for
                // putStringArrayListExtra relies on that. Errors are consumed silently, so a
                // failure in this chain opens no screen.
                single.subscribe(new ConsumerSingleObserver<>(urls -> {
                    Intent intent = new Intent(activity, ImagePagerActivity.class);
                    intent.putStringArrayListExtra("image_urls", (ArrayList<String>) urls);
                    intent.putExtra("image_index", position);
                    // The pager receives the header name and token separately, so it can attach
                    // them to each image request.
                    intent.putExtra("TOKEN_TYPE", "Authorization");
                    intent.putExtra("TOKEN", TOKEN_OIDC_AUTH);
                    activity.startActivity(intent);
                }, throwable -> {

                }));
            }
        };
    }

    @OnClick
    public void onClickHistoryExam() {
        Intent intent = new Intent(activity, CloudPacsHistoryExamActivity.class);
        intent.putExtra("SERVICE_ID", Long.parseLong(serviceId));
        intent.putExtra("PATIENT_NAME", patientName);
        intent.putExtra("IS_FROM_SHARE", fromShare);
        intent.putExtra("EXAM_TYPE", serviceSectId);
        intent.putExtra("IS_ALLOW_CASE_DISCUSSION", allowCaseDiscussion);
        startActivity(intent);
    }

    @OnClick
    public void onClickCritical(View v) {
        // Here serviceId is passed as the raw string, not parsed as it is for the history screen.
        // Every value comes from the latest response.
        Intent intent = new Intent(activity, CriticalReportDealActivity.class);
        intent.putExtra("SERVICE_ID", serviceId);
        intent.putExtra("PATIENT_NAME", patientName);
        intent.putExtra("ACCESS_NUMBER", accessionNumber);
        intent.putExtra("EXAM_ITEM", examItemName);
        intent.putExtra("CHECK_DATE", observationStartTime);
        intent.putExtra("EXAM_TYPE", serviceSectId);
        startActivity(intent);
    }

    @OnClick
    public void onClickApplyDoctor(View v) {
        // The meeting type is 0, and the apply doctor's id and name come from the first placer
        // order.
        ConnectUserEntity connectUserEntity = new ConnectUserEntity(String.valueOf(serviceId), 0, providerId, providerName);
        connectUserEntity.setSystemId(AppPrefs.getString("SystemId"));
        // The dialog receives both the contact and a case-discussion request built from what is
        // currently displayed.
        com.selsatra.biz_case_discussion_create.utils.ChatMethodUtils.showConnectUserDialogForFragment(this, connectUserEntity, com.selsatra.biz_case_discussion_create.utils.ChatMethodUtils.buildCaseDiscussionReq(connectUserEntity, buildPatientInfo()), new com.selsatra.biz_case_discussion_create.ui.dialog.ChatMethodDialog.CallBack() {
            @Override
            public void onCallStarted(int requestCode, String serialNumber) {
                // Only callback codes 2 and 3 join a meeting, each with its own request code. Any
                // other code does nothing.
                if (requestCode == 2) {
                    com.selsatra.biz_case_discussion_create.utils.ChatMethodUtils.joinVideoMeetingFromFragment(CloudDiagnosisExamInfoFragment.this, serialNumber, 18102);
                } else if (requestCode == 3) {
                    com.selsatra.biz_case_discussion_create.utils.ChatMethodUtils.joinVideoMeetingFromFragment(CloudDiagnosisExamInfoFragment.this, serialNumber, 18103);
                }
            }
        });
    }

    @OnClick
    public void onClickObservationDoctor(View v) {
        // Works like onClickApplyDoctor but targets the reading doctor. String.valueOf turns a
        // null id into the text "null" instead of throwing.
        ConnectUserEntity connectUserEntity = new ConnectUserEntity(String.valueOf(serviceId), 0, String.valueOf(observationDocId), observationDocName);
        connectUserEntity.setSystemId(AppPrefs.getString("SystemId"));
        com.selsatra.biz_case_discussion_create.utils.ChatMethodUtils.showConnectUserDialogForFragment(this, connectUserEntity, com.selsatra.biz_case_discussion_create.utils.ChatMethodUtils.buildCaseDiscussionReq(connectUserEntity, buildPatientInfo()), new com.selsatra.biz_case_discussion_create.ui.dialog.ChatMethodDialog.CallBack() {
            @Override
            public void onCallStarted(int requestCode, String serialNumber) {
                if (requestCode == 2) {
                    com.selsatra.biz_case_discussion_create.utils.ChatMethodUtils.joinVideoMeetingFromFragment(CloudDiagnosisExamInfoFragment.this, serialNumber, 18102);
                } else if (requestCode == 3) {
                    com.selsatra.biz_case_discussion_create.utils.ChatMethodUtils.joinVideoMeetingFromFragment(CloudDiagnosisExamInfoFragment.this, serialNumber, 18103);
                }
            }
        });
    }

    /**
     * Set in initViews; the archive callback and the image click listener both use it.
     */
    public ImageAdapter imageAdapter;

    @Override
    public void onDestroyView() {
        // Cleared before super, so pending archive requests are disposed and cannot touch the
        // views after they are torn down.
        fileArchivesDisposables.clear();
        super.onDestroyView();
    }

    /**
     * The patient info is rebuilt from the text currently shown in the views, not from the
     * response. It therefore reflects the latest emission, or the layout's default text if no
     * response has come in.
     */
    public final PatientInfoEntity buildPatientInfo() {
        PatientInfoEntity patientInfo = new PatientInfoEntity(patientNameTv.getText().toString());
        // Sex maps exact text matches to 1 and 2. Any other text, including empty, maps to 0.
        if (AppHelpers.textEqualsString(patientSexTv, "男")) {
            patientInfo.setPatientSex(1);
        } else if (AppHelpers.textEqualsString(patientSexTv, "女")) {
            patientInfo.setPatientSex(2);
        } else {
            patientInfo.setPatientSex(0);
        }
        String ageText = patientAgeTv.getText().toString();
        // All but the last character is parsed as the age and the last character becomes the unit.
        // For example, "45Y" gives age 45 and unit "Y". Text shorter than two characters leaves
        // the age unset, and a non-numeric prefix makes parseInt throw.
        if (ageText.length() >= 2) {
            patientInfo.setAge(Integer.parseInt(ageText.substring(0, ageText.length() - 1)));
            patientInfo.setAgeUnit(ageText.substring(ageText.length() - 1));
        }
        patientInfo.setExamineType(serviceSectId);
        patientInfo.setCheckItem(examItemName);
        return patientInfo;
    }

    /**
     * The only place these argument keys are written. initArguments reads them back when the
     * fragment is set up.
     */
    public static CloudDiagnosisExamInfoFragment newInstance(boolean fromShare, boolean allowCaseDiscussion) {
        CloudDiagnosisExamInfoFragment fragment = new CloudDiagnosisExamInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("IS_FROM_SHARE", fromShare);
        bundle.putBoolean("IS_ALLOW_CASE_DISCUSSION", allowCaseDiscussion);
        fragment.setArguments(bundle);
        return fragment;
    }
}
