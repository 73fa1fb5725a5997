package com.selsatra.widget_wheel_picker.pickerview.listener;

import android.view.View;

/**
 * The item indexes confirmed in an OptionsPickerView, one per wheel; v is the view the picker was
 * shown for.
 */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
