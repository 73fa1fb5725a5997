/*
 * Lists the institutions of scoring tasks, with a header above each task's group. onBindViewHolder
 * compares each item's taskMainId with the previous item's; at position 0 or at a change, it
 * inflates a header with the task name and date range into the row's title container. Grouping is
 * correct only when items of the same task are adjacent. Each row also shows the institution name
 * and a status label and colour derived from the numeric state, and passes taps to
 * instClickListener. One LayoutInflater, built from the constructor's context, is used for both
 * rows and headers.
 */
package com.selsatra.medicalimageqc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.medicalimageqc.R;
import com.selsatra.model.base.db.InstScoreTaskEntity;

public class QCScoreTaskAdapter extends BaseRecyclerAdapter<InstScoreTaskEntity, RecyclerView.ViewHolder> {
    /**
     * Created once in the constructor and reused for every row and header.
     */
    public LayoutInflater inflater;

    public QCScoreTaskAdapter(Context context) {
        super(context);

        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_home_qc_score_task, parent, false);

        return new QCScoreViewholder(view);
    }

    /**
     * The header is inflated without attaching it and then added explicitly, so each call appends
     * one more header. onBindViewHolder clears the container first, which keeps it to at most one
     * header per row.
     */
    public final void addTaskHeader(QCScoreViewholder qcScoreViewholder, InstScoreTaskEntity entity) {
        View headerView = inflater.inflate(R.layout.item_home_qc_score_task_head, qcScoreViewholder.taskTitleLayout, false);
        TextView taskName = headerView.findViewById(R.id.tv_instName);
        TextView timeRange = headerView.findViewById(R.id.tv_timeRange);

        taskName.setText(entity.getTaskName());
        // Show only the date part of the start and end times
        String startTime = entity.getStartDate();
        String endTime = entity.getEndDate();
        // A 19-character date-time string keeps only its first 10 characters. Shorter or empty
        // strings are shown whole, and a null value is concatenated as the text null.
        if (!StringUtil.isEmpty(startTime) && startTime.length() >= 10) {
            startTime = startTime.substring(0, 10);
        }
        if (!StringUtil.isEmpty(endTime) && endTime.length() >= 10) {
            endTime = endTime.substring(0, 10);
        }
        timeRange.setText(startTime + " ~ " + endTime);

        qcScoreViewholder.taskTitleLayout.addView(headerView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QCScoreViewholder qcScoreViewholder = (QCScoreViewholder) holder;
        super.onBindViewHolder(qcScoreViewholder, position);

        InstScoreTaskEntity entity = getItem(position);

        // A task header is shown above the first institution of each task
        qcScoreViewholder.taskTitleLayout.removeAllViews();
        if (position == 0) {
            addTaskHeader(qcScoreViewholder, entity);
        } else {
            // For taskMainIds A, A, B, headers appear at positions 0 and 2. If the previous item's
            // taskMainId is empty, no header is added even when the ids differ. A null current id
            // after a non-empty previous one fails equals and gets a header.
            InstScoreTaskEntity lastEntity = getItem(position - 1);
            if (!StringUtil.isEmpty(lastEntity.getTaskMainId()) &&
                    !lastEntity.getTaskMainId().equals(entity.getTaskMainId())) {
                addTaskHeader(qcScoreViewholder, entity);
            }
        }

        qcScoreViewholder.instNameTv.setText(entity.getInstitutionName());
        // State mapping: exactly 10 shows the unscored label in color_666; 11 to 19 shows the
        // in-progress label in color_1bb54a; exactly 20 shows the scored label in color_ef8900.
        // Any other value falls back to the unscored label.
        if (10 == entity.getState()) {
            qcScoreViewholder.taskStatusTv.setText("未评分");
            qcScoreViewholder.taskStatusTv.setTextColor(ContextCompat.getColor(context, R.color.color_666));
        } else if ((10 < entity.getState()) && (20 > entity.getState())) {
            qcScoreViewholder.taskStatusTv.setText("评分中");
            qcScoreViewholder.taskStatusTv.setTextColor(ContextCompat.getColor(context, R.color.color_1bb54a));
        } else if (20 == entity.getState()) {
            qcScoreViewholder.taskStatusTv.setText("已评分");
            qcScoreViewholder.taskStatusTv.setTextColor(ContextCompat.getColor(context, R.color.color_ef8900));
        } else {
            qcScoreViewholder.taskStatusTv.setText("未评分");
            qcScoreViewholder.taskStatusTv.setTextColor(ContextCompat.getColor(context, R.color.color_666));
        }

        // A new listener replaces the previous one on every bind. getLayoutPosition is read at
        // click time, so the tap reports the row's current item.
        qcScoreViewholder.clickableItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (instClickListener != null) {
                    instClickListener.onItemClick(getItem(qcScoreViewholder.getLayoutPosition()));
                }
            }
        });
    }

    public class QCScoreViewholder extends RecyclerView.ViewHolder {
        public View clickableItem;
        public LinearLayoutCompat taskTitleLayout;
        public TextView instNameTv;
        public TextView taskStatusTv;

        public QCScoreViewholder(@NonNull View itemView) {
            super(itemView);
            clickableItem = itemView.findViewById(R.id.ctl_item);
            taskTitleLayout = itemView.findViewById(R.id.ll_taskTitleLayout);
            instNameTv = itemView.findViewById(R.id.tv_instName);
            taskStatusTv = itemView.findViewById(R.id.tv_instTaskStatu);
        }
    }

    /**
     * Public and null by default, in which case taps are ignored. It is declared with the raw
     * type, so it accepts any OnItemInstClick and receives the InstScoreTaskEntity at the tapped
     * position.
     */
    public OnItemInstClick instClickListener;

    /**
     * The interface is generic, but this adapter always passes an InstScoreTaskEntity to
     * onItemClick.
     */
    public interface OnItemInstClick<T> {
        void onItemClick(T entity);
    }

}
