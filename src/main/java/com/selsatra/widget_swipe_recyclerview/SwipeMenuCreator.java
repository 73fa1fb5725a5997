package com.selsatra.widget_swipe_recyclerview;

/**
 * Fills the menus of one row when it is bound. position is the row's adapter position; a row
 * whose menus stay empty cannot be swiped.
 */
public interface SwipeMenuCreator {
    void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position);
}
