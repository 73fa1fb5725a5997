package com.selsatra.widget_wheel_picker.pickerview.view;

import com.selsatra.widget_wheel_picker.pickerview.listener.ISelectTimeCallback;

import java.text.ParseException;

/**
 * pickerView must be assigned before onTimeSelect runs. Both wheel texts are parsed, and a parse
 * failure is logged and returns early.
 */
class PeroidPickerView$1 implements ISelectTimeCallback {
    public PeroidPickerView pickerView;

    @Override
    public void onTimeSelect() {
        try {
            WheelTime.dateFormat.parse(pickerView.wheelPeriod.getStartTime());
            WheelTime.dateFormat.parse(pickerView.wheelPeriod.getEndTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        // no time-select listener is available here
        throw null;
    }
}
