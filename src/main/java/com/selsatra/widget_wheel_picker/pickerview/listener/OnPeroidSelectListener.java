package com.selsatra.widget_wheel_picker.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * The start and end confirmed in a PeroidPickerView; v is the view the picker was shown for.
 */
public interface OnPeroidSelectListener {
    void onPeriodSelect(Date startDate, Date endDate, View v);
}
