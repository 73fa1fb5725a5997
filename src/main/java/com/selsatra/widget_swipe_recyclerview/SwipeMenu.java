package com.selsatra.widget_swipe_recyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one side's menu, in display order from the content edge outwards.
 */
public class SwipeMenu {
    public final List<SwipeMenuItem> menuItems = new ArrayList<>();
}
