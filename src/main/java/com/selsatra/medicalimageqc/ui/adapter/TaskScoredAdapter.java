/*
 * Shows evaluated institution entries in a RecyclerView, grouped under the name of their parent
 * task. Each row is inflated from one layout and bound through TaskViewViewHolder, whose fields
 * ButterKnife fills. During binding, a row compares its item with the previous one to decide
 * whether it starts a new group and shows a header. The list must therefore be ordered so that
 * entries of one parent task sit next to each other.
 */
package com.selsatra.medicalimageqc.ui.adapter;

import app.text.TextBuilders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.medicalimageqc.R;
import com.selsatra.model_quality.response.EvaluatedHistoryListResp;

public class TaskScoredAdapter extends BaseRecyclerAdapter<EvaluatedHistoryListResp.InstitutionListBean, RecyclerView.ViewHolder> {


    public TaskScoredAdapter(Context context) {
        super(context);
    }

    public class TaskViewViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_title)
        public LinearLayout ll_title;
        @BindView(R.id.header_title_tv)
        public TextView header_title_tv;
        @BindView(R.id.hospital_name_tv)
        public TextView hospitalNameTv;
        @BindView(R.id.state_tv)
        public TextView stateTv;
        @BindView(R.id.score_tv)
        public TextView scoreTv;
        @BindView(R.id.evaluation_date_tv)
        public TextView evaluationDateTv;

        public TaskViewViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView, so they can be used as soon as the
            // constructor returns.
            ButterKnife.bind(this, itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_scored_task_layout, parent, false);
        return new TaskViewViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only creates TaskViewViewHolder.
        TaskViewViewHolder holder = (TaskViewViewHolder) viewHolder;
        super.onBindViewHolder(holder, position);
        EvaluatedHistoryListResp.InstitutionListBean bean = getItem(position);
        EvaluatedHistoryListResp.InstitutionListBean basedTask = getItem(position);

        // 与上一个item的parent_task_id不同时，显示新分组的标题
        if (position == 0) {
            holder.ll_title.setVisibility(View.VISIBLE);
            holder.header_title_tv.setText(basedTask.getParentTaskName());
        } else {
            // Every branch sets the header visibility, because a recycled holder can still carry
            // the visibility from its earlier position. Example with parent ids A, A, B: rows 0
            // and 2 show a header and row 1 hides it. When the previous id is empty, the header
            // stays hidden whatever the current id is.
            EvaluatedHistoryListResp.InstitutionListBean lastTask = getItem(position - 1);
            if (StringUtil.isEmpty(lastTask.getParentTaskId()) || lastTask.getParentTaskId().equals(basedTask.getParentTaskId())) {
                holder.ll_title.setVisibility(View.GONE);
            } else {
                holder.ll_title.setVisibility(View.VISIBLE);
                holder.header_title_tv.setText(basedTask.getParentTaskName());
            }
        }
        holder.hospitalNameTv.setText(bean.getInstitution_name());
        holder.stateTv.setVisibility(View.VISIBLE);
        holder.stateTv.setText(bean.getState_desc());
        // Renders as a label, the score, then the unit. For example, a total score of 85 gives
        // 得分：85分.
        holder.scoreTv.setText(TextBuilders.newBuilderFrom("得分：").append(bean.getTotal_score()).append("分").toString());
        holder.evaluationDateTv.setText(TextBuilders.newBuilderFrom("评分时间：").append(bean.getCreate_time()).toString());
    }
}
