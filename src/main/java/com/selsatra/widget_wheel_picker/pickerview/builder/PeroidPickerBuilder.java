package com.selsatra.widget_wheel_picker.pickerview.builder;

import android.content.Context;

import com.selsatra.widget_wheel_picker.pickerview.configure.PickerOptions;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnPeroidSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.PeroidPickerView;

import java.util.Calendar;

/**
 * Starts a PeroidPickerView: set the fields of options, then build().
 */
public class PeroidPickerBuilder {

    public final PickerOptions pickerOptions;
    /** The same object as pickerOptions. */
    public final PickerOptions options;

    public PeroidPickerBuilder(Context context, OnPeroidSelectListener listener) {
        pickerOptions = new PickerOptions(context);
        options = pickerOptions;
        pickerOptions.periodSelectListener = listener;
        pickerOptions.type = new boolean[]{true, true, true, false, false, false, true, true, true, false, false, false};
    }

    /** First and last selectable day. */
    public PeroidPickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        pickerOptions.startDate = startDate;
        pickerOptions.endDate = endDate;
        return this;
    }

    /** Same as setRangDate. */
    public PeroidPickerBuilder setRange(Calendar startDate, Calendar endDate) {
        return setRangDate(startDate, endDate);
    }

    /** Same as setRangDate. */
    public PeroidPickerBuilder setDateRange(Calendar startDate, Calendar endDate) {
        return setRangDate(startDate, endDate);
    }

    public PeroidPickerView build() {
        pickerOptions.resolve();
        return new PeroidPickerView(pickerOptions);
    }
}
