/*
 * A header for an unreported exam, filled from the activity-wide ExamInfoViewModel. Each non-null
 * exam info update sets the views and stores serviceId, patientName and examType. The history link
 * reads those stored values to open CloudPacsHistoryExamActivity, so it only works after an update
 * has arrived. Arguments are ignored.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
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

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.biz_cloud_pacs.R2;
import com.selsatra.biz_cloud_pacs.ui.activity.CloudPacsHistoryExamActivity;
import com.selsatra.biz_cloud_pacs.ui.viewmodel.ExamInfoViewModel;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;

import java.util.List;

public class CloudDiagnosisNotReportFragment extends BaseFragment {

    /**
     * Index of the placer order used for patient data; only the first one is shown.
     */
    public static final int ZERO_VALUE = 0x00;

    @BindView(R2.id.greenChannelImg)
    public ImageView greenChannelImg;
    @BindView(R2.id.accessionNumberTv)
    public TextView accessionNumberTv;
    @BindView(R2.id.examTypeTv)
    public TextView examTypeTv;
    @BindView(R2.id.examItemTv)
    public TextView examItemTv;
    @BindView(R2.id.relationLineTv)
    public TextView relationLineTv;
    @BindView(R2.id.patientPicImg)
    public ImageView patientPicImg;
    @BindView(R2.id.patientNameTv)
    public TextView patientNameTv;
    @BindView(R2.id.typeTv)
    public TextView typeTv;
    @BindView(R2.id.patientSexTv)
    public TextView patientSexTv;
    @BindView(R2.id.patientAgeTv)
    public TextView patientAgeTv;
    @BindView(R2.id.criticalTv)
    public TextView criticalTv;
    @BindView(R2.id.masculineFlagTv)
    public TextView masculineFlagTv;

    /**
     * Set by the observer; until the first update this is null, and parsing it in the click
     * handler would throw.
     */
    public String serviceId;
    public String patientName;
    public String examType;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cp_report_not;
    }

    @Override
    public void initArguments(Bundle arguments) {
    }

    @OnClick({R2.id.relationLineTv})
    public void onClickHistoryExam() {
        Intent intent = new Intent(activity, CloudPacsHistoryExamActivity.class);
        // Long.parseLong throws NumberFormatException if the id is null or not numeric.
        intent.putExtra("SERVICE_ID", Long.parseLong(serviceId));
        intent.putExtra("PATIENT_NAME", patientName);
        intent.putExtra("EXAM_TYPE", examType);
        startActivity(intent);
    }

    @Override
    public void initViews(View contentView, @Nullable Bundle savedInstanceState) {
        // Activity scope shares the exam info with the host activity and sibling fragments.
        ViewModelProviders.of(getActivity())
                .get(ExamInfoViewModel.class).getExamInfoLiveData().observe(getViewLifecycleOwner(), new Observer<ImageCloudDiagnosisExamInfoResp>() {
            @Override
            public void onChanged(ImageCloudDiagnosisExamInfoResp examInfo) {
                // A null update is ignored, keeping the previously shown values.
                if (examInfo == null) return;

                serviceId = examInfo.getId();

                int history_exam_count = examInfo.getHistoryExamCount();
                // With a positive history count, the link is enabled, blue and shows the count;
                // otherwise it is disabled and grey, so clicks do nothing.
                if (history_exam_count > 0) {
                    relationLineTv.setEnabled(true);
                    relationLineTv.setTextColor(Color.parseColor("#1C8BE4"));
                    AppHelpers.appendHistoryExamCount(examInfo, TextBuilders.newBuilderFrom("历史检查("), ")", relationLineTv);
                } else {
                    relationLineTv.setEnabled(false);
                    relationLineTv.setTextColor(Color.parseColor("#C1C1C1"));
                    relationLineTv.setText("历史检查");
                }

                accessionNumberTv.setText(TextBuilders.newBuilderFrom("检查号：").append(examInfo.getAccession_number()).toString());
                examType = examInfo.getService_sect_id();
                examTypeTv.setText(examType);
                examItemTv.setText(examInfo.getExamination_item_name());

                // Only a flag value of exactly 1 shows each marker; any other value hides it.
                greenChannelImg.setVisibility(examInfo.getGreen_channel() == 1 ? View.VISIBLE : View.GONE);
                criticalTv.setVisibility(examInfo.getCritical_flag() == 1 ? View.VISIBLE : View.GONE);

                List<ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean> placer_orders = examInfo.getPlacer_orders();
                // With no placer orders, the patient views and patientName keep their previous
                // values.
                if (CollectionVerify.isNotEmpty(placer_orders)) {
                    ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean placer_orders_zero = placer_orders.get(ZERO_VALUE);
                    if (placer_orders_zero != null) {
                        patientName = placer_orders_zero.getPatient_name();
                        patientNameTv.setText(patientName);
                        patientSexTv.setText(placer_orders_zero.getPatient_sex());
                        // 设置男女
                        if ("男".equalsIgnoreCase(placer_orders_zero.getPatient_sex()))
                            patientPicImg.setImageResource(R.drawable.patient_boy);
                        else if ("女".equalsIgnoreCase(placer_orders_zero.getPatient_sex()))
                            patientPicImg.setImageResource(R.drawable.patient_girl);
                        else patientPicImg.setImageResource(R.drawable.sex_defalut);

                        // The returned color is used for both the 1-px border and the text of
                        // typeTv; this requires the background to be a GradientDrawable, or the
                        // cast throws.
                        int resultColor = AppHelpers.bindPatientClass(placer_orders_zero, patientAgeTv);
                        GradientDrawable drawable = (GradientDrawable) typeTv.getBackground();
                        drawable.setStroke(1, resultColor);

                        // Classes of two or more characters go through the substring helper with
                        // range 0 to 1; shorter or null values are set as they are.
                        if (placer_orders_zero.getPatient_class() != null && placer_orders_zero.getPatient_class().length() >= 2)
                            AppHelpers.setPatientClassSubstring(placer_orders_zero, 0, 1, typeTv);
                        else typeTv.setText(placer_orders_zero.getPatient_class());

                        typeTv.setTextColor(resultColor);
                        typeTv.setVisibility(View.VISIBLE);
                    }
                }

                ImageCloudDiagnosisExamInfoResp.ReportInfoBean report_info = examInfo.getReport_info();
                if (report_info != null) {
                    // A null masculine flag leaves the marker's visibility unchanged.
                    if (report_info.getMasculine_flag() != null)
                        masculineFlagTv.setVisibility(report_info.getMasculine_flag() == 1 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

}
