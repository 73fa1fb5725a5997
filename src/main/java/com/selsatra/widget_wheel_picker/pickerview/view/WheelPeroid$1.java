package com.selsatra.widget_wheel_picker.pickerview.view;

import com.selsatra.widget_wheel_picker.wheelview.listener.OnItemSelectedListener;

/**
 * Lunar mode: when the start year wheel moves, rebuilds the start wheels below it.
 */
class WheelPeroid$1 implements OnItemSelectedListener {
    public final WheelPeroid period;

    WheelPeroid$1(WheelPeroid period) {
        this.period = period;
    }

    @Override
    public void onItemSelected(int index) {
        period.resetLunarMonthsAndDays(period.startYear + index, period.wvStartMonth, period.wvStartDay);
        period.notifyChanged();
    }
}
