package com.selsatra.widget_wheel_picker.pickerview.view;

import android.view.View;

import com.selsatra.widget_wheel_picker.R;
import com.selsatra.widget_wheel_picker.pickerview.adapter.NumericWheelAdapter;
import com.selsatra.widget_wheel_picker.pickerview.listener.ISelectTimeCallback;
import com.selsatra.widget_wheel_picker.wheelview.adapter.WheelAdapter;
import com.selsatra.widget_wheel_picker.wheelview.listener.OnItemSelectedListener;
import com.selsatra.widget_wheel_picker.wheelview.view.WheelView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The year, month, day, hour, minute and second wheels of a time picker, kept within the range
 * startYear-startMonth-startDay to endYear-endMonth-endDay: the month wheel offers only the months
 * of the selected year inside the range, and the day wheel only the days of the selected month.
 * The helpers take the wheels as arguments, so WheelPeroid runs two such groups with them.
 */
public class WheelTime {

    /** Format of getTime(). */
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static final int DEFAULT_START_YEAR = 1900;
    public static final int DEFAULT_END_YEAR = 2100;
    /** Months of 31 and of 30 days, 1-based. */
    public static final List<String> MONTHS_BIG = Arrays.asList("1", "3", "5", "7", "8", "10", "12");
    public static final List<String> MONTHS_LITTLE = Arrays.asList("4", "6", "9", "11");

    public final View view;
    public boolean[] type;
    public int gravity;
    public int textSize;

    /** Selectable range; months are 1-based. */
    public int startYear = DEFAULT_START_YEAR;
    public int endYear = DEFAULT_END_YEAR;
    public int startMonth = 1;
    public int endMonth = 12;
    public int startDay = 1;
    public int endDay = 31;
    /** Selected year of the first group and of the second group (WheelPeroid's end). */
    public int currentStartYear;
    public int currentEndYear;
    public boolean lunarCalendar;

    public int dividerColor;
    public int dividerType;
    public float lineSpacingMultiplier;
    public int itemsVisible;
    public int textColorOut;
    public int textColorCenter;

    public ISelectTimeCallback selectChangeCallback;

    public WheelView wvYear;
    public WheelView wvMonth;
    public WheelView wvDay;
    public WheelView wvHours;
    public WheelView wvMinutes;
    public WheelView wvSeconds;

    public WheelTime(View view, boolean[] type, int gravity, int textSize) {
        this.view = view;
        this.type = type;
        this.gravity = gravity;
        this.textSize = textSize;
    }

    /** Takes the range from the two days; a null end keeps its current value. */
    public void setRangDate(Calendar startDate, Calendar endDate) {
        if (startDate != null) {
            startYear = startDate.get(Calendar.YEAR);
            startMonth = startDate.get(Calendar.MONTH) + 1;
            startDay = startDate.get(Calendar.DAY_OF_MONTH);
        }
        if (endDate != null) {
            endYear = endDate.get(Calendar.YEAR);
            endMonth = endDate.get(Calendar.MONTH) + 1;
            endDay = endDate.get(Calendar.DAY_OF_MONTH);
        }
    }

    /**
     * Builds the six wheels from R.id.year..second in view and selects the given time.
     *
     * @param month 0-based, as Calendar gives it
     */
    public void setPicker(int year, int month, int day, int hour, int minute, int second) {
        currentStartYear = year;
        wvYear = (WheelView) view.findViewById(R.id.year);
        initYearWheel(wvYear, year);
        wvMonth = (WheelView) view.findViewById(R.id.month);
        initMonthWheel(wvMonth, year, month);
        wvDay = (WheelView) view.findViewById(R.id.day);
        initDayWheel(wvDay, year, month, day, MONTHS_BIG, MONTHS_LITTLE);
        wvHours = initNumberWheel(R.id.hour, 0, 23, hour);
        wvMinutes = initNumberWheel(R.id.min, 0, 59, minute);
        wvSeconds = initNumberWheel(R.id.second, 0, 59, second);
        setYearListener(wvYear, wvMonth, wvDay, MONTHS_BIG, MONTHS_LITTLE, false);
        setMonthListener(wvMonth, wvDay, MONTHS_BIG, MONTHS_LITTLE, false);
        setChangedListener(wvDay);
        setChangedListener(wvHours);
        setChangedListener(wvMinutes);
        setChangedListener(wvSeconds);
        if (type.length != 6) {
            throw new IllegalArgumentException("type[] length is not 6");
        }
        WheelView[] wheels = wheels();
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheels[i].setTextSize(textSize);
        }
    }

    public WheelView initNumberWheel(int id, int min, int max, int value) {
        WheelView wheel = (WheelView) view.findViewById(id);
        wheel.setAdapter(new NumericWheelAdapter(min, max));
        wheel.setCurrentItem(value - min);
        wheel.setGravity(gravity);
        return wheel;
    }

    public WheelView[] wheels() {
        return new WheelView[]{wvYear, wvMonth, wvDay, wvHours, wvMinutes, wvSeconds};
    }

    /** The selected time as "year-month-day hour:minute:second", parsed by dateFormat. */
    public String getTime() {
        return timeOf(wvYear, wvMonth, wvDay, wvHours, wvMinutes, wvSeconds);
    }

    public static String timeOf(WheelView year, WheelView month, WheelView day,
                                WheelView hour, WheelView minute, WheelView second) {
        return valueOf(year) + "-" + valueOf(month) + "-" + valueOf(day) + " "
                + valueOf(hour) + ":" + valueOf(minute) + ":" + valueOf(second);
    }

    /** The number shown on the wheel's selected item. */
    public static int valueOf(WheelView wheel) {
        WheelAdapter adapter = wheel.getAdapter();
        if (adapter == null || adapter.getItemsCount() == 0) {
            return 0;
        }
        Object item = adapter.getItem(wheel.getCurrentItem());
        if (item instanceof Number) {
            return ((Number) item).intValue();
        }
        return Integer.parseInt(String.valueOf(item).trim());
    }

    public void initYearWheel(WheelView wheel, int year) {
        wheel.setAdapter(new NumericWheelAdapter(startYear, endYear));
        wheel.setCurrentItem(year - startYear);
        wheel.setGravity(gravity);
    }

    /** @param month 0-based */
    public void initMonthWheel(WheelView wheel, int year, int month) {
        int first = firstMonth(year);
        wheel.setAdapter(new NumericWheelAdapter(first, lastMonth(year)));
        wheel.setCurrentItem(month + 1 - first);
        wheel.setGravity(gravity);
    }

    /** @param month 0-based */
    public void initDayWheel(WheelView wheel, int year, int month, int day, List<String> bigMonths, List<String> littleMonths) {
        int first = firstDay(year, month + 1);
        wheel.setAdapter(new NumericWheelAdapter(first, lastDay(year, month + 1, bigMonths, littleMonths)));
        wheel.setCurrentItem(day - first);
        wheel.setGravity(gravity);
    }

    public int firstMonth(int year) {
        return year == startYear ? startMonth : 1;
    }

    public int lastMonth(int year) {
        return year == endYear ? endMonth : 12;
    }

    /** @param month 1-based */
    public int firstDay(int year, int month) {
        return year == startYear && month == startMonth ? startDay : 1;
    }

    /** @param month 1-based */
    public int lastDay(int year, int month, List<String> bigMonths, List<String> littleMonths) {
        int days;
        if (bigMonths.contains(String.valueOf(month))) {
            days = 31;
        } else if (littleMonths.contains(String.valueOf(month))) {
            days = 30;
        } else {
            boolean leapYear = (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
            days = leapYear ? 29 : 28;
        }
        return year == endYear && month == endMonth ? Math.min(days, endDay) : days;
    }

    /**
     * When the year wheel moves, rebuilds the month wheel for that year and the day wheel for the
     * month, keeping the selected month and day where the range allows.
     *
     * @param isEnd the wheels are WheelPeroid's end group
     */
    public void setYearListener(final WheelView yearWheel, final WheelView monthWheel, final WheelView dayWheel,
                                final List<String> bigMonths, final List<String> littleMonths, final boolean isEnd) {
        yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int year = valueOf(yearWheel);
                if (isEnd) {
                    currentEndYear = year;
                } else {
                    currentStartYear = year;
                }
                int month = valueOf(monthWheel);
                int first = firstMonth(year);
                int last = lastMonth(year);
                monthWheel.setAdapter(new NumericWheelAdapter(first, last));
                monthWheel.setCurrentItem(Math.min(Math.max(month, first), last) - first);
                resetDays(year, valueOf(monthWheel), dayWheel, bigMonths, littleMonths);
                notifyChanged();
            }
        });
    }

    /**
     * When the month wheel moves, rebuilds the day wheel for that month.
     */
    public void setMonthListener(final WheelView monthWheel, final WheelView dayWheel,
                                 final List<String> bigMonths, final List<String> littleMonths, final boolean isEnd) {
        monthWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                int year = isEnd ? currentEndYear : currentStartYear;
                resetDays(year, valueOf(monthWheel), dayWheel, bigMonths, littleMonths);
                notifyChanged();
            }
        });
    }

    /** @param month 1-based */
    public void resetDays(int year, int month, WheelView dayWheel, List<String> bigMonths, List<String> littleMonths) {
        int day = valueOf(dayWheel);
        int first = firstDay(year, month);
        int last = lastDay(year, month, bigMonths, littleMonths);
        dayWheel.setAdapter(new NumericWheelAdapter(first, last));
        dayWheel.setCurrentItem(Math.min(Math.max(day, first), last) - first);
    }

    public void setChangedListener(WheelView wheel) {
        wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                notifyChanged();
            }
        });
    }

    public void notifyChanged() {
        if (selectChangeCallback != null) {
            selectChangeCallback.onTimeSelect();
        }
    }

    /** Applies the look fields above, and the given labels, to the wheels. */
    public void applyStyle(WheelView[] wheels, String[] labels, boolean cyclic, boolean alphaGradient) {
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = wheels[i];
            wheel.setLabel(labels[i % labels.length]);
            wheel.setCyclic(cyclic);
            wheel.setDividerColor(dividerColor);
            wheel.setDividerType(dividerType);
            wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
            wheel.setItemVisibleCount(itemsVisible);
            wheel.setTextColorOut(textColorOut);
            wheel.setTextColorCenter(textColorCenter);
            wheel.alphaGradient = alphaGradient;
        }
    }
}
