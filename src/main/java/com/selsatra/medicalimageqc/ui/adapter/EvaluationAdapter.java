/*
 * Shows evaluation history as one flat list that mixes head rows and task rows, both built from
 * InstitutionListBean, with isHead choosing the kind. getItemViewType maps each item to a view
 * type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it after
 * checking the holder's class. Both holders get their views through ButterKnife. A showState flag,
 * fixed at construction, controls whether task rows show their state text.
 */
package com.selsatra.medicalimageqc.ui.adapter;

import app.text.TextBuilders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.medicalimageqc.R;
import com.selsatra.medicalimageqc.R2;
import com.selsatra.model_quality.response.EvaluatedHistoryListResp;

public class EvaluationAdapter extends BaseAdapter<EvaluatedHistoryListResp.InstitutionListBean> {

    /**
     * Set only by the constructor. When it is false, the state view is GONE and takes no space.
     */
    public boolean showState = false;

    /**
     * onCreateViewHolder compares view types against these ordinals: HEAD is 0 and TASK is 1,
     * matching the literals returned by getItemViewType. Reordering the constants would swap the
     * two layouts.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_HEAD,
        ITEM_TYPE_TASK;
    }

    public EvaluationAdapter(Context context, boolean showState) {
        super(context);
        this.showState = showState;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for head items and 1 for all others.
        return getItem(position).isHead() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final EvaluatedHistoryListResp.InstitutionListBean eval = getItem(position);
        // Dispatches on the holder's class rather than on the view type. Head rows show only the
        // institution name.
        if (holder instanceof HeadViewViewHolder) {
            HeadViewViewHolder headViewViewHolder = (HeadViewViewHolder) holder;

            headViewViewHolder.headerTitleTv.setText(eval.getInstitution_name());

        } else if (holder instanceof TaskViewViewHolder) {
            TaskViewViewHolder taskViewViewHolder = (TaskViewViewHolder) holder;

            taskViewViewHolder.hospitalNameTv.setText(eval.getInstitution_name());
            taskViewViewHolder.stateTv.setVisibility(showState ? View.VISIBLE : View.GONE);
            taskViewViewHolder.stateTv.setText(eval.getState_desc());
            // The score label is a fixed prefix, the total score, then a fixed unit; a total of 85
            // shows as 得分：85分.
            taskViewViewHolder.scoreTv.setText(
                    TextBuilders.newBuilderFrom("得分：")
                                 .append(eval.getTotal_score())
                                 .append("分")
                                 .toString()
            );
            // The create time is appended as received, without reformatting.
            taskViewViewHolder.evaluationDateTv.setText(
                    TextBuilders.newBuilderFrom("评估时间：")
                                 .append(eval.getCreate_time())
                                 .toString()
            );

        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == ITEM_TYPE.ITEM_TYPE_HEAD.ordinal()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluated_head_title, parent, false);
            return new HeadViewViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_evaluated_task, parent, false);
            return new TaskViewViewHolder(view);
        }
    }

    /**
     * These are inner classes, so each holder keeps a reference to the adapter. ButterKnife.bind
     * finds the matching _ViewBinding class by name, and that class fills the annotated fields.
     */
    public class HeadViewViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.header_title_tv)
        public TextView headerTitleTv;

        public HeadViewViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class TaskViewViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.hospital_name_tv)
        public TextView hospitalNameTv;
        @BindView(R2.id.state_tv)
        public TextView stateTv;
        @BindView(R2.id.score_tv)
        public TextView scoreTv;
        @BindView(R2.id.evaluation_date_tv)
        public TextView evaluationDateTv;

        public TaskViewViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
