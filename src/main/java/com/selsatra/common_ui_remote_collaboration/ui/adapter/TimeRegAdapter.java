/*
 * Shows the days that can be chosen for a referral appointment, each with its date text and the
 * number of bookable slots. selectedPosition marks one highlighted row. A tap moves it to the
 * tapped row, redraws all rows and then passes the view and position to the optional click
 * listener from the base adapter. Items are cast to RefferralDoctorTimeRegDto, so the list must
 * hold only that type.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model_operation.entity.refferral.RefferralDoctorTimeRegDto;

/**
 * 转诊的时间选择的天数的适配器
 */
public class TimeRegAdapter extends BaseRecyclerAdapter {
    /**
     * Starts at 0, so the first day is highlighted before any tap. With an empty list there is
     * nothing to highlight.
     */
    public int selectedPosition = 0;

    public TimeRegAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_date_time_reg, parent, false);
        return new TimeRegViewholder(inflate);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TimeRegViewholder viewholder = (TimeRegViewholder) holder;
        RefferralDoctorTimeRegDto timeRegDto = (RefferralDoctorTimeRegDto) getItem(position);
        viewholder.dateTv.setText(timeRegDto.getSource_code()); //天数
        viewholder.numTv.setText(timeRegDto.getReg_no()); //可预约的数量

        // Both branches set the background and both text colors. Without that, a recycled row
        // would keep the highlight of the row it showed before.
        if (selectedPosition == position) {
            viewholder.llBg.setBackgroundResource(R.drawable.shap_rect_solid_primary_r2dp);
            viewholder.dateTv.setTextColor(ContextCompat.getColor(this.context, R.color.white));
            viewholder.numTv.setTextColor(ContextCompat.getColor(this.context, R.color.white));
        } else {
            viewholder.llBg.setBackgroundResource(R.color.white);
            viewholder.dateTv.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
            viewholder.numTv.setTextColor(ContextCompat.getColor(this.context, R.color.colorPrimary));
        }

        viewholder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection changes and the rows are redrawn before the listener runs. A
                // listener that reads selectedPosition therefore already sees the tapped row.
                selectedPosition = viewholder.getLayoutPosition();
                notifyDataSetChanged();
                // The listener is optional. Without one, a tap only moves the highlight.
                if (itemClickListener != null) {
                    int layoutPosition = viewholder.getLayoutPosition();
                    itemClickListener.onItemClick(view, layoutPosition);
                }
            }
        });
    }

    public static class TimeRegViewholder extends RecyclerView.ViewHolder {

        public LinearLayout llBg;
        public TextView numTv; //数量
        public TextView dateTv; //具体的是哪一天

        public TimeRegViewholder(@NonNull View itemView) {
            super(itemView);
            llBg = itemView.findViewById(R.id.ll_bg);
            numTv = itemView.findViewById(R.id.tv_num);
            dateTv = itemView.findViewById(R.id.tv_date);
        }
    }
}
