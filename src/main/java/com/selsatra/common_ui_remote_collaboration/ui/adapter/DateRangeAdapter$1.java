package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.view.View;

class DateRangeAdapter$1 implements View.OnClickListener {
    public final DateRangeAdapter adapter;
    public final DateRangeAdapter.DateViewholder holder;

    public DateRangeAdapter$1(DateRangeAdapter dateRangeAdapter, DateRangeAdapter.DateViewholder dateViewholder) {
        this.adapter = dateRangeAdapter;
        this.holder = dateViewholder;
    }

    @Override
    public void onClick(View v) {
        // The position is read when clicked. Rebinding every row then removes the highlight from
        // the previously selected row.
        this.adapter.selectedPosition = this.holder.getLayoutPosition();
        this.adapter.notifyDataSetChanged();
        // The item listener is optional, and the selection still moves without it.
        if (this.adapter.itemClickListener != null) {
            this.adapter.itemClickListener.onItemClick(v, this.holder.getLayoutPosition());
        }
    }
}
