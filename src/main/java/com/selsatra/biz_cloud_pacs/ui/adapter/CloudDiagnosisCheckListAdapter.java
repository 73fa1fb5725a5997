/*
 * Shows IntegratedQueryListResp records as RecyclerView cards with patient details, exam info,
 * flag icons, an inpatient-class tag and an optional report print button. onCreateViewHolder
 * inflates the item layout, and the ViewHolder constructor binds its views through ButterKnife.
 * onBindViewHolder then fills those views from getItem(position). The public reportPrintListener
 * field is the only state shared with callers: set it to receive print clicks as item positions.
 * While it is null, clicks are ignored.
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
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_askdoctor.utils.StayInsuUtils;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.IntegratedQueryListResp;

public class CloudDiagnosisCheckListAdapter extends BaseAdapter<IntegratedQueryListResp> {

    /**
     * May stay null. It is read at click time, not bind time, so assigning it after rows are bound
     * still takes effect.
     */
    public OnReportPrintClickListener reportPrintListener;//报告打印/重打印 事件监听器

    public CloudDiagnosisCheckListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        ViewHolder protocolHolder = (ViewHolder) holder;
        final IntegratedQueryListResp resp = getItem(position);

        // 患者姓名
        protocolHolder.patientNameTv.setText(resp.getPatientName());
        // 患者性别
        protocolHolder.patientSexTv.setText(resp.getPatientSex());
        // 患者头像
        if ("男".equalsIgnoreCase(resp.getPatientSex())) {
            // Reached only for an exact 男. equalsIgnoreCase on the literal returns false for null,
            // so a missing sex falls through to the default icon instead of throwing.
            protocolHolder.patientPicImg.setImageResource(R.drawable.patient_boy);
        } else if ("女".equalsIgnoreCase(resp.getPatientSex())) {
            protocolHolder.patientPicImg.setImageResource(R.drawable.patient_girl);
        } else {
            // Any other value, such as null or 未知, shows the default icon. Setting an icon in
            // every branch stops a recycled row from keeping the previous patient's icon.
            protocolHolder.patientPicImg.setImageResource(R.drawable.sex_defalut);
        }
        // 患者年龄
        protocolHolder.patientAgeTv.setText(resp.getDetail_age());
        // 工作状态
        protocolHolder.statusTv.setText(resp.getWork_state_desc());

        // 属性[检查类型 检查项目]
        protocolHolder.examTypeTv.setText(resp.getExamType());
        // The check item column shows the exam body part, not a separate item name.
        protocolHolder.checkItemTv.setText(resp.getExamBodyPart());
        // 检查时间
        protocolHolder.checkDataTv.setText("检查时间：" + resp.getExamenddate());
        // 检查医院名
        protocolHolder.checkHospitalNameTv.setText("检查医院：" + resp.getObservations_org_name());

        /* 标记*/
        IntegratedQueryListResp.FlagBean flagBean = resp.getFlags();
        // 紧急锁定
        if (flagBean != null && flagBean.isEmergency_lock()) {
            // Every flag sets either VISIBLE or GONE, so a reused row is fully reset. A null flags
            // object hides all four markers.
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
        // 加急
        if (flagBean != null && flagBean.isUrgent()) {
            protocolHolder.urgentImg.setVisibility(View.VISIBLE);
        } else {
            protocolHolder.urgentImg.setVisibility(View.GONE);
        }
        /* 住院类型
          stroke:设置描边的宽度颜色
        */
        int color = StayInsuUtils.parseTagColor(resp.getPatient_class());
        // mutate() gives this view its own drawable state, so changing its stroke does not recolor
        // other views that share the same background. The cast requires the layout to give
        // stayInsuTv a GradientDrawable background.
        GradientDrawable backgroundDrawable = ((GradientDrawable) protocolHolder.stayInsuTv.getBackground().mutate());
        // The stroke width is 1 pixel, in the same color as the tag text set below.
        backgroundDrawable.setStroke(1, color);
        // Strings of two or more characters show only the first; for example 住院 becomes 住. A
        // one-character string or null is passed through as is.
        if (resp.getPatient_class() != null && resp.getPatient_class().length() >= 2) {
            protocolHolder.stayInsuTv.setText(resp.getPatient_class().substring(0, 1));
        } else {
            protocolHolder.stayInsuTv.setText(resp.getPatient_class());
        }
        protocolHolder.stayInsuTv.setTextColor(color);

        // 工作状态 3080、4030 -> 报告打印按钮显示
        int work_state = resp.getWork_state();
        // Starts as GONE and is applied after the if, so the print button is hidden for every
        // work_state except the two checked next.
        int print_visible = View.GONE;
        if (work_state == 3080 || work_state == 4030) {
            print_visible = View.VISIBLE;
            protocolHolder.reportPrintTv.setVisibility(View.VISIBLE);
            // The label depends only on isPrintFlag: true shows 报告重打 and false shows 报告打印.
            protocolHolder.reportPrintTv.setText(resp.isPrintFlag() ? "报告重打" : "报告打印");  // true 为已打印，false 为未打印
            // 报告打印 点击事件
            protocolHolder.reportPrintTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reportPrintListener != null) {
                        // Passes the position captured when this row was bound, not the holder's
                        // current adapter position.
                        reportPrintListener.onReportPrintClick(position);
                    }
                }
            });
        }
        // Applies the value chosen above. For states 3080 and 4030 this repeats VISIBLE; otherwise
        // it hides the button.
        protocolHolder.reportPrintTv.setVisibility(print_visible);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself. The parent is
        // passed only so the layout parameters resolve.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_cloud_ris_checl_list, parent, false));
    }

    /**
     * 医学影像云列表组件
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each annotated id must exist in item_cloud_ris_checl_list. ButterKnife.bind in the
         * constructor fills these fields before onBindViewHolder reads them.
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
        @BindView(R.id.urgent_img)
        public ImageView urgentImg; // 加急
        @BindView(R.id.task_status)
        public TextView statusTv;           // 工作状态
        @BindView(R.id.exam_type_tv)
        public TextView examTypeTv;          // 检查类型
        @BindView(R.id.check_item_tv)
        public TextView checkItemTv;         // 检查项目
        @BindView(R.id.check_data_tv)
        public TextView checkDataTv;         // 检查时间
        @BindView(R.id.check_hospital_name_tv)
        public TextView checkHospitalNameTv; // 检查医院名
        @BindView(R.id.report_print_tv)
        public TextView reportPrintTv;       // 报告打印/报告重打印

        public ViewHolder(View view) {
            super(view);
            // Fills every annotated field below from the item view. If bind fails, the holder
            // cannot be created.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * 报告打印/重打印 点击事件
     */
    public interface OnReportPrintClickListener {
        /**
         * index is the adapter position captured when the row was bound.
         */
        void onReportPrintClick(int index);
    }
}
