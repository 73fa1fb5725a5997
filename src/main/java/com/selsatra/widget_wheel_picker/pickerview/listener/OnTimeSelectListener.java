package com.selsatra.widget_wheel_picker.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * The time confirmed in a TimePickerView; v is the view the picker was shown for.
 */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
