package com.selsatra.widget_tab_layout.listener;

/**
 * One tab of a CommonTabLayout: its title and the icons shown when selected and unselected.
 */
public interface CustomTabEntity {
    String getTabTitle();

    int getTabSelectedIcon();

    int getTabUnselectedIcon();
}
