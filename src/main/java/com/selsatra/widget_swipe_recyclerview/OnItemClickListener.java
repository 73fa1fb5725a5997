package com.selsatra.widget_swipe_recyclerview;

import android.view.View;

/**
 * Click on a row of a SwipeRecyclerView; adapterPosition indexes the adapter given to setAdapter.
 */
public interface OnItemClickListener {
    void onItemClick(View view, int adapterPosition);
}
