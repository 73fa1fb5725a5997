package com.selsatra.widget_wheel_picker.pickerview.view;

import com.selsatra.widget_wheel_picker.wheelview.listener.OnItemSelectedListener;

/**
 * Lunar mode: when the end month wheel moves, rebuilds the end wheels below it.
 */
class WheelPeroid$4 implements OnItemSelectedListener {
    public final WheelPeroid period;

    WheelPeroid$4(WheelPeroid period) {
        this.period = period;
    }

    @Override
    public void onItemSelected(int index) {
        period.resetLunarDays(period.startYear + period.wvEndYear.getCurrentItem(), period.wvEndMonth, period.wvEndDay);
        period.notifyChanged();
    }
}
