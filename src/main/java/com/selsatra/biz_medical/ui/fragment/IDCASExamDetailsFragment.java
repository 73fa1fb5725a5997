/*
 * Shows the details of one exam and a horizontal strip of related exams, all fed by an
 * ExamInfoViewModel scoped to the host activity. initArguments stores the service id. initViews
 * then wires the related-exam list and registers two LiveData observers. Each details emission
 * rebuilds the patient header, the status line and the findings grid, and starts an async doctor
 * lookup that decides whether the doctor name acts as a consult link. Clicks on the related-exam
 * header, a related item, the doctor name or the revise link open other screens, using the service
 * id and the last emitted details.
 */
package com.selsatra.biz_medical.ui.fragment;

import app.text.TextBuilders;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_case_discussion_create.entity.ConnectUserEntity;
import com.selsatra.biz_case_discussion_create.entity.PatientInfoEntity;
import com.selsatra.biz_case_discussion_create.ui.dialog.ChatMethodDialog;
import com.selsatra.biz_case_discussion_create.utils.ChatMethodUtils;
import com.selsatra.biz_medical.R;
import com.selsatra.biz_medical.R2;
import com.selsatra.biz_medical.constant.ExamStatusItem;
import com.selsatra.biz_medical.ui.activity.IDCASExamDetailsActivity;
import com.selsatra.biz_medical.ui.activity.IDCASRelatedExamListActivity;
import com.selsatra.biz_medical.ui.activity.ReviseHistoryActivity;
import com.selsatra.biz_medical.ui.adapter.IDCASRelatedExamShortListAdpter;
import com.selsatra.biz_medical.ui.presenter.CheckViewPresenter;
import com.selsatra.biz_medical.ui.viewmodel.ExamInfoViewModel;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_idcas.manager.IDCAManager;
import com.selsatra.model_idcas.response.IDCASExamDetailsRespEntity;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.DoctorDetailResp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class IDCASExamDetailsFragment extends BaseFragment {

    /**
     * Header row of the related-exam strip; the list observer shows it only while the list has
     * items.
     */
    @BindView(R2.id.content_top_ll)
    public ConstraintLayout relatedExamNumberCl;
    @BindView(R2.id.related_exam_number_tv)
    public TextView relatedExamNumberTv;
    @BindView(R2.id.related_exam_rv)
    public RecyclerView relateExamRv;
    @BindView(R2.id.patient_pic_iv)
    public ImageView patientPicImg;
    @BindView(R2.id.patient_name_tv)
    public TextView patientNameTv;
    @BindView(R2.id.patient_sex_tv)
    public TextView patientSexTv;
    @BindView(R2.id.patient_age_tv)
    public TextView patientAgeTv;
    @BindView(R2.id.written_status_tv)
    public TextView writtenStatusTv;
    @BindView(R2.id.stay_in_hospital_tv)
    public TextView stayInsuTv;
    @BindView(R2.id.patient_id_tv)
    public TextView patientIdTv;
    @BindView(R2.id.accession_number_tv)
    public TextView accessionNumberTv;
    @BindView(R2.id.time_tv)
    public TextView timeTv;
    @BindView(R2.id.check_info_tv)
    public TextView checkInfoTv;
    @BindView(R2.id.item_grid_layout)
    public GridLayout itemGridLayout;
    @BindView(R2.id.check_status_tv)
    public TextView checkedStatusTv;
    @BindView(R2.id.write_doctor_name_tv)
    public TextView writeDoctorNameTv;
    @BindView(R2.id.write_time_tv)
    public TextView writeTimeTv;
    @BindView(R2.id.check_hospital_tv)
    public TextView checkHospitalTv;

    /**
     * Read from the "SERVICE_ID" argument. It is sent as "observation_uid" to the related-exam
     * list, as "EXAM_ID" to revise history, and as the first ConnectUserEntity field.
     */
    public String serviceId;
    /**
     * Created in initViews from the activity and used to inflate each findings row in the grid.
     */
    public LayoutInflater inflater;
    /**
     * Created as the last step of initViews; used only from related-item clicks whose clinic type
     * is 1.
     */
    public CheckViewPresenter checkViewPresenter;

    /**
     * Set by the status switch in the details observer. A status code outside the handled cases
     * leaves the values from the previous emission in place.
     */
    public String doctorId;
    public String doctorName;

    /**
     * Last details emitted by the view model; onClickWriteDoctor reads its patient fields to build
     * the case-discussion request.
     */
    public IDCASExamDetailsRespEntity examDetails;
    public IDCASRelatedExamShortListAdpter relatedExamAdapter;
    public ExamInfoViewModel examInfoViewModel;
    /**
     * Holds every doctor-detail lookup started by the details observer; earlier lookups are not
     * cancelled when a new emission arrives, only when the view is destroyed.
     */
    private final CompositeDisposable doctorDetailDisposables = new CompositeDisposable();

    public static final int defaultCode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_idcas_details;
    }

    /**
     * Disposes pending doctor lookups before the base class tears down the view, so their
     * callbacks no longer style the doctor name view afterwards.
     */
    @Override
    public void onDestroyView() {
        doctorDetailDisposables.clear();
        super.onDestroyView();
    }

    /**
     * Opens the full related-exam list for this exam, keyed by serviceId.
     */
    @OnClick({R2.id.related_exam_cl})
    public void onClickRelatedExam() {
        Intent intent = new Intent(activity, IDCASRelatedExamListActivity.class);
        intent.putExtra("observation_uid", serviceId);
        startActivity(intent);
    }

    /**
     * Builds a connect target from serviceId, the constant 2 and the doctor chosen by the status
     * switch, and patient info from the shown name plus examDetails. It then shows the chat-method
     * dialog. When a call starts, target 2 or 3 joins a video meeting with its own request code;
     * any other target does nothing.
     */
    @OnClick({R2.id.write_doctor_name_tv})
    public void onClickWriteDoctor(View view) {
        ConnectUserEntity connectUserEntity = new ConnectUserEntity(
                String.valueOf(serviceId),
                2,
                doctorId,
                doctorName
        );

        PatientInfoEntity item = new PatientInfoEntity(patientNameTv.getText().toString());
        item.setAge(examDetails.getPatientAge());
        item.setAgeUnit(examDetails.getAgeUnit());
        item.setPatientSex(examDetails.getPatientSex());
        item.setExamineType(examDetails.getExamType());
        item.setCheckItem(examDetails.getExam_item());
        ChatMethodUtils.showConnectUserDialogForFragment(this, connectUserEntity, ChatMethodUtils.buildCaseDiscussionReq(connectUserEntity, item), new ChatMethodDialog.CallBack() {
            @Override
            public void onCallStarted(int target, String friendName) {
                if (target == 2) {
                    ChatMethodUtils.joinVideoMeetingFromFragment(IDCASExamDetailsFragment.this, friendName, 18102);
                } else if (target == 3) {
                    ChatMethodUtils.joinVideoMeetingFromFragment(IDCASExamDetailsFragment.this, friendName, 18103);
                }
            }
        });
    }

    /**
     * Runs before initViews, so serviceId is set by the time any click or intent uses it.
     */
    @Override
    public void initArguments(Bundle arguments) {
        serviceId = arguments.getString("SERVICE_ID");
    }

    /**
     * Sets up the related-exam strip, then observes the shared view model for details and related
     * exams, and creates the presenter last.
     */
    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {

        relateExamRv.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        relatedExamAdapter = new IDCASRelatedExamShortListAdpter(activity);
        relateExamRv.setAdapter(relatedExamAdapter);
        // A null item is ignored. Clinic type 0 opens another details screen marked as reached
        // from a related exam, type 1 opens the report through the presenter, and other types do
        // nothing.
        relatedExamAdapter.itemClickListener = new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                IDCASExamListItemRESPEntity item = relatedExamAdapter.getItem(position);
                if (item == null) {
                    return;
                }
                if (item.getClinicType() == 0) {
                    Intent intent = new Intent(activity, IDCASExamDetailsActivity.class);
                    intent.putExtra("SERVICE_ID", item.getId());
                    intent.putExtra("is_from_relate_exam", true);
                    startActivity(intent);
                } else if (item.getClinicType() == 1) {
                    checkViewPresenter.openReportInFragment(IDCASExamDetailsFragment.this, item.getId());
                }
            }
        };
        inflater = LayoutInflater.from(activity);
        // Scoping to getActivity() makes this fragment share the same ExamInfoViewModel instance
        // as anything else that obtains it from the host activity, which is where the data comes
        // from.
        ViewModelProvider provider = ViewModelProviders.of(getActivity());
        examInfoViewModel = provider.get(ExamInfoViewModel.class);
        // Bound to the view lifecycle, so updates stop when the view is destroyed and a recreated
        // view gets the current value again.
        examInfoViewModel.getExamDetailsLiveData().observe(getViewLifecycleOwner(), new Observer<IDCASExamDetailsRespEntity>() {

            @Override
            public void onChanged(IDCASExamDetailsRespEntity details) {
                // Kept for onClickWriteDoctor, which reads it when the doctor name is tapped.
                examDetails = details;
                patientNameTv.setText(details.getPatientName());
                // Sex 0, 1 and 2 map to unknown, male and female text and avatars; any other value
                // leaves the previous text and image.
                switch (details.getPatientSex()) {
                    case 0:
                        patientSexTv.setText("未知");
                        patientPicImg.setImageResource(R.drawable.sex_defalut);
                        break;
                    case 1:
                        patientSexTv.setText("男");
                        patientPicImg.setImageResource(R.drawable.patient_boy);
                        break;
                    case 2:
                        patientSexTv.setText("女");
                        patientPicImg.setImageResource(R.drawable.patient_girl);
                        break;
                }
                // Age is shown only when positive, joined to its unit; for example 35 with unit
                // "岁" gives "35岁". Zero or negative keeps whatever text was there.
                if (details.getPatientAge() > 0) {
                    patientAgeTv.setText(details.getPatientAge() + details.getAgeUnit());
                }
                patientIdTv.setText(TextBuilders.newBuilderFrom("患者编号：").append(details.getPatientID()).toString());
                accessionNumberTv.setText(TextBuilders.newBuilderFrom("检查编号：").append(details.getAccessionNumber()).toString());
                timeTv.setText(TextBuilders.newBuilderFrom("检查时间：").append(details.getPerformTime()).toString());
                // Each handled status code sets the status colour and label, and picks the doctor
                // id, name and time from the matching report, audit or revise fields. For example
                // "3080" shows the AUDITED label in green, with the audit doctor and audit time.
                switch (details.getResultStatusCode()) {
                    case "2090":
                    case "2120":
                        checkedStatusTv.setTextColor(Color.parseColor("#EF8900"));
                        checkedStatusTv.setText(ExamStatusItem.CHECKED.getPopName());
                        break;
                    case "3050":
                        checkedStatusTv.setTextColor(Color.parseColor("#999999"));
                        checkedStatusTv.setText(ExamStatusItem.WRITTEN.getPopName());

                        // writtenStatusTv is styled only in this branch, so for other codes it
                        // keeps its layout default or its state from an earlier emission.
                        writtenStatusTv.setBackground(getResources().getDrawable(R.drawable.rect_r_2_f_1aef8900_l_ef8900));

                        // Exam types es, eis, us and uis (case-insensitive) hide the
                        // temporary-report tag; all other types show it with the text "临时报告".
                        if ("es".equalsIgnoreCase(details.getExamType()) ||
                                "eis".equalsIgnoreCase(details.getExamType()) ||
                                "us".equalsIgnoreCase(details.getExamType()) ||
                                "uis".equalsIgnoreCase(details.getExamType())
                        ) {
                            writtenStatusTv.setVisibility(View.GONE);
                        } else {
                            writtenStatusTv.setVisibility(View.VISIBLE);
                            writtenStatusTv.setText("临时报告");
                        }

                        doctorId = details.getReportDoctorId();
                        doctorName = details.getReportDoctorName();
                        writeTimeTv.setText(details.getReportTime());
                        break;
                    case "3080":
                        checkedStatusTv.setTextColor(Color.parseColor("#49B523"));
                        checkedStatusTv.setText(ExamStatusItem.AUDITED.getPopName());
                        doctorId = details.getAuditDoctorId();
                        doctorName = details.getAuditDoctorName();
                        writeTimeTv.setText(details.getAuditTime());
                        break;
                    case "4030":
                        checkedStatusTv.setTextColor(Color.parseColor("#ff6f6f"));
                        checkedStatusTv.setText(ExamStatusItem.REVISED.getPopName());
                        doctorId = details.getReviseDoctorId();
                        doctorName = details.getReviseDoctorName();
                        writeTimeTv.setText(details.getReviseTime());
                        break;
                    case "4050":
                        checkedStatusTv.setTextColor(Color.parseColor("#ff6f6f"));
                        checkedStatusTv.setText(ExamStatusItem.REPORT_ISSUE.getPopName());
                        doctorId = details.getReviseDoctorId();
                        doctorName = details.getReviseDoctorName();
                        writeTimeTv.setText(details.getReviseTime());
                        break;
                }
                // The hospital line is always rewritten, with a label prefix like the ID and time
                // lines.
                checkHospitalTv.setText(TextBuilders.newBuilderFrom("检查医院：").append(details.getPerformOrgName()).toString());
                // Joins department, exam type, exam item and the body part opened with "【", each
                // separated by four spaces. The closing "】" and the target view are handed to the
                // helper together with the builder.
                AppHelpers.setTextFromBuilder(new StringBuilder().append(details.getDepartName())
                        .append("    ").append(details.getExamType())
                        .append("    ").append(details.getExam_item())
                        .append("    【").append(details.getExamBodyPart()), "】", checkInfoTv);
                // Only patient class 2 shows the stayInsuTv tag; every other value hides it.
                if (details.getPatientClass() == 2) {
                    stayInsuTv.setVisibility(View.VISIBLE);
                } else {
                    stayInsuTv.setVisibility(View.GONE);
                }

                // The name is set before the lookup, so it is visible even while the link styling
                // is still pending.
                writeDoctorNameTv.setText(doctorName);
                {
                    // Copies taken for this emission, so the async callback styles the view for
                    // this doctor even if a later emission reassigns the fields.
                    final String targetId = doctorId;
                    final String targetName = doctorName;
                    final TextView targetView = writeDoctorNameTv;
                    // With no doctor id, or when the doctor is the signed-in user (guid compared
                    // ignoring case), the name is shown as plain disabled text and no lookup runs.
                    if (StringUtil.isEmpty(targetId) || AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(doctorId)) {
                        targetView.setEnabled(false);
                        targetView.setTextColor(Color.parseColor("#2b354a"));
                        targetView.setCompoundDrawables(null, null, null, null);
                    } else {
                        // Fetches the doctor's details and styles the name from the result. The
                        // subscription is kept in doctorDetailDisposables so onDestroyView can
                        // dispose it.
                        doctorDetailDisposables.add(AppHelpers.applyUiTransform(new CommonOperateManager()
                                .getDoctorDetail(targetId, targetName))
                                .subscribe(new Consumer<DoctorDetailResp>() {
                                    @Override
                                    public void accept(DoctorDetailResp doctorDetail) throws Exception {
                                        // A null result gets the same plain disabled look as the
                                        // no-doctor case.
                                        if (doctorDetail == null) {
                                            targetView.setEnabled(false);
                                            targetView.setTextColor(Color.parseColor("#2b354a"));
                                            targetView.setCompoundDrawables(null, null, null, null);
                                        } else {
                                            // A found doctor turns the name into an enabled,
                                            // underlined green link with a leading icon, which
                                            // makes the write-doctor click meaningful.
                                            targetView.getPaint().setFlags(targetView.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                            targetView.setEnabled(true);
                                            targetView.setTextColor(Color.parseColor("#1BB54A"));
                                            Drawable drawable = getResources().getDrawable(R.drawable.ic_case_disucassion);
                                            // setCompoundDrawables draws the drawable at its own
                                            // bounds, so they are set to the intrinsic size first;
                                            // without this the icon would not appear.
                                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                            targetView.setCompoundDrawables(drawable, null, null, null);
                                            targetView.setCompoundDrawablePadding(ScreenUtil.dp2px(4.0F));
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    // A failed lookup falls back to the plain disabled look
                                    // instead of leaving the link state unchanged.
                                    @Override
                                    public void accept(Throwable e) throws Exception {
                                        targetView.setEnabled(false);
                                        targetView.setTextColor(Color.parseColor("#2b354a"));
                                        targetView.setCompoundDrawables(null, null, null, null);
                                    }
                                }));
                    }
                }

                // Clearing first keeps repeated emissions from stacking duplicate rows. Rows are
                // then added in a fixed order: critical value, findings, diagnosis.
                itemGridLayout.removeAllViews();
                // The critical-value row appears only when the value is non-empty, and its content
                // is red.
                if (!TextUtils.isEmpty(details.getCriticalValue())) {
                    View view = inflater.inflate(R.layout.item_details_info, itemGridLayout, false);
                    TextView titleTv = view.findViewById(R.id.info_title_tv);
                    TextView contentTv = view.findViewById(R.id.content_tv);
                    contentTv.setTextColor(Color.parseColor("#ff6f6f"));
                    titleTv.setText("危急值");
                    contentTv.setText(details.getCriticalValue());
                    itemGridLayout.addView(view);
                }
                // 影像所见｜镜下所见｜心电所见
                String sightStr;
                // 影像诊断｜病理诊断｜检查诊断
                String diagnosisStr;

                // Row titles depend on exam type, ignoring case: ecg uses the ECG labels, ps and
                // pis use the pathology labels, and every other type uses the imaging labels.
                if ("ecg".equalsIgnoreCase(details.getExamType())) {
                    sightStr = "心电所见";
                    diagnosisStr = "检查诊断";
                } else {
                    if ("ps".equalsIgnoreCase(details.getExamType()) ||
                            "pis".equalsIgnoreCase(details.getExamType())) {
                        sightStr = "镜下所见";
                        diagnosisStr = "病理诊断";
                    } else {
                        sightStr = "影像所见";
                        diagnosisStr = "影像诊断";
                    }
                }

                // The findings row is added only when the findings text is non-empty; its
                // underlined revise link appears only for status "4030".
                if (!TextUtils.isEmpty(details.getImageSight())) {
                    View view = inflater.inflate(R.layout.item_sight_details_info, itemGridLayout, false);
                    TextView titleTv = view.findViewById(R.id.info_title_tv);
                    TextView contentTv = view.findViewById(R.id.content_tv);
                    TextView statusTv = view.findViewById(R.id.status_tv);
                    if ("4030".equalsIgnoreCase(details.getResultStatusCode())) {
                        statusTv.setVisibility(View.VISIBLE);
                        statusTv.getPaint().setFlags(statusTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);

                        statusTv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The revise link requires a non-empty exam id on the details;
                                // otherwise it shows a toast and stays on this screen. The history
                                // screen gets the header texts as shown and serviceId.
                                if (StringUtil.isEmpty(details.getExamId())) {
                                    showToastMessage("缺少检查唯一号");
                                    return;
                                }
                                Intent intent = new Intent(activity, ReviseHistoryActivity.class);
                                intent.putExtra("PATIENT_NAME", patientNameTv.getText());
                                intent.putExtra("PATIENT_SEX", patientSexTv.getText());
                                intent.putExtra("PATIENT_AGE", patientAgeTv.getText());
                                intent.putExtra("CHECK_INFO", checkInfoTv.getText());
                                intent.putExtra("EXAM_ID", serviceId);
                                startActivity(intent);
                            }
                        });
                    }

                    titleTv.setText(sightStr);
                    contentTv.setText(details.getImageSight());
                    itemGridLayout.addView(view);
                }
                // The diagnosis row is added only when the diagnosis text is non-empty; its
                // abnormal flag shows only when the details report a positive result.
                if (!TextUtils.isEmpty(details.getImageDiagnosis())) {
                    View view = inflater.inflate(R.layout.item_details_info, itemGridLayout, false);
                    TextView titleTv = view.findViewById(R.id.info_title_tv);
                    TextView contentTv = view.findViewById(R.id.content_tv);
                    TextView abnormalFlagTv = view.findViewById(R.id.abnormal_flags_tv);
                    abnormalFlagTv.setVisibility(details.isPositive() ? View.VISIBLE : View.GONE);
                    titleTv.setText(diagnosisStr);
                    contentTv.setText(details.getImageDiagnosis());
                    itemGridLayout.addView(view);
                }
            }
        });
        // A non-empty list shows the header with its count, for example 3 items gives "历史检查（3）",
        // and replaces the adapter items. Otherwise the header is hidden and the adapter keeps its
        // previous items.
        examInfoViewModel.getExamListLiveData().observe(getViewLifecycleOwner(), new Observer<List<IDCASExamListItemRESPEntity>>() {
            @Override
            public void onChanged(List<IDCASExamListItemRESPEntity> list) {
                if (CollectionVerify.isNotEmpty(list)) {
                    relatedExamNumberCl.setVisibility(View.VISIBLE);
                    relatedExamNumberTv.setText(TextBuilders.newBuilderFrom("历史检查（").append(list.size()).append("）").toString());
                    relatedExamAdapter.setItems(list);
                } else {
                    relatedExamNumberCl.setVisibility(View.GONE);
                }
            }
        });

        // Created after the observers are registered; item clicks only happen after layout, by
        // which time this has run.
        checkViewPresenter = new CheckViewPresenter(new IDCAManager());
    }
}
