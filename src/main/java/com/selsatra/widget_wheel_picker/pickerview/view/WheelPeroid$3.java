package com.selsatra.widget_wheel_picker.pickerview.view;

import com.selsatra.widget_wheel_picker.wheelview.listener.OnItemSelectedListener;

/**
 * Lunar mode: when the start month wheel moves, rebuilds the start wheels below it.
 */
class WheelPeroid$3 implements OnItemSelectedListener {
    public final WheelPeroid period;

    WheelPeroid$3(WheelPeroid period) {
        this.period = period;
    }

    @Override
    public void onItemSelected(int index) {
        period.resetLunarDays(period.startYear + period.wvStartYear.getCurrentItem(), period.wvStartMonth, period.wvStartDay);
        period.notifyChanged();
    }
}
