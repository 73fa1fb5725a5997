/*
 * Shows cloud-diagnosis list items as RecyclerView rows. onCreateViewHolder inflates the row
 * layout, and the ViewHolder binds its views through ButterKnife. onBindViewHolder fills one row
 * from an ImageCloudDiagnosisListResp: patient details, exam text, status icons driven by the
 * item's flags, the current account's claim on the report, and a patient-class tag that is tinted
 * by colour. Every optional view is set to VISIBLE or GONE on each bind, so a recycled row never
 * carries over state from the item it showed before.
 */
package com.selsatra.biz_diagnosis.ui.adapter;

import app.text.TextBuilders;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_diagnosis.R;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_askdoctor.utils.StayInsuUtils;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp;

/**
 * Items come from the BaseAdapter base class through getItem(position); this subclass only creates
 * rows and fills them.
 */
public class DiagnosisListAdapter extends BaseAdapter<ImageCloudDiagnosisListResp> {

    public DiagnosisListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this adapter's own
        // ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        ImageCloudDiagnosisListResp resp = getItem(position);
        viewHolder.patientNameTv.setText(resp.getPatientName());
        viewHolder.patientSexTv.setText(resp.getPatientSex());
        // The avatar is chosen by substring: a sex text containing 男 gives patient_boy, one
        // containing 女 gives patient_girl, and null or any other text gives the default picture.
        if (resp.getPatientSex() != null && resp.getPatientSex().contains("男")) {
            viewHolder.patientPicImg.setImageResource(R.drawable.patient_boy);
        } else if (resp.getPatientSex() != null && resp.getPatientSex().contains("女")) {
            viewHolder.patientPicImg.setImageResource(R.drawable.patient_girl);
        } else {
            viewHolder.patientPicImg.setImageResource(R.drawable.sex_defalut);
        }
        // Age and unit are joined with no separator, so an age of "35" with the unit "Y" shows as
        // "35Y".
        viewHolder.patientAgeTv.setText(resp.getAge() + resp.getAgeUnit());
        viewHolder.statusTv.setText(resp.getWork_state_desc());
        viewHolder.examTypeTv.setText(resp.getExamType());
        viewHolder.checkItemTv.setText(resp.getExamBodyPart());
        // A fixed label is placed in front of each value, so the row reads as label plus requested
        // time, and the next line does the same with the requesting organisation.
        viewHolder.checkDataTv.setText(TextBuilders.newBuilderFrom("申请时间：").append(resp.getRequestedTime()).toString());
        viewHolder.checkHospitalNameTv.setText(TextBuilders.newBuilderFrom("申请医院：").append(resp.getRequestOrgName()).toString());

        // The edit icon shows only in these work states and only for the doctor who occupies the report
        if ((resp.getWork_state() == 3040 || resp.getWork_state() == 3070 || resp.getWork_state() == 4020) && AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(resp.getOccupy_doc_id())) {
            viewHolder.reportEditImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.reportEditImg.setVisibility(View.GONE);
        }

        // The occupied icon marks rows claimed by another doctor. It is hidden when no doctor id
        // is set or when the id matches the current user's GUID (letter case ignored), and shown
        // in every other case.
        if (StringUtil.isEmpty(resp.getOccupy_doc_id())
                || AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(resp.getOccupy_doc_id())
        ) {
            viewHolder.occupyImg.setVisibility(View.GONE);
        } else {
            viewHolder.occupyImg.setVisibility(View.VISIBLE);
        }

        // Flags may be null; every check below then treats each flag as false and hides its view.
        ImageCloudDiagnosisListResp.FlagBean flags = resp.getFlags();

        // Each flag drives exactly one view, and the else branch is needed because rows are
        // recycled: without it, a lock icon shown for one item would stay visible on the next item
        // bound to the same row.
        if (flags != null && flags.isEmergency_lock()) {
            viewHolder.lockImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.lockImg.setVisibility(View.GONE);
        }

        if (flags != null && flags.isGreen_channel()) {
            viewHolder.greenChannelImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.greenChannelImg.setVisibility(View.GONE);
        }

        if (flags != null && flags.isCritical_flag()) {
            viewHolder.criticalTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.criticalTv.setVisibility(View.GONE);
        }

        if (flags != null && flags.isToConsult()) {
            viewHolder.consultTv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.consultTv.setVisibility(View.GONE);
        }

        if (flags != null && flags.isUrgent()) {
            viewHolder.urgentImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.urgentImg.setVisibility(View.GONE);
        }

        // The background is mutated before its stroke is changed, so that recolouring one row's
        // tag does not change the shared drawable used by other rows. The cast requires the layout
        // to give stay_insu_tv a GradientDrawable background.
        int strokeColor = StayInsuUtils.parseTagColor(resp.getPatient_class());
        GradientDrawable drawable = (GradientDrawable) viewHolder.stayInsuTv.getBackground().mutate();
        drawable.setStroke(1, strokeColor);
        // A class name of two or more characters is cut to its first character, so "ABC" shows as
        // "A". Shorter or null values are shown unchanged.
        if (resp.getPatient_class() != null && resp.getPatient_class().length() >= 2) {
            viewHolder.stayInsuTv.setText(resp.getPatient_class().substring(0, 1));
        } else {
            viewHolder.stayInsuTv.setText(resp.getPatient_class());
        }
        viewHolder.stayInsuTv.setTextColor(strokeColor);
        // The positive tag shows only when masculine_flag is exactly 1; any other value hides it.
        viewHolder.positveTv.setVisibility(resp.getMasculine_flag() == 1 ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout parameters.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_cloud_diagnosis_image, parent, false));
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, so every listed id must exist
     * in item_cloud_diagnosis_image.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.patient_head_pic_img)
        public ImageView patientPicImg;
        @BindView(R.id.patient_name)
        public TextView patientNameTv;
        @BindView(R.id.patient_sex)
        public TextView patientSexTv;
        @BindView(R.id.patient_age)
        public TextView patientAgeTv;
        @BindView(R.id.stay_insu_tv)
        public TextView stayInsuTv;
        @BindView(R.id.positive_tv)
        public TextView positveTv;
        @BindView(R.id.green_channel_img)
        public ImageView greenChannelImg;
        @BindView(R.id.critical_tv)
        public TextView criticalTv;
        @BindView(R.id.lock_img)
        public ImageView lockImg;
        @BindView(R.id.report_edit_img)
        public ImageView reportEditImg;
        @BindView(R.id.urgent_img)
        public ImageView urgentImg;
        @BindView(R.id.consult_tv)
        public TextView consultTv;

        @BindView(R.id.task_status)
        public TextView statusTv;
        @BindView(R.id.exam_type_tv)
        public TextView examTypeTv;
        @BindView(R.id.check_item_tv)
        public TextView checkItemTv;
        @BindView(R.id.check_data_tv)
        public TextView checkDataTv;
        @BindView(R.id.check_hospital_name_tv)
        public TextView checkHospitalNameTv;
        @BindView(R.id.occupy_img)
        public ImageView occupyImg;

        public ViewHolder(View itemView) {
            super(itemView);
            // The bind fails at once if any required view is missing from itemView.
            ButterKnife.bind(this, itemView);
        }
    }
}
