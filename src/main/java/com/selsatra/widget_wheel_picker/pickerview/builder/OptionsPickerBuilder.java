package com.selsatra.widget_wheel_picker.pickerview.builder;

import android.content.Context;

import com.selsatra.widget_wheel_picker.pickerview.configure.PickerOptions;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnOptionsSelectListener;

/**
 * Options for an OptionsPickerView: set the fields of pickerOptions, then pass it to the view.
 */
public class OptionsPickerBuilder {

    public final PickerOptions pickerOptions;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        pickerOptions = new PickerOptions(context);
        pickerOptions.optionsSelectListener = listener;
    }
}
