package com.selsatra.widget_wheel_picker.pickerview.view;

import com.selsatra.widget_wheel_picker.wheelview.listener.OnItemSelectedListener;

/**
 * Lunar mode: when the end year wheel moves, rebuilds the end wheels below it.
 */
class WheelPeroid$2 implements OnItemSelectedListener {
    public final WheelPeroid period;

    WheelPeroid$2(WheelPeroid period) {
        this.period = period;
    }

    @Override
    public void onItemSelected(int index) {
        period.resetLunarMonthsAndDays(period.startYear + index, period.wvEndMonth, period.wvEndDay);
        period.notifyChanged();
    }
}
