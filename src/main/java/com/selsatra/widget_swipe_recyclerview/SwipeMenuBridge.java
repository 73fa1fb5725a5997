package com.selsatra.widget_swipe_recyclerview;

/**
 * The clicked menu item: direction is SwipeRecyclerView.LEFT_DIRECTION or RIGHT_DIRECTION,
 * position and menuIndex both give the item's index in its menu.
 */
public class SwipeMenuBridge {
    public final SwipeMenuLayout menuLayout;
    public final int direction;
    public final int position;
    public final int menuIndex;

    public SwipeMenuBridge(SwipeMenuLayout menuLayout, int direction, int position) {
        this.menuLayout = menuLayout;
        this.direction = direction;
        this.position = position;
        this.menuIndex = position;
    }

    public void closeMenu() {
        menuLayout.closeMenu();
    }
}
