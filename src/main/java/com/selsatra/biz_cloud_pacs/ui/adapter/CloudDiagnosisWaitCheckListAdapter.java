/*
 * Shows the waiting-for-reading records of the cloud image diagnosis list as RecyclerView rows.
 * onCreateViewHolder inflates one row layout and wraps it in a ViewHolder, whose constructor binds
 * the view fields through ButterKnife. onBindViewHolder then takes the record at the given
 * position and writes patient, status, exam, registration-time and hospital text into those views.
 * It also toggles four badges from the record's flag bits and styles a bordered tag from the
 * patient class. Each visibility is set on both branches because a recycled row keeps whatever the
 * previous record left.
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
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_askdoctor.utils.StayInsuUtils;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.IntegratedQueryListResp;

/**
 * 云影像诊断 - 待阅片 列表 Adapter
 */
public class CloudDiagnosisWaitCheckListAdapter extends BaseAdapter<IntegratedQueryListResp> {

    /**
     * The context goes to BaseAdapter, from which this class inherits the layoutInflater and
     * getItem it uses without defining them.
     */
    public CloudDiagnosisWaitCheckListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // The record is dereferenced without a null check, so every position in the list must hold
        // a record.
        IntegratedQueryListResp response = getItem(i);
        viewHolder.patientNameTv.setText(response.getPatientName());
        //性别
        viewHolder.patientSexTv.setText(response.getPatientSex());
        // "男" (male) and "女" (female) select the boy and girl avatars. Any other value, including
        // null, which equalsIgnoreCase treats as no match, gets the default picture.
        if ("男".equalsIgnoreCase(response.getPatientSex())) {
            viewHolder.patientPicImg.setImageResource(R.drawable.patient_boy);
        } else if ("女".equalsIgnoreCase(response.getPatientSex())) {
            viewHolder.patientPicImg.setImageResource(R.drawable.patient_girl);
        } else {
            viewHolder.patientPicImg.setImageResource(R.drawable.sex_defalut);
        }
        viewHolder.patientAgeTv.setText(response.getDetail_age());
        //状态
        viewHolder.statusTv.setText(response.getWork_state_desc());
        //检查类型
        viewHolder.examTypeTv.setText(response.getExamType());
        //检查部位
        viewHolder.checkItemTv.setText(response.getExamBodyPart());
        //登记时间
        viewHolder.checkDataTv.setText(TextBuilders.newBuilderFrom("登记时间：").append(response.getRegTime()).toString());
        //检查医院
        viewHolder.checkHospitalNameTv.setText(TextBuilders.newBuilderFrom("检查医院：").append(response.getObservations_org_name()).toString());

        // The edit and occupy icons are hidden on every row, whatever the record holds.
        viewHolder.reportEditImg.setVisibility(View.GONE);
        viewHolder.occupyImg.setVisibility(View.GONE);

        //FLAG
        IntegratedQueryListResp.FlagBean flag = response.getFlags();
        // A null flags object hides all four badges; otherwise each badge is visible only when its
        // own flag is true.
        if( null != flag && flag.isEmergency_lock() ) {
            viewHolder.lockImg.setVisibility(View.VISIBLE);
        }else{
            viewHolder.lockImg.setVisibility(View.GONE);
        }
        if( null != flag && flag.isGreen_channel() ) {
            viewHolder.greenChannelImg.setVisibility(View.VISIBLE);
        }else{
            viewHolder.greenChannelImg.setVisibility(View.GONE);
        }
        if( null != flag && flag.isCritical_flag() ) {
            viewHolder.criticalTv.setVisibility(View.VISIBLE);
        }else{
            viewHolder.criticalTv.setVisibility(View.GONE);
        }
        if( null != flag && flag.isUrgent() ) {
            viewHolder.urgentImg.setVisibility(View.VISIBLE);
        }else{
            viewHolder.urgentImg.setVisibility(View.GONE);
        }

        // One colour derived from the patient class is used for both the tag's border and its
        // text.
        int color = StayInsuUtils.parseTagColor(response.getPatient_class());
        // mutate() gives this row its own copy of the drawable state, so changing the stroke does
        // not recolour tags on other rows that share the background. The cast needs the layout to
        // give this view a GradientDrawable background.
        GradientDrawable drawable = (GradientDrawable) viewHolder.stayInsuTv.getBackground().mutate();
        drawable.setStroke(1, color);
        // A class of two or more characters shows only its first character; a three-character
        // value, for example, becomes one character. A one-character value or null is set
        // unchanged.
        if (response.getPatient_class() != null && response.getPatient_class().length() >= 2) {
            viewHolder.stayInsuTv.setText(response.getPatient_class().substring(0, 1));
        } else {
            viewHolder.stayInsuTv.setText(response.getPatient_class());
        }
        viewHolder.stayInsuTv.setTextColor(color);

        // The positive badge is never shown in this list.
        viewHolder.positveTv.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the layout params resolve.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_cloud_diagnosis_image, viewGroup, false));
    }

    /**
     * A non-static inner class, so each holder belongs to an adapter instance; its fields are
     * filled when ButterKnife.bind runs in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.patient_head_pic_img)
        public ImageView patientPicImg;
        @BindView(R2.id.patient_name)
        public TextView patientNameTv;
        @BindView(R2.id.patient_sex)
        public TextView patientSexTv;
        @BindView(R2.id.patient_age)
        public TextView patientAgeTv;
        @BindView(R2.id.stay_insu_tv)
        public TextView stayInsuTv;
        @BindView(R2.id.positive_tv)
        public TextView positveTv;

        @BindView(R2.id.green_channel_img)
        public ImageView greenChannelImg;
        @BindView(R2.id.critical_tv)
        public TextView criticalTv;
        @BindView(R2.id.lock_img)
        public ImageView lockImg;
        @BindView(R2.id.urgent_img)
        public ImageView urgentImg;
        @BindView(R2.id.report_edit_img)
        public ImageView reportEditImg;

        @BindView(R2.id.task_status)
        public TextView statusTv;
        @BindView(R2.id.exam_type_tv)
        public TextView examTypeTv;
        @BindView(R2.id.check_item_tv)
        public TextView checkItemTv;
        @BindView(R2.id.check_data_tv)
        public TextView checkDataTv;
        @BindView(R2.id.check_hospital_name_tv)
        public TextView checkHospitalNameTv;

        @BindView(R2.id.occupy_img)
        public ImageView occupyImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
