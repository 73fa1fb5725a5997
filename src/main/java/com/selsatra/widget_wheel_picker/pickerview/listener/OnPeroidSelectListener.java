package com.selsatra.widget_wheel_picker.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * The start and end confirmed in a PeroidPickerView; v is the view the picker was shown for.
 * Callers implement either method: PeroidPickerView calls onPeriodSelect, which by default passes
 * on to onPeroidSelect.
 */
public interface OnPeroidSelectListener {
    default void onPeriodSelect(Date startDate, Date endDate, View v) {
        onPeroidSelect(startDate, endDate, v);
    }

    default void onPeroidSelect(Date startDate, Date endDate, View v) {
    }
}
