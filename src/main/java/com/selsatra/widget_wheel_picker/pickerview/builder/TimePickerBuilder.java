/*
 * Collects a time picker's settings in a PickerOptions that starts with the listener and the date
 * wheels only, then hands it to a new TimePickerView.
 */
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

    public final PickerOptions options;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options = new PickerOptions(context);
        options.timeSelectListener = listener;
        // Year, month and day are on; hour, minute and second are off.
        options.type = new boolean[]{true, true, true, false, false, false};
    }

    /** First and last selectable day. */
    public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
        // The order is not checked here; TimePickerView's constructor throws when startDate is
        // later than endDate.
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerView build() {
        // There is no resolve() call here because TimePickerView's constructor calls it.
        return new TimePickerView(options);
    }
}
