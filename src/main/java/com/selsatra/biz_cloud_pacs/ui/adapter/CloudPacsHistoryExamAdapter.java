/*
 * Lists a patient's history exams and can let the user pick one of them. The caller sets the
 * public flags selectable and selectedId. onBindViewHolder shows a check image on non-ECG rows
 * while selection is on, and marks the row whose id equals selectedId. A click toggles that mark,
 * rewrites selectedId (0 means nothing selected) and tells the IViewSelectListener whether a
 * positive id is now held. ECG rows never offer the check image, and their diagnosis gets an ECG
 * label instead of an imaging one.
 */
package com.selsatra.biz_cloud_pacs.ui.adapter;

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

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.biz_cloud_pacs.R2;
import com.selsatra.biz_cloud_pacs.ui.activity.IViewSelectListener;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_askdoctor.utils.StayInsuUtils;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.HistoryExamListResp;

public class CloudPacsHistoryExamAdapter extends BaseAdapter<HistoryExamListResp> {

    /**
     * When true, every non-ECG row shows the check image; when false, it is hidden and unselected
     * on all rows.
     */
    public boolean selectable;

    /**
     * Id of the chosen exam, compared with each item's id during binding; 0 stands for no
     * selection.
     */
    public long selectedId;

    public IViewSelectListener selectListener;

    /**
     * The listener may be null; clicks then only change the check image and selectedId.
     */
    public CloudPacsHistoryExamAdapter(Context context, IViewSelectListener selectListener) {
        super(context);
        this.selectListener = selectListener;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HistoryExamListResp item = getItem(i);
        // "ecg" is matched case-insensitively, so "ECG" rows are excluded from selection as well.
        if (selectable && !"ecg".equalsIgnoreCase(item.getService_sect_id())) {
            //显示选择控件
            viewHolder.checkImg.setVisibility(View.VISIBLE);
            viewHolder.checkImg.setSelected(item.getId() == selectedId);
        } else {
            viewHolder.checkImg.setVisibility(View.GONE);
            // The selected state is also reset here, so a recycled holder that was checked does
            // not carry the mark into a hidden check image.
            viewHolder.checkImg.setSelected(false);
        }

        // A new listener is set on every bind and replaces the one from this holder's previous
        // record, so a click always refers to the item bound now.
        viewHolder.checkImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: on an unchecked row with id 42, selected is false, so the image becomes
                // checked, selectedId becomes 42 and the listener gets true. A second click sets
                // selectedId to 0 and the listener gets false. An item whose id is 0 or negative
                // still becomes selectedId, but the listener is told false.
                boolean selected = viewHolder.checkImg.isSelected();
                viewHolder.checkImg.setSelected(!selected);
                selectedId = selected ? 0 : item.getId();
                if (selectListener != null && selectedId > 0) {
                    selectListener.onViewSelected(true);
                } else if (selectListener != null) {
                    selectListener.onViewSelected(false);
                }
            }
        });

        viewHolder.examTypeTv.setText(item.getService_sect_id());
        viewHolder.examItemTv.setText(item.getExamination_item_name());

        // One colour from the patient class styles both the tag border and its text. mutate()
        // keeps the stroke change on this row's drawable only.
        int color = StayInsuUtils.parseTagColor(item.getPatient_class());
        GradientDrawable drawable = (GradientDrawable) viewHolder.stayInsuTv.getBackground().mutate();
        drawable.setStroke(1, color);
        // Values of two or more characters are cut to their first character; shorter values and
        // null are set as they are.
        if (item.getPatient_class() != null && item.getPatient_class().length() >= 2) {
            viewHolder.stayInsuTv.setText(item.getPatient_class().substring(0, 1));
        } else {
            viewHolder.stayInsuTv.setText(item.getPatient_class());
        }
        viewHolder.stayInsuTv.setTextColor(color);

        // Only a flag value of exactly 1 shows the positive tag; every other value hides it.
        viewHolder.positiveTv.setVisibility(item.getMasculine_flag() == 1 ? View.VISIBLE : View.GONE);
        viewHolder.stateTv.setText(item.getWork_state_text());
        viewHolder.checkDataTv.setText(item.getObservation_end_time());

        viewHolder.requestDepartTv.setText(TextBuilders.newBuilderFrom("申请科室：").append(item.getRequest_dept_name()).toString());
        viewHolder.requestDoctorTv.setText(TextBuilders.newBuilderFrom("申请医生：").append(item.getProvider_name()).toString());
        viewHolder.checkHospitalTv.setText(TextBuilders.newBuilderFrom("检查医院：").append(item.getObservations_org_name()).toString());

        String diagnoseContent;
        // The diagnosis label depends on the same case-insensitive "ecg" test as selection: ECG
        // rows get the ECG-diagnosis prefix and all others get the imaging-diagnosis prefix.
        if ("ecg".equalsIgnoreCase(item.getService_sect_id())) {
            diagnoseContent = "心电诊断：" + item.getDiagnosis();
        } else {
            diagnoseContent = "影像诊断：" + item.getDiagnosis();
        }
        viewHolder.diagnoseTv.setText(diagnoseContent);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated with attachToRoot false, because RecyclerView attaches it itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_cloud_pacs_history_exam, viewGroup, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.check_img)
        public ImageView checkImg;
        @BindView(R2.id.exam_type_tv)
        public TextView examTypeTv;
        @BindView(R2.id.exam_item_tv)
        public TextView examItemTv;
        @BindView(R2.id.stay_insu_tv)
        public TextView stayInsuTv;
        @BindView(R2.id.positive_tv)
        public TextView positiveTv;
        @BindView(R2.id.state_tv)
        public TextView stateTv;
        @BindView(R2.id.check_data_tv)
        public TextView checkDataTv;
        @BindView(R2.id.request_depart_tv)
        public TextView requestDepartTv;
        @BindView(R2.id.request_doctor_tv)
        public TextView requestDoctorTv;
        @BindView(R2.id.check_hospital_tv)
        public TextView checkHospitalTv;
        @BindView(R2.id.diagnose_tv)
        public TextView diagnoseTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
