/*
 * Shows a report's revision history as RecyclerView rows, one IDCSAReviseHistoryResp each. The
 * last position is labelled as the initial report and each earlier position as a numbered
 * revision, so the list reads newest first. Each row shows findings and diagnosis with "无" as the
 * fallback when empty, a suggestion that is always "无", the doctor and revise time behind fixed
 * labels, and an abnormal badge.
 */
package com.selsatra.biz_medical.ui.adapter;

import app.text.TextBuilders;

import androidx.viewpager2.adapter.AppHelpers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_medical.R;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_idcas.response.IDCSAReviseHistoryResp;

public class IDCASReviseHistoryListAdapter extends BaseAdapter<IDCSAReviseHistoryResp> {

    public IDCASReviseHistoryListAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false; the RecyclerView attaches the inflated row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_revise_history, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IDCSAReviseHistoryResp item = getItem(position);
        ViewHolder vh = (ViewHolder) viewHolder;
        // The revision number is itemCount-1-position. With 3 items, position 0 shows revision 2,
        // position 1 shows revision 1, and position 2 shows "最初报告". A single item shows only that
        // initial label.
        if (position == getItemCount() -1) {
            vh.countTv.setText("最初报告");
        } else {
            vh.countTv.setText(TextBuilders.newBuilderFrom("第").append(getItemCount() -1 - position).append("次修订").toString());
        }
        // StringUtil.isEmpty chooses the fallback, so a blank field shows "无" rather than leaving
        // a recycled row's old text.
        vh.sightTv.setText(StringUtil.isEmpty(item.getImage_sight()) ? "无" : item.getImage_sight());
        vh.diagnoseTv.setText(StringUtil.isEmpty(item.getImage_diagnosis()) ? "无" : item.getImage_diagnosis());
        vh.suggestTv.setText("无");
        // Passes the label builder, the value (an empty string when StringUtil.isEmpty reports it
        // missing) and the target view to AppHelpers.setTextFromBuilder; the time line below works
        // the same way.
        AppHelpers.setTextFromBuilder(TextBuilders.newBuilderFrom("报告医生："), StringUtil.isEmpty(item.getDoctorName()) ? "" : item.getDoctorName(), vh.reportNameTv);
        AppHelpers.setTextFromBuilder(TextBuilders.newBuilderFrom("报告时间："), StringUtil.isEmpty(item.getReviseTime()) ? "" : item.getReviseTime(), vh.reportDateTv);
        // The badge shows only when getAbnormal_flags() equals 1; any other value, including 0,
        // hides it.
        vh.abnormalFlagsTv.setVisibility(item.getAbnormal_flags() == 1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Holder for item_revise_history rows; the generated binding class fills every field during
     * construction.
     */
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
}
