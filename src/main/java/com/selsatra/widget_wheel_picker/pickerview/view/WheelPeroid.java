package com.selsatra.widget_wheel_picker.pickerview.view;

import android.view.View;

import com.selsatra.widget_wheel_picker.pickerview.adapter.ArrayWheelAdapter;
import com.selsatra.widget_wheel_picker.pickerview.utils.ChinaDate;
import com.selsatra.widget_wheel_picker.pickerview.utils.LunarCalendar;
import com.selsatra.widget_wheel_picker.wheelview.listener.OnItemSelectedListener;
import com.selsatra.widget_wheel_picker.wheelview.view.WheelView;

/**
 * Two groups of time wheels, the start and the end of a period, over one range. PeroidPickerView
 * finds the wheels and sets them up; the range logic is WheelTime's. With lunarCalendar the year,
 * month and day wheels hold lunar names and the nested year and month listeners keep them
 * consistent.
 */
public class WheelPeroid extends WheelTime {

    public WheelView wvStartYear;
    public WheelView wvStartMonth;
    public WheelView wvStartDay;
    public WheelView wvStartHours;
    public WheelView wvStartMinutes;
    public WheelView wvStartSeconds;
    public WheelView wvEndYear;
    public WheelView wvEndMonth;
    public WheelView wvEndDay;
    public WheelView wvEndHours;
    public WheelView wvEndMinutes;
    public WheelView wvEndSeconds;

    public WheelPeroid(View view, boolean[] type, int gravity, int textSize) {
        super(view, type, gravity, textSize);
    }

    public WheelView[] allWheels() {
        return new WheelView[]{wvStartYear, wvStartMonth, wvStartDay, wvStartHours, wvStartMinutes, wvStartSeconds,
                wvEndYear, wvEndMonth, wvEndDay, wvEndHours, wvEndMinutes, wvEndSeconds};
    }

    /** Applies textSize to all twelve wheels. */
    public void setContentTextSize() {
        for (WheelView wheel : allWheels()) {
            wheel.setTextSize(textSize);
        }
    }

    /** The selected start as "year-month-day hour:minute:second", parsed by WheelTime.dateFormat. */
    public String getStartTime() {
        return periodTime(wvStartYear, wvStartMonth, wvStartDay, wvStartHours, wvStartMinutes, wvStartSeconds);
    }

    public String getEndTime() {
        return periodTime(wvEndYear, wvEndMonth, wvEndDay, wvEndHours, wvEndMinutes, wvEndSeconds);
    }

    public String periodTime(WheelView year, WheelView month, WheelView day,
                             WheelView hour, WheelView minute, WheelView second) {
        if (!lunarCalendar) {
            return timeOf(year, month, day, hour, minute, second);
        }
        int lunarYear = startYear + year.getCurrentItem();
        int leapMonth = ChinaDate.getLeapMonth(lunarYear);
        int monthItem = month.getCurrentItem();
        boolean isLeap = leapMonth != 0 && monthItem == leapMonth;
        int lunarMonth = leapMonth != 0 && monthItem >= leapMonth ? monthItem : monthItem + 1;
        int[] solar = LunarCalendar.lunarToSolar(lunarYear, lunarMonth, day.getCurrentItem() + 1, isLeap);
        return solar[0] + "-" + solar[1] + "-" + solar[2] + " "
                + valueOf(hour) + ":" + valueOf(minute) + ":" + valueOf(second);
    }

    /**
     * Lunar mode: the month wheel of lunarYear (leap month included) and the day wheel of the
     * selected month, keeping the selections where they still exist.
     */
    public void resetLunarMonthsAndDays(int lunarYear, WheelView monthWheel, WheelView dayWheel) {
        int monthItem = monthWheel.getCurrentItem();
        monthWheel.setAdapter(new ArrayWheelAdapter<>(ChinaDate.getMonths(lunarYear)));
        monthWheel.setCurrentItem(Math.min(monthItem, ChinaDate.getLeapMonth(lunarYear) != 0 ? 12 : 11));
        resetLunarDays(lunarYear, monthWheel, dayWheel);
    }

    public void resetLunarDays(int lunarYear, WheelView monthWheel, WheelView dayWheel) {
        int leapMonth = ChinaDate.getLeapMonth(lunarYear);
        int monthItem = monthWheel.getCurrentItem();
        int days;
        if (leapMonth != 0 && monthItem == leapMonth) {
            days = ChinaDate.getLeapMonthDays(lunarYear);
        } else {
            int lunarMonth = leapMonth != 0 && monthItem > leapMonth ? monthItem : monthItem + 1;
            days = ChinaDate.getMonthDays(lunarYear, lunarMonth);
        }
        int dayItem = dayWheel.getCurrentItem();
        dayWheel.setAdapter(new ArrayWheelAdapter<>(ChinaDate.getLunarDays(days)));
        dayWheel.setCurrentItem(Math.min(dayItem, days - 1));
    }

    /**
     * Lunar mode: when the start year wheel moves, rebuilds the start wheels below it.
     */
    static class StartYearSelectedListener implements OnItemSelectedListener {
        public final WheelPeroid period;

        StartYearSelectedListener(WheelPeroid period) {
            this.period = period;
        }

        @Override
        public void onItemSelected(int index) {
            period.resetLunarMonthsAndDays(period.startYear + index, period.wvStartMonth, period.wvStartDay);
            period.notifyChanged();
        }
    }

    /**
     * Lunar mode: when the end year wheel moves, rebuilds the end wheels below it.
     */
    static class EndYearSelectedListener implements OnItemSelectedListener {
        public final WheelPeroid period;

        EndYearSelectedListener(WheelPeroid period) {
            this.period = period;
        }

        @Override
        public void onItemSelected(int index) {
            period.resetLunarMonthsAndDays(period.startYear + index, period.wvEndMonth, period.wvEndDay);
            period.notifyChanged();
        }
    }

    /**
     * Lunar mode: when the start month wheel moves, rebuilds the start wheels below it.
     */
    static class StartMonthSelectedListener implements OnItemSelectedListener {
        public final WheelPeroid period;

        StartMonthSelectedListener(WheelPeroid period) {
            this.period = period;
        }

        @Override
        public void onItemSelected(int index) {
            period.resetLunarDays(period.startYear + period.wvStartYear.getCurrentItem(), period.wvStartMonth, period.wvStartDay);
            period.notifyChanged();
        }
    }

    /**
     * Lunar mode: when the end month wheel moves, rebuilds the end wheels below it.
     */
    static class EndMonthSelectedListener implements OnItemSelectedListener {
        public final WheelPeroid period;

        EndMonthSelectedListener(WheelPeroid period) {
            this.period = period;
        }

        @Override
        public void onItemSelected(int index) {
            period.resetLunarDays(period.startYear + period.wvEndYear.getCurrentItem(), period.wvEndMonth, period.wvEndDay);
            period.notifyChanged();
        }
    }
}
