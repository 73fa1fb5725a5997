package com.selsatra.widget_wheel_picker.pickerview.listener;

/**
 * Told each time a time wheel comes to rest on a new value.
 */
public interface ISelectTimeCallback {
    void onTimeSelect();
}
