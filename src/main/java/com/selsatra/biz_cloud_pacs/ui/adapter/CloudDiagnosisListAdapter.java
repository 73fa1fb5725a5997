/*
 * Shows ImageCloudDiagnosisListResp records as RecyclerView cards with patient info, exam info,
 * flag markers, an inpatient-class tag and a positive tag. onCreateViewHolder inflates
 * item_cloud_diagnosis_image and the ViewHolder binds its views through ButterKnife.
 * onBindViewHolder fills them from getItem(position). Two markers compare the record's
 * occupy_doc_id with the signed-in user's guid from AccountSource.INSTANCE, so the same record can
 * render differently for different users.
 */
package com.selsatra.biz_cloud_pacs.ui.adapter;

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
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_askdoctor.utils.StayInsuUtils;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp;

public class CloudDiagnosisListAdapter extends BaseAdapter<ImageCloudDiagnosisListResp> {

    public CloudDiagnosisListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        ViewHolder protocolHolder = (ViewHolder) holder;
        final ImageCloudDiagnosisListResp resp = getItem(position);

        // 患者姓名
        protocolHolder.patientNameTv.setText(resp.getPatientName());
        // 患者性别
        protocolHolder.patientSexTv.setText(resp.getPatientSex());
        // 患者头像
        if (  resp.getPatientSex()!=null&&resp.getPatientSex().contains("男")) {
            // contains() matches any string that includes 男, such as 男性. The preceding null check
            // keeps contains() from being called on null.
            protocolHolder.patientPicImg.setImageResource(R.drawable.patient_boy);
        } else if (resp.getPatientSex()!=null&&resp.getPatientSex().contains("女")) {
            protocolHolder.patientPicImg.setImageResource(R.drawable.patient_girl);
        } else {
            // Null or unmatched values get the default icon. Every branch sets an icon so recycled
            // rows are reset.
            protocolHolder.patientPicImg.setImageResource(R.drawable.sex_defalut);
        }
        // 患者年龄
        protocolHolder.patientAgeTv.setText(resp.getAge() + resp.getAgeUnit());
        // 工作状态
        protocolHolder.statusTv.setText(resp.getWork_state_desc());

        // 属性[检查类型 检查项目]
        protocolHolder.examTypeTv.setText(resp.getExamType());
        // The check item column shows the exam body part.
        protocolHolder.checkItemTv.setText(resp.getExamBodyPart());
        // 检查时间
        protocolHolder.checkDataTv.setText("检查时间：" + resp.getExamDate());
        // 检查医院名
        protocolHolder.checkHospitalNameTv.setText("检查医院：" + resp.getObservations_org_name());

        /* 标记*/
        // 报告修改标识
        int work_state = resp.getWork_state();
        // The edit icon needs both conditions: work_state is one of 3040, 3070 or 4020, and the
        // current user is the occupying doctor. equalsIgnoreCase returns false for a null occupy
        // id, which hides the icon.
        if ((work_state == 3040 || work_state == 3070 || work_state == 4020) && AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(resp.getOccupy_doc_id())) {
            protocolHolder.reportEditImg.setVisibility(View.VISIBLE);
        } else {
            protocolHolder.reportEditImg.setVisibility(View.GONE);
        }
        // 他人占用标志
        if (!StringUtil.isEmpty(resp.getOccupy_doc_id()) && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(resp.getOccupy_doc_id())) {
            // Shown when an occupier id is present and differs from the current user. Because the
            // edit icon needs the ids to be equal, the two icons are never visible together.
            protocolHolder.occupyImg.setVisibility(View.VISIBLE);
        } else {
            protocolHolder.occupyImg.setVisibility(View.GONE);
        }
        // 紧急锁定
        ImageCloudDiagnosisListResp.FlagBean flagBean = resp.getFlags();
        // A null flags object hides every flag marker below. Each branch sets VISIBLE or GONE so
        // reused rows are reset.
        if (flagBean != null && flagBean.isEmergency_lock()) {
            protocolHolder.lockImg.setVisibility(View.VISIBLE);
        } else {
            protocolHolder.lockImg.setVisibility(View.GONE);
        }
        // 绿  色  通  道
        if (flagBean != null && flagBean.isGreen_channel()) {
            protocolHolder.greenChannelImg.setVisibility(View.VISIBLE);
        } else {
            protocolHolder.greenChannelImg.setVisibility(View.GONE);
        }
        // 危急
        if (flagBean != null && flagBean.isCritical_flag()) {
            protocolHolder.criticalTv.setVisibility(View.VISIBLE);
        } else {
            protocolHolder.criticalTv.setVisibility(View.GONE);
        }
        // 申请会诊
        if (flagBean != null && flagBean.isToConsult()) {
            // The consult marker exists only in this adapter's layout.
            protocolHolder.consultTv.setVisibility(View.VISIBLE);
        } else {
            protocolHolder.consultTv.setVisibility(View.GONE);
        }
        // 加急
        if (flagBean != null && flagBean.isUrgent()) {
            protocolHolder.urgentImg.setVisibility(View.VISIBLE);
        } else {
            protocolHolder.urgentImg.setVisibility(View.GONE);
        }
        /*
          stroke:设置描边的宽度颜色
        */
        int color = StayInsuUtils.parseTagColor(resp.getPatient_class());
        // mutate() keeps the stroke change local to this view's background. The cast requires a
        // GradientDrawable background.
        GradientDrawable backgroundDrawable = ((GradientDrawable) protocolHolder.stayInsuTv.getBackground().mutate());
        backgroundDrawable.setStroke(1, color);
        // Two or more characters show only the first, for example 住院 becomes 住. Shorter or null
        // values pass through unchanged.
        if (resp.getPatient_class() != null && resp.getPatient_class().length()>=2) {
            protocolHolder.stayInsuTv.setText(resp.getPatient_class().substring(0, 1));
        } else {
            protocolHolder.stayInsuTv.setText(resp.getPatient_class());
        }
        protocolHolder.stayInsuTv.setTextColor(color);
        // Shown only when masculine_flag equals 1; 0 or any other value hides it.
        protocolHolder.positveTv.setVisibility(resp.getMasculine_flag() == 1 ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false; RecyclerView adds the item view itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_cloud_diagnosis_image, parent, false));
    }

    /**
     * 医学影像云列表组件
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * All ids below must exist in item_cloud_diagnosis_image. The constructor's
         * ButterKnife.bind assigns them before any bind call reads them.
         */
        @BindView(R.id.patient_head_pic_img)
        public ImageView patientPicImg;      // 患者头像[性别图标]
        @BindView(R.id.patient_name)
        public TextView patientNameTv;       // 患者姓名
        @BindView(R.id.patient_sex)
        public TextView patientSexTv;        // 患者性别
        @BindView(R.id.patient_age)
        public TextView patientAgeTv;        // 患者年龄
        @BindView(R.id.stay_insu_tv)
        public TextView stayInsuTv;          // 住院类型
        @BindView(R.id.positive_tv)
        public TextView positveTv;           // 阳性
        @BindView(R.id.critical_tv)
        public TextView criticalTv;          // 危急
        @BindView(R.id.green_channel_img)
        public ImageView greenChannelImg;    // 绿  色  通  道
        @BindView(R.id.lock_img)
        public ImageView lockImg;            // 锁
        /**
         * Visibility is set from work_state and occupy ownership, not from flags.
         */
        @BindView(R.id.report_edit_img)
        public ImageView reportEditImg;      // 报告编辑
        @BindView(R.id.urgent_img)
        public ImageView urgentImg; // 加急
        @BindView(R.id.consult_tv)
        public TextView consultTv; // 申请会诊
        @BindView(R.id.task_status)
        public TextView statusTv;       //工作状态
        @BindView(R.id.exam_type_tv)
        public TextView examTypeTv;     //检查类型
        @BindView(R.id.check_item_tv)
        public TextView checkItemTv;    //检查项目
        @BindView(R.id.check_data_tv)
        public TextView checkDataTv;    //检查时间
        @BindView(R.id.check_hospital_name_tv)
        public TextView checkHospitalNameTv;    //检查医院名
        /**
         * Visible only when another user's id occupies the record.
         */
        @BindView(R.id.occupy_img)
        public ImageView occupyImg; // 他人占用标记

        public ViewHolder(View view) {
            super(view);
            // Fills all annotated fields from the item view, so the holder cannot be used until
            // this returns.
            ButterKnife.bind(this, view);
        }
    }
}
