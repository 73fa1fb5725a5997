/*
 * Shows exam records in a RecyclerView, one inflated item per PatExamDetailsDto obtained through
 * getItem. onCreateViewHolder inflates the item layout, and the holder binds its TextViews through
 * ButterKnife. onBindViewHolder then fills the labels from the dto, picks the finding and
 * diagnosis captions from the department code, and shows or hides the report entries and tags from
 * the dto's flags. It also installs click handlers: report clicks go by exam id to the optional
 * OnClickViewListener in listener, while a click on tv_weiji opens a dialog with the dto's
 * critical value.
 */
package com.selsatra.web.biz_mobile_room.ui.adapter;

import app.text.TextBuilders;

import androidx.viewpager2.adapter.AppHelpers;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.model_idcas.response.PatExamDetailsDto;
import com.selsatra.web.biz_mobile_room.R;
import com.selsatra.web.biz_mobile_room.R2;
import com.selsatra.widget_dialogs.AlertDialog;
import com.selsatra.widget_dialogs.Builders;

public class ExamDetailsAdapter extends BaseRecyclerAdapter {

    public LayoutInflater inflater;
    /**
     * Caches an inflater built from the same context that is passed to the base adapter; every
     * onCreateViewHolder call reuses it.
     */
    public ExamDetailsAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast relies on onCreateViewHolder, which creates only ExamDetailsViewholder
        // instances.
        ExamDetailsViewholder viewholder = (ExamDetailsViewholder) holder;
        super.onBindViewHolder(viewholder, position);
        // Final, so the three report click handlers below capture the item of this particular
        // bind.
        final PatExamDetailsDto dto = (PatExamDetailsDto) getItem(position);
        viewholder.tv_examName.setText(dto.getPerform_depart_code());
        viewholder.tv_examBuwei.setText(dto.getExam_body_part());
        // The positive tag is hidden only when the flag renders as the string "0"; a value of 1,
        // or anything else, shows it.
        viewholder.tv_positive.setVisibility("0".equals(String.valueOf(dto.getAbnormal_flags())) ? View.GONE : View.VISIBLE);
        viewholder.tv_weiji.setVisibility(StringUtil.isEmpty(dto.getCritical_value()) ? View.GONE : View.VISIBLE);
        viewholder.tv_examDept.setText(TextBuilders.newBuilderFrom("检查科室：").append(dto.getPerform_depart_name()).toString());
        viewholder.tv_examHospital.setText(TextBuilders.newBuilderFrom("检查医院：").append(dto.getPerform_org_name()).toString());
        viewholder.tv_examTime.setText(TextBuilders.newBuilderFrom("检查时间：").append(dto.getPerform_time()).toString());

        // Restores the layout's original label first. Holders are recycled, so without this an
        // item bound after an ECG item would keep the ECG label.
        viewholder.tv_imageReport.setText(viewholder.imageReportLabel);
        // Matching is case-insensitive, so "ct" and "Ct" take this branch too; its captions are
        // the same as those of the default branch.
        if ("CT".equalsIgnoreCase(dto.getPerform_depart_code())) {
            viewholder.tv_suojianTag.setText("影像所见：");
            viewholder.tv_zhenduanTag.setText("影像诊断：");
        } else if ("ECG".equalsIgnoreCase(dto.getPerform_depart_code())) {
            viewholder.tv_suojianTag.setText("心电所见：");
            viewholder.tv_zhenduanTag.setText("心电诊断：");
            viewholder.tv_imageReport.setText("波形浏览");
        } else if ("PS".equalsIgnoreCase(dto.getPerform_depart_code()) ||
                "pis".equalsIgnoreCase(dto.getPerform_depart_code())) {
            viewholder.tv_suojianTag.setText("镜下所见：");
            viewholder.tv_zhenduanTag.setText("病理诊断：");
        } else {
            viewholder.tv_suojianTag.setText("影像所见：");
            viewholder.tv_zhenduanTag.setText("影像诊断：");
        }

        viewholder.tv_suojianContent.setText(dto.getImage_sight());
        viewholder.tv_zhenduanContent.setText(dto.getImage_diagnosis());
        // Cleared on every bind, so a recycled holder never shows text left from a previous item.
        viewholder.tv_suggestContent.setText("");
        // Each of these lines passes an empty string in place of any value StringUtil.isEmpty
        // treats as empty, so a null name or time never reaches the builder after its fixed label.
        AppHelpers.setTextFromBuilder(TextBuilders.newBuilderFrom("报告医生："), StringUtil.isEmpty(dto.getReport_doctor_name()) ? "" : dto.getReport_doctor_name(), viewholder.tv_reportDoctor);
        AppHelpers.setTextFromBuilder(TextBuilders.newBuilderFrom("报告时间："), StringUtil.isEmpty(dto.getReport_time()) ? "" : dto.getReport_time(), viewholder.tv_reportTime);
        AppHelpers.setTextFromBuilder(TextBuilders.newBuilderFrom("申请医生："), StringUtil.isEmpty(dto.getReq_doctor_name()) ? "" : dto.getReq_doctor_name(), viewholder.tv_applyDoctor);
        AppHelpers.setTextFromBuilder(TextBuilders.newBuilderFrom("申请时间："), StringUtil.isEmpty(dto.getReq_time()) ? "" : dto.getReq_time(), viewholder.tv_applyTime);
        AppHelpers.setTextFromBuilder(TextBuilders.newBuilderFrom("审核医生："), StringUtil.isEmpty(dto.getAudit_doctor_name()) ? "" : dto.getAudit_doctor_name(), viewholder.tv_auditDoctor);
        AppHelpers.setTextFromBuilder(TextBuilders.newBuilderFrom("审核时间："), StringUtil.isEmpty(dto.getAudit_time()) ? "" : dto.getAudit_time(), viewholder.tv_auditTime);

        // Visibility is set both ways on every bind, because a recycled holder may have been
        // hidden for an earlier item.
        viewholder.tv_imgTxtReport.setVisibility(dto.getHas_report() ? View.VISIBLE : View.GONE);
        viewholder.tv_filmReport.setVisibility(dto.getHas_film() ? View.VISIBLE : View.GONE);
        viewholder.tv_imageReport.setVisibility(dto.getHas_image() ? View.VISIBLE : View.GONE);

        // Listeners are replaced on each bind, and listener is read at click time, so it may be
        // set or changed after binding. With no listener the click does nothing.
        viewholder.tv_imgTxtReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImgTxtReportClick(dto.getId());
                }
            }
        });

        viewholder.tv_filmReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFilmReportClick(dto.getId());
                }
            }
        });

        viewholder.tv_imageReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onImageReportClick(dto.getId());
                }
            }
        });

        viewholder.tv_weiji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the item up again by current layout position instead of using the captured
                // dto, so the dialog shows the critical value of the item the holder displays now.
                PatExamDetailsDto dto = (PatExamDetailsDto) getItem(viewholder.getLayoutPosition());
                int defaultTheme = Builders.defaultTheme;
                AlertDialog.Builder b = new AlertDialog.Builder(context);
                b.message = dto.getCritical_value();
                b.width = ScreenUtil.dp2px(context, 240f);
                DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                // Both buttons only dismiss the dialog; neither one changes any adapter state.
                b.positiveTextRes = android.R.string.ok;
                b.positiveListener = okListener;
                DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                };
                b.negativeTextId = android.R.string.cancel;
                b.negativeListener = cancelListener;
                b.show();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself. parent is
        // still passed so that the root layout params of the item layout are applied.
        View rootView = inflater.inflate(R.layout.item_mb_pat_exam_detail_list, parent, false);
        return new ExamDetailsViewholder(rootView);
    }

    public class ExamDetailsViewholder extends RecyclerView.ViewHolder {
        @BindView(R2.id.tv_examName)
        public TextView tv_examName;
        @BindView(R2.id.tv_examBuwei)
        public TextView tv_examBuwei;
        @BindView(R2.id.tv_examDept)
        public TextView tv_examDept;
        @BindView(R2.id.tv_examHospital)
        public TextView tv_examHospital;
        @BindView(R2.id.tv_examTime)
        public TextView tv_examTime;
        @BindView(R2.id.tv_positive)
        public TextView tv_positive;
        @BindView(R2.id.tv_weiji)
        public TextView tv_weiji;
        @BindView(R2.id.tv_suojianTag)
        public TextView tv_suojianTag;
        @BindView(R2.id.tv_suojianContent)
        public TextView tv_suojianContent;
        @BindView(R2.id.tv_zhenduanTag)
        public TextView tv_zhenduanTag;
        @BindView(R2.id.tv_zhenduanContent)
        public TextView tv_zhenduanContent;
        @BindView(R2.id.tv_suggestContent)
        public TextView tv_suggestContent;
        @BindView(R2.id.tv_reportDoctor)
        public TextView tv_reportDoctor;
        @BindView(R2.id.tv_auditDoctor)
        public TextView tv_auditDoctor;
        @BindView(R2.id.tv_auditTime)
        public TextView tv_auditTime;
        @BindView(R2.id.tv_reportTime)
        public TextView tv_reportTime;
        @BindView(R2.id.tv_applyDoctor)
        public TextView tv_applyDoctor;
        @BindView(R2.id.tv_applyTime)
        public TextView tv_applyTime;
        @BindView(R2.id.tv_imgTxtReport)
        public TextView tv_imgTxtReport;
        @BindView(R2.id.tv_filmReport)
        public TextView tv_filmReport;
        @BindView(R2.id.tv_imageReport)
        public TextView tv_imageReport;

        /**
         * The tv_imageReport text as inflated, saved so that onBindViewHolder can restore it after
         * an ECG item has replaced it.
         */
        private CharSequence imageReportLabel;

        public ExamDetailsViewholder(@NonNull View itemView) {
            super(itemView);
            // Must come before tv_imageReport is read, because that field stays null until
            // ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            imageReportLabel = tv_imageReport.getText();
        }

    }

    /**
     * Optional and null by default; while it is null, the three report clicks are ignored.
     */
    public OnClickViewListener listener;

    /**
     * Receives the report clicks from onBindViewHolder, each with the id of the dto bound when the
     * handler was installed.
     */
    public interface OnClickViewListener {
        void onImgTxtReportClick(String exam_id);
        void onFilmReportClick(String exam_id);
        void onImageReportClick(String exam_id);
    }

}
