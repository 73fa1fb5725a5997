package com.selsatra.widget_swipe_recyclerview;

/**
 * Click on a swipe menu item. menuBridge tells which menu side and item; adapterPosition is the
 * row.
 */
public interface OnItemMenuClickListener {
    void onItemClick(SwipeMenuBridge menuBridge, int adapterPosition);
}
