package com.selsatra.widget_tab_layout.listener;

/**
 * Tab clicks: onTabSelect when another tab becomes current, onTabReselect when the current tab is
 * tapped again.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
