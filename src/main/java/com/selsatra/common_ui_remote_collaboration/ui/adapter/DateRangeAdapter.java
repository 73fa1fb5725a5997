/*
 * Shows date-range entries as single-selection rows. The row at selectedPosition gets a
 * highlighted background and every other row a white one. A tap stores the tapped row's position
 * and rebinds the whole list so only that row stays highlighted. It then forwards the tap to the
 * base class's itemClickListener if one is set.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.entity.RefferralDateRangeDto;

public class DateRangeAdapter extends BaseRecyclerAdapter {

    /**
     * Starts at 0, so the first row is highlighted before any tap.
     */
    public int selectedPosition = 0;

    public DateRangeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DateViewholder mHolder = (DateViewholder) holder;
        RefferralDateRangeDto refferralTimeDto = (RefferralDateRangeDto) getItem(position);

        mHolder.dateTv.setText(refferralTimeDto.startDate);
        mHolder.weekTv.setText(refferralTimeDto.endDate);

        // Both branches set the background so a recycled row never keeps an old highlight.
        if (selectedPosition == position) {
            mHolder.bgLayout.setBackgroundResource(R.drawable.shap_rect_solid_32primary_r2dp);
        } else {
            mHolder.bgLayout.setBackgroundResource(R.color.white);
        }
        // A new listener is attached on every bind, replacing the one from the holder's previous
        // item.
        mHolder.itemView.setOnClickListener(new DateItemClickListener(this, mHolder));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_date_range_info, parent, false);
        return new DateViewholder(view);
    }

    public static class DateViewholder extends RecyclerView.ViewHolder {

        public LinearLayout bgLayout;
        public TextView dateTv;
        public TextView weekTv;

        public DateViewholder(@NonNull View itemView) {
            super(itemView);
            bgLayout = itemView.findViewById(R.id.ll_bg);
            dateTv = itemView.findViewById(R.id.tv_date);
            weekTv = itemView.findViewById(R.id.tv_week);
        }
    }

    static class DateItemClickListener implements View.OnClickListener {
        public final DateRangeAdapter adapter;
        public final DateRangeAdapter.DateViewholder holder;

        public DateItemClickListener(DateRangeAdapter dateRangeAdapter, DateRangeAdapter.DateViewholder dateViewholder) {
            this.adapter = dateRangeAdapter;
            this.holder = dateViewholder;
        }

        @Override
        public void onClick(View v) {
            // getLayoutPosition is read at click time rather than captured at bind, so the index
            // matches the row as currently laid out. notifyDataSetChanged then rebinds every row,
            // which moves the highlight off the previously selected one.
            this.adapter.selectedPosition = this.holder.getLayoutPosition();
            this.adapter.notifyDataSetChanged();
            if (this.adapter.itemClickListener != null) {
                this.adapter.itemClickListener.onItemClick(v, this.holder.getLayoutPosition());
            }
        }
    }
}
