/*
 * Shows the history of a report as a list of ReportTraceResp entries. Each row carries a label
 * plus the entry's findings, diagnosis, recommendation, doctor and end time. The label comes from
 * the work state, and ordinary revisions are numbered down from totalRevisions, which must be set
 * on the adapter before binding for the numbers to be right.
 */
package com.selsatra.biz_cloud_pacs.ui.adapter;

import app.text.TextBuilders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ReportTraceResp;

public class ReportTraceListAdapter extends BaseAdapter<ReportTraceResp> {

    /**
     * Count used to number revisions. It is read at bind time and never changed in this class, so
     * callers must update it when the list changes.
     */
    public int totalRevisions;
    public ReportTraceListAdapter(Context context) {
        super(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.count_tv)
        public TextView countTv;
        @BindView(R.id.abnormal_flags_tv)
        public TextView abnormalFlagsTv;
        @BindView(R.id.sight_title_tv)
        public TextView sightTitleTv;
        @BindView(R.id.sight_tv)
        public TextView sightTv;
        @BindView(R.id.diagnose_title_tv)
        public TextView diagnoseTitleTv;
        @BindView(R.id.diagnose_tv)
        public TextView diagnoseTv;
        @BindView(R.id.suggest_title_tv)
        public TextView suggestTitleTv;
        @BindView(R.id.suggest_tv)
        public TextView suggestTv;
        @BindView(R.id.report_name_tv)
        public TextView reportNameTv;
        @BindView(R.id.report_date_tv)
        public TextView reportDateTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates through a fresh LayoutInflater built from the context and does not attach the
        // row to the parent, since RecyclerView attaches it itself.
        return new ReportTraceListAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_report_trace, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportTraceResp item = getItem(position);
        ViewHolder vh = (ViewHolder) holder;
        // Work states 3050 and 3080 get fixed labels; any other state is numbered from the
        // position. With totalRevisions 3, revision rows at positions 0, 1 and 2 are numbered 3, 2
        // and 1, and rows with the fixed labels still take up positions in that count.
        if (item.getWork_state() == 3050) {
            vh.countTv.setText("最初报告");
        } else if((item.getWork_state() == 3080)) {
            vh.countTv.setText("审核报告");

        } else {
            vh.countTv.setText(TextBuilders.newBuilderFrom("第").append(totalRevisions - position).append("次修订").toString());
        }
        // An empty findings, diagnosis or recommendation shows "无" instead, so none of these three
        // lines is left blank; what counts as empty is decided by StringUtil.isEmpty.
        vh.sightTv.setText(StringUtil.isEmpty(item.getFindings()) ? "无" : item.getFindings());
        vh.diagnoseTv.setText(StringUtil.isEmpty(item.getDiagnosis()) ? "无" : item.getDiagnosis());
        vh.suggestTv.setText(StringUtil.isEmpty(item.getRecommend()) ? "无" : item.getRecommend());

        // An empty doctor name or end time is passed as an empty value, so only the label remains;
        // AppHelpers.setTextFromBuilder receives the label builder, the value and the target view.
        AppHelpers.setTextFromBuilder(TextBuilders.newBuilderFrom("报告医生："), StringUtil.isEmpty(item.getDoctor_name()) ? "" : item.getDoctor_name(), vh.reportNameTv);
        AppHelpers.setTextFromBuilder(TextBuilders.newBuilderFrom("报告时间："), StringUtil.isEmpty(item.getEnd_time()) ? "" : item.getEnd_time(), vh.reportDateTv);
    }
}
