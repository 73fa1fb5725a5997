package com.selsatra.widget_wheel_picker.pickerview.builder;

import android.content.Context;

import com.selsatra.widget_wheel_picker.pickerview.configure.PickerOptions;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnTimeSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.TimePickerView;

import java.util.Calendar;

/**
 * Starts a TimePickerView: set the fields of options, then build().
 */
public class TimePickerBuilder {

    public final PickerOptions pickerOptions;
    /** The same object as pickerOptions. */
    public final PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        pickerOptions = new PickerOptions(context);
        options = pickerOptions;
        pickerOptions.timeSelectListener = listener;
        pickerOptions.type = new boolean[]{true, true, true, false, false, false};
    }

    /** First and last selectable day. */
    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        pickerOptions.startDate = startDate;
        pickerOptions.endDate = endDate;
        return this;
    }

    public TimePickerView build() {
        pickerOptions.resolve();
        return new TimePickerView(pickerOptions);
    }
}
