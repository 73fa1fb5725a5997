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

    public final PickerOptions options;

    public PeroidPickerBuilder(Context context, OnPeroidSelectListener listener) {
        options = new PickerOptions(context);
        options.periodSelectListener = listener;
        options.type = new boolean[]{true, true, true, false, false, false, true, true, true, false, false, false};
    }

    /** First and last selectable day. */
    public PeroidPickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public PeroidPickerView build() {
        // PeroidPickerView reads the options as they are; Time and Options pickers resolve them
        // themselves.
        options.resolve();
        return new PeroidPickerView(options);
    }
}
