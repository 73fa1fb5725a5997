package com.selsatra.widget_swipe_recyclerview;

import android.view.View;

/**
 * Long press on a row of a SwipeRecyclerView.
 */
public interface OnItemLongClickListener {
    void onItemLongClick(View view, int adapterPosition);
}
