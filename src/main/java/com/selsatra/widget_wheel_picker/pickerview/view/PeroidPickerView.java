/*
 * Builds a dialog for picking a time period with twelve wheels: a start and an end wheel for each
 * of year, month, day, hour, minute and second. The constructor inflates the layout, styles the
 * top bar and wraps the wheel container in a WheelPeroid. It then calls clampDateRange, which
 * writes the allowed range into that WheelPeroid and may replace the preselected dates in
 * PickerOptions, and only afterwards reads those dates to place the wheels. PickerOptions is
 * therefore shared state that clampDateRange changes and the constructor reads back. onClick turns
 * the confirmed start and end text into Date objects for the period-select listener and then
 * closes the dialog.
 */
package com.selsatra.widget_wheel_picker.pickerview.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.widget_wheel_picker.R;
import com.selsatra.widget_wheel_picker.pickerview.adapter.ArrayWheelAdapter;
import com.selsatra.widget_wheel_picker.pickerview.configure.PickerOptions;
import com.selsatra.widget_wheel_picker.pickerview.listener.ISelectTimeCallback;
import com.selsatra.widget_wheel_picker.pickerview.utils.ChinaDate;
import com.selsatra.widget_wheel_picker.pickerview.utils.LunarCalendar;
import com.selsatra.widget_wheel_picker.wheelview.view.WheelView;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择器
 */
public class PeroidPickerView extends BasePickerView implements View.OnClickListener {
    /**
     * Holds all twelve WheelView references and the range fields (startYear, startMonth, startDay,
     * endYear, endMonth, endDay) that clampDateRange writes, plus copies of the styling values
     * applied below. The nested callback class reaches it through its pickerView field.
     */
    public WheelPeroid wheelPeriod;
    /**
     * onClick routes on these exact tag strings. The cancel button is given a literal tag that
     * matches neither constant, so for cancel onClick only dismisses.
     */
    private static final String SUBMIT = "submit";
    private static final String TITLE = "title";

    /**
     * Answers from the cyclic flag of the options this picker was built with.
     */
    @Override
    public boolean isCyclic() {
        return pickerOptions.cyclic;
    }

    /**
     * Builds the whole picker in one pass, and the order of steps matters. wheelPeriod must exist
     * before clampDateRange runs, because that method reads and writes its range fields.
     * clampDateRange must run before the selected dates are read, because it may replace them.
     * Listeners are attached only after every wheel has been found and filled.
     */
    public PeroidPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        // Stored before anything else because clampDateRange and onClick read the options through
        // this field, not through the constructor parameter.
        this.pickerOptions = pickerOptions;

        Context context = pickerOptions.context;
        // Base-class dialog setup, done before the layout below is inflated into contentContainer.
        setDialogOutSideCancelable();
        initViews();
        initAnim();

        // The findViewById calls that follow rely on this layout being attached first; they look
        // up the title, top bar, divider, both buttons and the wheel container by id.
        LayoutInflater.from(context).inflate(R.layout.pickerview_period, contentContainer);
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        LinearLayout rv_topbar = (LinearLayout) findViewById(R.id.rv_topbar);
        View topbar_divider = findViewById(R.id.topbar_divider);
        Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
        Button btnCancel = (Button) findViewById(R.id.btnCancel);
        // These tags drive onClick. The submit tag reports the period and the title tag has an
        // empty branch. Both of those, and the cancel tag, end in the same dismiss call.
        btnSubmit.setTag(SUBMIT);
        btnCancel.setTag("cancel");
        btnSubmit.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvTitle.setTag(TITLE);
        tvTitle.setOnClickListener(this);
        // A null or zero-length textContentConfirm falls back to the packaged submit string, since
        // TextUtils.isEmpty treats both the same. The cancel text always comes from resources.
        btnSubmit.setText(TextUtils.isEmpty(pickerOptions.textContentConfirm) ? context.getResources().getString(R.string.pickerview_submit) : pickerOptions.textContentConfirm);
        btnCancel.setText(context.getResources().getString(R.string.pickerview_cancel));
        // An unset title shows as blank text.
        tvTitle.setText(TextUtils.isEmpty(pickerOptions.textContentTitle) ? "" : pickerOptions.textContentTitle);
        btnSubmit.setTextColor(pickerOptions.textColorConfirm);
        btnCancel.setTextColor(pickerOptions.textColorCancel);
        tvTitle.setTextColor(pickerOptions.textColorTitle);
        // The background drawable is cleared before the solid titleBackgroundColor is set, so only
        // the colour shows. The compound drawables are cleared too, leaving the title as text
        // only.
        tvTitle.setBackground(null);
        tvTitle.setBackgroundColor(pickerOptions.titleBackgroundColor);
        tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        rv_topbar.setBackgroundColor(pickerOptions.topbarBackgroundColor);
        topbar_divider.setBackgroundColor(0xFFF5F5F5);
        btnSubmit.setTextSize(pickerOptions.textSizeSubmitCancel);
        btnCancel.setTextSize(pickerOptions.textSizeSubmitCancel);
        tvTitle.setTextSize(pickerOptions.textSizeTitle);

        LinearLayout timepickerView = (LinearLayout) findViewById(R.id.timepicker);
        // The same container is handed to a new WheelPeroid, together with the type flags, centre
        // gravity and content text size. All later wheel lookups go through wheelPeriod.view.
        timepickerView.setBackgroundColor(pickerOptions.wheelBackgroundColor);
        // -----时间轮
        wheelPeriod = new WheelPeroid(timepickerView, pickerOptions.type, Gravity.CENTER, pickerOptions.textSizeContent);
        // Setting this flag decides the calendar branch further down and whether unit labels are
        // added afterwards; with false, the Gregorian wheels are built.
        wheelPeriod.lunarCalendar = false;

        // Validates the configured bounds, and every path then reaches clampDateRange; the paths
        // differ only in their checks. With both bounds, a start later than the end in
        // milliseconds throws, for example a start one day after the end. With only a start, a
        // year below 1900 throws. With only an end, a year above 2100 throws. With neither, there
        // is nothing to check.
        if (pickerOptions.startDate != null && pickerOptions.endDate != null) {
            if (pickerOptions.startDate.getTimeInMillis() > pickerOptions.endDate.getTimeInMillis()) {
                throw new IllegalArgumentException("startDate can't be later than endDate");
            } else {
                clampDateRange();
            }
        } else if (pickerOptions.startDate != null) {
            if (pickerOptions.startDate.get(Calendar.YEAR) < 1900) {
                throw new IllegalArgumentException("The startDate can not as early as 1900");
            } else {
                clampDateRange();
            }
        } else if (pickerOptions.endDate != null) {
            if (pickerOptions.endDate.get(Calendar.YEAR) > 2100) {
                throw new IllegalArgumentException("The endDate should not be later than 2100");
            } else {
                clampDateRange();
            }
        } else {
            clampDateRange();
        }

        //设置默认时间
        Calendar calendar = Calendar.getInstance();
        // Now is read once, so every fallback field on both the start and the end side comes from
        // the same instant.
        calendar.setTimeInMillis(System.currentTimeMillis());
        //设置开始选中时间
        int startYear;
        // A side falls back to now when its selected date is still null after clampDateRange. That
        // happens when neither a valid selection nor a matching bound supplied one.
        int startMonth;
        int startDay;
        int startHour;
        int startMinute;
        int startSecond;
        // Calendar.MONTH is zero-based (January is 0) and is kept that way for initMonthWheel and
        // initDayWheel. The range fields written in clampDateRange use 1-based months instead.
        if (pickerOptions.startSelectedDate == null) {//未设置
            startYear = calendar.get(Calendar.YEAR);
            startMonth = calendar.get(Calendar.MONTH);
            startDay = calendar.get(Calendar.DAY_OF_MONTH);
            startHour = calendar.get(Calendar.HOUR_OF_DAY);
            startMinute = calendar.get(Calendar.MINUTE);
            startSecond = calendar.get(Calendar.SECOND);
        } else {
            // HOUR_OF_DAY gives 0 to 23, the same range the hour wheels are filled with, so the
            // hour can be selected directly.
            startYear = pickerOptions.startSelectedDate.get(Calendar.YEAR);
            startMonth = pickerOptions.startSelectedDate.get(Calendar.MONTH);
            startDay = pickerOptions.startSelectedDate.get(Calendar.DAY_OF_MONTH);
            startHour = pickerOptions.startSelectedDate.get(Calendar.HOUR_OF_DAY);
            startMinute = pickerOptions.startSelectedDate.get(Calendar.MINUTE);
            startSecond = pickerOptions.startSelectedDate.get(Calendar.SECOND);
        }
        //设置结束选中时间
        int endYear;
        // The end side is resolved independently of the start side. When both fall back, start and
        // end open on the same instant.
        int endMonth;
        int endDay;
        int endHour;
        int endMinute;
        int endSecond;
        if (pickerOptions.endSelectedDate == null) {//未设置
            endYear = calendar.get(Calendar.YEAR);
            endMonth = calendar.get(Calendar.MONTH);
            endDay = calendar.get(Calendar.DAY_OF_MONTH);
            endHour = calendar.get(Calendar.HOUR_OF_DAY);
            endMinute = calendar.get(Calendar.MINUTE);
            endSecond = calendar.get(Calendar.SECOND);
        } else {
            endYear = pickerOptions.endSelectedDate.get(Calendar.YEAR);
            endMonth = pickerOptions.endSelectedDate.get(Calendar.MONTH);
            endDay = pickerOptions.endSelectedDate.get(Calendar.DAY_OF_MONTH);
            endHour = pickerOptions.endSelectedDate.get(Calendar.HOUR_OF_DAY);
            endMinute = pickerOptions.endSelectedDate.get(Calendar.MINUTE);
            endSecond = pickerOptions.endSelectedDate.get(Calendar.SECOND);
        }

        if (wheelPeriod.lunarCalendar) {
            // 农历
            int[] lunarStart = LunarCalendar.solarToLunar(startYear, startMonth + 1, startDay);
            int[] lunarEnd = LunarCalendar.solarToLunar(endYear, endMonth + 1, endDay);
            int lunarStartYear = lunarStart[0];
            int lunarStartMonth = lunarStart[1] - 1;
            int lunarStartDay = lunarStart[2];
            boolean startIsLeapMonth = lunarStart[3] == 1;
            int lunarEndYear = lunarEnd[0];
            int lunarEndMonth = lunarEnd[1] - 1;
            int lunarEndDay = lunarEnd[2];
            boolean endIsLeapMonth = lunarEnd[3] == 1;

            wheelPeriod.wvStartYear = (WheelView) wheelPeriod.view.findViewById(R.id.startyear);
            wheelPeriod.wvStartYear.setAdapter(new ArrayWheelAdapter<>(ChinaDate.getYears(wheelPeriod.startYear, wheelPeriod.endYear)));
            wheelPeriod.wvStartYear.setLabel("");
            wheelPeriod.wvStartYear.setCurrentItem(lunarStartYear - wheelPeriod.startYear);
            wheelPeriod.wvStartYear.setGravity(wheelPeriod.gravity);

            wheelPeriod.wvEndYear = (WheelView) wheelPeriod.view.findViewById(R.id.endyear);
            wheelPeriod.wvEndYear.setAdapter(new ArrayWheelAdapter<>(ChinaDate.getYears(wheelPeriod.startYear, wheelPeriod.endYear)));
            wheelPeriod.wvEndYear.setLabel("");
            wheelPeriod.wvEndYear.setCurrentItem(lunarEndYear - wheelPeriod.startYear);
            wheelPeriod.wvEndYear.setGravity(wheelPeriod.gravity);

            wheelPeriod.wvStartMonth = (WheelView) wheelPeriod.view.findViewById(R.id.startmonth);
            wheelPeriod.wvStartMonth.setAdapter(new ArrayWheelAdapter<>(ChinaDate.getMonths(lunarStartYear)));
            wheelPeriod.wvStartMonth.setLabel("");
            int leapMonth = ChinaDate.getLeapMonth(lunarStartYear);
            // 闰月之后的月份位置要后移一位
            if (leapMonth != 0 && (lunarStartMonth > leapMonth - 1 || startIsLeapMonth)) {
                wheelPeriod.wvStartMonth.setCurrentItem(lunarStartMonth + 1);
            } else {
                wheelPeriod.wvStartMonth.setCurrentItem(lunarStartMonth);
            }
            wheelPeriod.wvStartMonth.setGravity(wheelPeriod.gravity);

            wheelPeriod.wvEndMonth = (WheelView) wheelPeriod.view.findViewById(R.id.endmonth);
            wheelPeriod.wvEndMonth.setAdapter(new ArrayWheelAdapter<>(ChinaDate.getMonths(lunarEndYear)));
            wheelPeriod.wvEndMonth.setLabel("");
            if (leapMonth != 0 && (lunarEndMonth > leapMonth - 1 || endIsLeapMonth)) {
                wheelPeriod.wvEndMonth.setCurrentItem(lunarEndMonth + 1);
            } else {
                wheelPeriod.wvEndMonth.setCurrentItem(lunarEndMonth);
            }
            wheelPeriod.wvEndMonth.setGravity(wheelPeriod.gravity);

            wheelPeriod.wvStartDay = (WheelView) wheelPeriod.view.findViewById(R.id.startday);
            if (ChinaDate.getLeapMonth(lunarStartYear) == 0) {
                wheelPeriod.wvStartDay.setAdapter(new ArrayWheelAdapter<>(ChinaDate.getLunarDays(ChinaDate.getMonthDays(lunarStartYear, lunarStartMonth))));
            } else {
                wheelPeriod.wvStartDay.setAdapter(new ArrayWheelAdapter<>(ChinaDate.getLunarDays(ChinaDate.getLeapMonthDays(lunarStartYear))));
            }
            wheelPeriod.wvStartDay.setLabel("");
            wheelPeriod.wvStartDay.setCurrentItem(lunarStartDay - 1);
            wheelPeriod.wvStartDay.setGravity(wheelPeriod.gravity);

            wheelPeriod.wvEndDay = (WheelView) wheelPeriod.view.findViewById(R.id.endday);
            if (ChinaDate.getLeapMonth(lunarEndYear) == 0) {
                wheelPeriod.wvEndDay.setAdapter(new ArrayWheelAdapter<>(ChinaDate.getLunarDays(ChinaDate.getMonthDays(lunarEndYear, lunarEndMonth))));
            } else {
                wheelPeriod.wvEndDay.setAdapter(new ArrayWheelAdapter<>(ChinaDate.getLunarDays(ChinaDate.getLeapMonthDays(lunarEndYear))));
            }
            wheelPeriod.wvEndDay.setLabel("");
            wheelPeriod.wvEndDay.setCurrentItem(lunarEndDay - 1);
            wheelPeriod.wvEndDay.setGravity(wheelPeriod.gravity);

            wheelPeriod.wvStartHours = (WheelView) wheelPeriod.view.findViewById(R.id.starthour);
            ConsultDateFormatter.setNumericAdapter(0, 23, wheelPeriod.wvStartHours);
            wheelPeriod.wvStartHours.setCurrentItem(startHour);
            wheelPeriod.wvStartHours.setGravity(wheelPeriod.gravity);

            wheelPeriod.wvEndHours = (WheelView) wheelPeriod.view.findViewById(R.id.endhour);
            ConsultDateFormatter.setNumericAdapter(0, 23, wheelPeriod.wvEndHours);
            wheelPeriod.wvEndHours.setCurrentItem(endHour);
            wheelPeriod.wvEndHours.setGravity(wheelPeriod.gravity);

            wheelPeriod.wvStartMinutes = (WheelView) wheelPeriod.view.findViewById(R.id.startmin);
            ConsultDateFormatter.setNumericAdapter(0, 59, wheelPeriod.wvStartMinutes);
            wheelPeriod.wvStartMinutes.setCurrentItem(startMinute);
            wheelPeriod.wvStartMinutes.setGravity(wheelPeriod.gravity);

            wheelPeriod.wvEndMinutes = (WheelView) wheelPeriod.view.findViewById(R.id.endmin);
            ConsultDateFormatter.setNumericAdapter(0, 59, wheelPeriod.wvEndMinutes);
            wheelPeriod.wvEndMinutes.setCurrentItem(endMinute);
            wheelPeriod.wvEndMinutes.setGravity(wheelPeriod.gravity);

            wheelPeriod.wvStartSeconds = (WheelView) wheelPeriod.view.findViewById(R.id.startsecond);
            ConsultDateFormatter.setNumericAdapter(0, 59, wheelPeriod.wvStartSeconds);
            wheelPeriod.wvStartSeconds.setCurrentItem(startMinute);
            wheelPeriod.wvStartSeconds.setGravity(wheelPeriod.gravity);

            wheelPeriod.wvEndSeconds = (WheelView) wheelPeriod.view.findViewById(R.id.endsecond);
            ConsultDateFormatter.setNumericAdapter(0, 59, wheelPeriod.wvEndSeconds);
            wheelPeriod.wvEndSeconds.setCurrentItem(endMinute);
            wheelPeriod.wvEndSeconds.setGravity(wheelPeriod.gravity);

            wheelPeriod.wvStartYear.setOnItemSelectedListener(new WheelPeroid.StartYearSelectedListener(wheelPeriod));
            wheelPeriod.wvEndYear.setOnItemSelectedListener(new WheelPeroid.EndYearSelectedListener(wheelPeriod));
            wheelPeriod.wvStartMonth.setOnItemSelectedListener(new WheelPeroid.StartMonthSelectedListener(wheelPeriod));
            wheelPeriod.wvEndMonth.setOnItemSelectedListener(new WheelPeroid.EndMonthSelectedListener(wheelPeriod));
            wheelPeriod.setChangedListener(wheelPeriod.wvStartDay);
            wheelPeriod.setChangedListener(wheelPeriod.wvStartHours);
            wheelPeriod.setChangedListener(wheelPeriod.wvStartMinutes);
            wheelPeriod.setChangedListener(wheelPeriod.wvStartSeconds);
            wheelPeriod.setChangedListener(wheelPeriod.wvEndDay);
            wheelPeriod.setChangedListener(wheelPeriod.wvEndHours);
            wheelPeriod.setChangedListener(wheelPeriod.wvEndMinutes);
            wheelPeriod.setChangedListener(wheelPeriod.wvEndSeconds);

            if (wheelPeriod.type.length != 12) {
                throw new RuntimeException("type[] length is not 12");
            }
            wheelPeriod.wvStartYear.setVisibility(wheelPeriod.type[0] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvStartMonth.setVisibility(wheelPeriod.type[1] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvStartDay.setVisibility(wheelPeriod.type[2] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvStartHours.setVisibility(wheelPeriod.type[3] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvStartMinutes.setVisibility(wheelPeriod.type[4] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvStartSeconds.setVisibility(wheelPeriod.type[5] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvEndYear.setVisibility(wheelPeriod.type[6] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvEndMonth.setVisibility(wheelPeriod.type[7] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvEndDay.setVisibility(wheelPeriod.type[8] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvEndHours.setVisibility(wheelPeriod.type[9] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvEndMinutes.setVisibility(wheelPeriod.type[10] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvEndSeconds.setVisibility(wheelPeriod.type[11] ? View.VISIBLE : View.GONE);
            wheelPeriod.setContentTextSize();
        } else {
            // 公历, 大小月
            String[] months_big = {"1", "3", "5", "7", "8", "10", "12"};
            // Month numbers as text, 1-based: the first list holds the 31-day months and the
            // second the 30-day months, and February is in neither. Both lists go to initDayWheel,
            // setYearListener and setMonthListener wherever a day wheel is sized.
            String[] months_little = {"4", "6", "9", "11"};
            List<String> list_big = Arrays.asList(months_big);
            List<String> list_little = Arrays.asList(months_little);
            // The selected years are recorded on WheelPeroid before its wheels are built and its
            // listeners attached, starting from the same values used for the initial positions.
            wheelPeriod.currentStartYear = startYear;
            wheelPeriod.currentEndYear = endYear;

            wheelPeriod.wvStartYear = (WheelView) wheelPeriod.view.findViewById(R.id.startyear);
            // The start and end wheels go through the same helpers and differ only in the wheel
            // and the values passed. initYearWheel receives the year value itself.
            wheelPeriod.initYearWheel(wheelPeriod.wvStartYear, startYear);
            wheelPeriod.wvEndYear = (WheelView) wheelPeriod.view.findViewById(R.id.endyear);
            wheelPeriod.initYearWheel(wheelPeriod.wvEndYear, endYear);
            wheelPeriod.wvStartMonth = (WheelView) wheelPeriod.view.findViewById(R.id.startmonth);
            wheelPeriod.initMonthWheel(wheelPeriod.wvStartMonth, startYear, startMonth);
            wheelPeriod.wvEndMonth = (WheelView) wheelPeriod.view.findViewById(R.id.endmonth);
            wheelPeriod.initMonthWheel(wheelPeriod.wvEndMonth, endYear, endMonth);
            wheelPeriod.wvStartDay = (WheelView) wheelPeriod.view.findViewById(R.id.startday);
            // The day wheels are set up after the year and month wheels and receive the year, the
            // zero-based month and both month-length lists along with the day.
            wheelPeriod.initDayWheel(wheelPeriod.wvStartDay, startYear, startMonth, startDay, list_big, list_little);
            wheelPeriod.wvEndDay = (WheelView) wheelPeriod.view.findViewById(R.id.endday);
            wheelPeriod.initDayWheel(wheelPeriod.wvEndDay, endYear, endMonth, endDay, list_big, list_little);

            // Each time wheel is kept both in a local and on WheelPeroid.
            // setNumericAdapterAndSelect fills it with the given bounds (0 and 23 for hours, 0 and
            // 59 for minutes and seconds) and selects the preset value.
            WheelView wvStartHours = (WheelView) wheelPeriod.view.findViewById(R.id.starthour);
            wheelPeriod.wvStartHours = wvStartHours;
            ConsultDateFormatter.setNumericAdapterAndSelect(0, 23, wvStartHours, startHour);
            wvStartHours.setGravity(wheelPeriod.gravity);
            WheelView wvEndHours = (WheelView) wheelPeriod.view.findViewById(R.id.endhour);
            wheelPeriod.wvEndHours = wvEndHours;
            ConsultDateFormatter.setNumericAdapterAndSelect(0, 23, wvEndHours, endHour);
            wvEndHours.setGravity(wheelPeriod.gravity);
            WheelView wvStartMinutes = (WheelView) wheelPeriod.view.findViewById(R.id.startmin);
            wheelPeriod.wvStartMinutes = wvStartMinutes;
            ConsultDateFormatter.setNumericAdapterAndSelect(0, 59, wvStartMinutes, startMinute);
            wvStartMinutes.setGravity(wheelPeriod.gravity);
            WheelView wvEndMinutes = (WheelView) wheelPeriod.view.findViewById(R.id.endmin);
            wheelPeriod.wvEndMinutes = wvEndMinutes;
            ConsultDateFormatter.setNumericAdapterAndSelect(0, 59, wvEndMinutes, endMinute);
            wvEndMinutes.setGravity(wheelPeriod.gravity);
            WheelView wvStartSeconds = (WheelView) wheelPeriod.view.findViewById(R.id.startsecond);
            wheelPeriod.wvStartSeconds = wvStartSeconds;
            ConsultDateFormatter.setNumericAdapterAndSelect(0, 59, wvStartSeconds, startSecond);
            wvStartSeconds.setGravity(wheelPeriod.gravity);
            WheelView wvEndSeconds = (WheelView) wheelPeriod.view.findViewById(R.id.endsecond);
            wheelPeriod.wvEndSeconds = wvEndSeconds;
            ConsultDateFormatter.setNumericAdapterAndSelect(0, 59, wvEndSeconds, endSecond);
            wvEndSeconds.setGravity(wheelPeriod.gravity);

            // Wired only after every wheel exists, because each year listener is handed its month
            // and day wheels. The last argument is false for the start side and true for the end
            // side, so one helper serves both.
            wheelPeriod.setYearListener(wheelPeriod.wvStartYear, wheelPeriod.wvStartMonth, wheelPeriod.wvStartDay, list_big, list_little, false);
            wheelPeriod.setYearListener(wheelPeriod.wvEndYear, wheelPeriod.wvEndMonth, wheelPeriod.wvEndDay, list_big, list_little, true);
            wheelPeriod.setMonthListener(wheelPeriod.wvStartMonth, wheelPeriod.wvStartDay, list_big, list_little, false);
            wheelPeriod.setMonthListener(wheelPeriod.wvEndMonth, wheelPeriod.wvEndDay, list_big, list_little, true);
            // The day and time wheels get a plain change listener; the year and month wheels
            // received theirs just above.
            wheelPeriod.setChangedListener(wheelPeriod.wvStartDay);
            wheelPeriod.setChangedListener(wheelPeriod.wvStartHours);
            wheelPeriod.setChangedListener(wheelPeriod.wvStartMinutes);
            wheelPeriod.setChangedListener(wheelPeriod.wvStartSeconds);
            wheelPeriod.setChangedListener(wheelPeriod.wvEndDay);
            wheelPeriod.setChangedListener(wheelPeriod.wvEndHours);
            wheelPeriod.setChangedListener(wheelPeriod.wvEndMinutes);
            wheelPeriod.setChangedListener(wheelPeriod.wvEndSeconds);

            // type holds one visibility flag per wheel. Indices 0 to 5 are start year, month, day,
            // hour, minute and second, and 6 to 11 are the same for the end. Any other length
            // throws here, after the wheels are already built and wired. For example, true at 0 to
            // 2 and 6 to 8 with false elsewhere shows two date pickers and no time.
            if (wheelPeriod.type.length != 12) {
                throw new IllegalArgumentException("type[] length is not 12");
            }
            wheelPeriod.wvStartYear.setVisibility(wheelPeriod.type[0] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvStartMonth.setVisibility(wheelPeriod.type[1] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvStartDay.setVisibility(wheelPeriod.type[2] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvStartHours.setVisibility(wheelPeriod.type[3] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvStartMinutes.setVisibility(wheelPeriod.type[4] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvStartSeconds.setVisibility(wheelPeriod.type[5] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvEndYear.setVisibility(wheelPeriod.type[6] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvEndMonth.setVisibility(wheelPeriod.type[7] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvEndDay.setVisibility(wheelPeriod.type[8] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvEndHours.setVisibility(wheelPeriod.type[9] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvEndMinutes.setVisibility(wheelPeriod.type[10] ? View.VISIBLE : View.GONE);
            wheelPeriod.wvEndSeconds.setVisibility(wheelPeriod.type[11] ? View.VISIBLE : View.GONE);
            wheelPeriod.setContentTextSize();
        }

        // 公历时显示单位
        if (!wheelPeriod.lunarCalendar) {
            // Unit labels come from string resources through the container's context, so they
            // follow the app's locale resources.
            wheelPeriod.wvStartYear.setLabel(wheelPeriod.view.getContext().getString(R.string.pickerview_year));
            wheelPeriod.wvEndYear.setLabel(wheelPeriod.view.getContext().getString(R.string.pickerview_year));
            wheelPeriod.wvStartMonth.setLabel(wheelPeriod.view.getContext().getString(R.string.pickerview_month));
            wheelPeriod.wvEndMonth.setLabel(wheelPeriod.view.getContext().getString(R.string.pickerview_month));
            wheelPeriod.wvStartDay.setLabel(wheelPeriod.view.getContext().getString(R.string.pickerview_day));
            wheelPeriod.wvEndDay.setLabel(wheelPeriod.view.getContext().getString(R.string.pickerview_day));
            wheelPeriod.wvStartHours.setLabel(wheelPeriod.view.getContext().getString(R.string.pickerview_hours));
            wheelPeriod.wvEndHours.setLabel(wheelPeriod.view.getContext().getString(R.string.pickerview_hours));
            wheelPeriod.wvStartMinutes.setLabel(wheelPeriod.view.getContext().getString(R.string.pickerview_minutes));
            wheelPeriod.wvEndMinutes.setLabel(wheelPeriod.view.getContext().getString(R.string.pickerview_minutes));
            wheelPeriod.wvStartSeconds.setLabel(wheelPeriod.view.getContext().getString(R.string.pickerview_seconds));
            wheelPeriod.wvEndSeconds.setLabel(wheelPeriod.view.getContext().getString(R.string.pickerview_seconds));
        }

        // From here on every styling value is applied to all twelve wheels in start-then-end
        // order. Hidden wheels are styled as well, since visibility is not consulted.
        wheelPeriod.wvStartDay.setTextXOffset(0);
        wheelPeriod.wvStartMonth.setTextXOffset(0);
        wheelPeriod.wvStartYear.setTextXOffset(0);
        wheelPeriod.wvStartHours.setTextXOffset(0);
        wheelPeriod.wvStartMinutes.setTextXOffset(0);
        wheelPeriod.wvStartSeconds.setTextXOffset(0);
        wheelPeriod.wvEndDay.setTextXOffset(0);
        wheelPeriod.wvEndMonth.setTextXOffset(0);
        wheelPeriod.wvEndYear.setTextXOffset(0);
        wheelPeriod.wvEndHours.setTextXOffset(0);
        wheelPeriod.wvEndMinutes.setTextXOffset(0);
        wheelPeriod.wvEndSeconds.setTextXOffset(0);
        setOutSideCancelable(true);
        // 设置是否循环滚动
        wheelPeriod.wvStartYear.setCyclic(false);
        wheelPeriod.wvStartMonth.setCyclic(false);
        wheelPeriod.wvStartDay.setCyclic(false);
        wheelPeriod.wvStartHours.setCyclic(false);
        wheelPeriod.wvStartMinutes.setCyclic(false);
        wheelPeriod.wvStartSeconds.setCyclic(false);
        wheelPeriod.wvEndYear.setCyclic(false);
        wheelPeriod.wvEndMonth.setCyclic(false);
        wheelPeriod.wvEndDay.setCyclic(false);
        wheelPeriod.wvEndHours.setCyclic(false);
        wheelPeriod.wvEndMinutes.setCyclic(false);
        wheelPeriod.wvEndSeconds.setCyclic(false);
        //设置分割线的颜色
        wheelPeriod.dividerColor = pickerOptions.dividerColor;
        // Each styling value is first copied onto a WheelPeroid field and then pushed to every
        // wheel, so wheelPeriod keeps the value as well as the wheels.
        wheelPeriod.wvStartDay.setDividerColor(wheelPeriod.dividerColor);
        wheelPeriod.wvStartMonth.setDividerColor(wheelPeriod.dividerColor);
        wheelPeriod.wvStartYear.setDividerColor(wheelPeriod.dividerColor);
        wheelPeriod.wvStartHours.setDividerColor(wheelPeriod.dividerColor);
        wheelPeriod.wvStartMinutes.setDividerColor(wheelPeriod.dividerColor);
        wheelPeriod.wvStartSeconds.setDividerColor(wheelPeriod.dividerColor);
        wheelPeriod.wvEndDay.setDividerColor(wheelPeriod.dividerColor);
        wheelPeriod.wvEndMonth.setDividerColor(wheelPeriod.dividerColor);
        wheelPeriod.wvEndYear.setDividerColor(wheelPeriod.dividerColor);
        wheelPeriod.wvEndHours.setDividerColor(wheelPeriod.dividerColor);
        wheelPeriod.wvEndMinutes.setDividerColor(wheelPeriod.dividerColor);
        wheelPeriod.wvEndSeconds.setDividerColor(wheelPeriod.dividerColor);
        //设置分割线的类型
        wheelPeriod.dividerType = pickerOptions.dividerType;
        wheelPeriod.wvStartDay.setDividerType(wheelPeriod.dividerType);
        wheelPeriod.wvStartMonth.setDividerType(wheelPeriod.dividerType);
        wheelPeriod.wvStartYear.setDividerType(wheelPeriod.dividerType);
        wheelPeriod.wvStartHours.setDividerType(wheelPeriod.dividerType);
        wheelPeriod.wvStartMinutes.setDividerType(wheelPeriod.dividerType);
        wheelPeriod.wvStartSeconds.setDividerType(wheelPeriod.dividerType);
        wheelPeriod.wvEndDay.setDividerType(wheelPeriod.dividerType);
        wheelPeriod.wvEndMonth.setDividerType(wheelPeriod.dividerType);
        wheelPeriod.wvEndYear.setDividerType(wheelPeriod.dividerType);
        wheelPeriod.wvEndHours.setDividerType(wheelPeriod.dividerType);
        wheelPeriod.wvEndMinutes.setDividerType(wheelPeriod.dividerType);
        wheelPeriod.wvEndSeconds.setDividerType(wheelPeriod.dividerType);
        //设置条目间距倍数
        wheelPeriod.lineSpacingMultiplier = pickerOptions.lineSpacingMultiplier;
        // The spacing multiplier from the options goes unchanged to all twelve wheels.
        wheelPeriod.wvStartDay.setLineSpacingMultiplier(wheelPeriod.lineSpacingMultiplier);
        wheelPeriod.wvStartMonth.setLineSpacingMultiplier(wheelPeriod.lineSpacingMultiplier);
        wheelPeriod.wvStartYear.setLineSpacingMultiplier(wheelPeriod.lineSpacingMultiplier);
        wheelPeriod.wvStartHours.setLineSpacingMultiplier(wheelPeriod.lineSpacingMultiplier);
        wheelPeriod.wvStartMinutes.setLineSpacingMultiplier(wheelPeriod.lineSpacingMultiplier);
        wheelPeriod.wvStartSeconds.setLineSpacingMultiplier(wheelPeriod.lineSpacingMultiplier);
        wheelPeriod.wvEndDay.setLineSpacingMultiplier(wheelPeriod.lineSpacingMultiplier);
        wheelPeriod.wvEndMonth.setLineSpacingMultiplier(wheelPeriod.lineSpacingMultiplier);
        wheelPeriod.wvEndYear.setLineSpacingMultiplier(wheelPeriod.lineSpacingMultiplier);
        wheelPeriod.wvEndHours.setLineSpacingMultiplier(wheelPeriod.lineSpacingMultiplier);
        wheelPeriod.wvEndMinutes.setLineSpacingMultiplier(wheelPeriod.lineSpacingMultiplier);
        wheelPeriod.wvEndSeconds.setLineSpacingMultiplier(wheelPeriod.lineSpacingMultiplier);
        //设置可见条目数
        wheelPeriod.itemsVisible = pickerOptions.itemsVisibleCount;
        // itemsVisibleCount from the options sets the visible row count on every wheel.
        wheelPeriod.wvStartDay.setItemVisibleCount(wheelPeriod.itemsVisible);
        wheelPeriod.wvStartMonth.setItemVisibleCount(wheelPeriod.itemsVisible);
        wheelPeriod.wvStartYear.setItemVisibleCount(wheelPeriod.itemsVisible);
        wheelPeriod.wvStartHours.setItemVisibleCount(wheelPeriod.itemsVisible);
        wheelPeriod.wvStartMinutes.setItemVisibleCount(wheelPeriod.itemsVisible);
        wheelPeriod.wvStartSeconds.setItemVisibleCount(wheelPeriod.itemsVisible);
        wheelPeriod.wvEndDay.setItemVisibleCount(wheelPeriod.itemsVisible);
        wheelPeriod.wvEndMonth.setItemVisibleCount(wheelPeriod.itemsVisible);
        wheelPeriod.wvEndYear.setItemVisibleCount(wheelPeriod.itemsVisible);
        wheelPeriod.wvEndHours.setItemVisibleCount(wheelPeriod.itemsVisible);
        wheelPeriod.wvEndMinutes.setItemVisibleCount(wheelPeriod.itemsVisible);
        wheelPeriod.wvEndSeconds.setItemVisibleCount(wheelPeriod.itemsVisible);
        //设置分割线以外文字的颜色
        wheelPeriod.textColorOut = pickerOptions.textColorOut;
        // The outer text colour and, below, the centre text colour are passed to all twelve
        // wheels.
        wheelPeriod.wvStartDay.setTextColorOut(wheelPeriod.textColorOut);
        wheelPeriod.wvStartMonth.setTextColorOut(wheelPeriod.textColorOut);
        wheelPeriod.wvStartYear.setTextColorOut(wheelPeriod.textColorOut);
        wheelPeriod.wvStartHours.setTextColorOut(wheelPeriod.textColorOut);
        wheelPeriod.wvStartMinutes.setTextColorOut(wheelPeriod.textColorOut);
        wheelPeriod.wvStartSeconds.setTextColorOut(wheelPeriod.textColorOut);
        wheelPeriod.wvEndDay.setTextColorOut(wheelPeriod.textColorOut);
        wheelPeriod.wvEndMonth.setTextColorOut(wheelPeriod.textColorOut);
        wheelPeriod.wvEndYear.setTextColorOut(wheelPeriod.textColorOut);
        wheelPeriod.wvEndHours.setTextColorOut(wheelPeriod.textColorOut);
        wheelPeriod.wvEndMinutes.setTextColorOut(wheelPeriod.textColorOut);
        wheelPeriod.wvEndSeconds.setTextColorOut(wheelPeriod.textColorOut);
        //设置分割线之间的文字的颜色
        wheelPeriod.textColorCenter = pickerOptions.textColorCenter;
        wheelPeriod.wvStartDay.setTextColorCenter(wheelPeriod.textColorCenter);
        wheelPeriod.wvStartMonth.setTextColorCenter(wheelPeriod.textColorCenter);
        wheelPeriod.wvStartYear.setTextColorCenter(wheelPeriod.textColorCenter);
        wheelPeriod.wvStartHours.setTextColorCenter(wheelPeriod.textColorCenter);
        wheelPeriod.wvStartMinutes.setTextColorCenter(wheelPeriod.textColorCenter);
        wheelPeriod.wvStartSeconds.setTextColorCenter(wheelPeriod.textColorCenter);
        wheelPeriod.wvEndDay.setTextColorCenter(wheelPeriod.textColorCenter);
        wheelPeriod.wvEndMonth.setTextColorCenter(wheelPeriod.textColorCenter);
        wheelPeriod.wvEndYear.setTextColorCenter(wheelPeriod.textColorCenter);
        wheelPeriod.wvEndHours.setTextColorCenter(wheelPeriod.textColorCenter);
        wheelPeriod.wvEndMinutes.setTextColorCenter(wheelPeriod.textColorCenter);
        wheelPeriod.wvEndSeconds.setTextColorCenter(wheelPeriod.textColorCenter);
        //设置文字渐变
        boolean alphaGradient = pickerOptions.alphaGradient;
        // alphaGradient is a public field on WheelView and is assigned directly, with no setter
        // involved.
        wheelPeriod.wvStartDay.alphaGradient = alphaGradient;
        wheelPeriod.wvStartMonth.alphaGradient = alphaGradient;
        wheelPeriod.wvStartYear.alphaGradient = alphaGradient;
        wheelPeriod.wvStartHours.alphaGradient = alphaGradient;
        wheelPeriod.wvStartMinutes.alphaGradient = alphaGradient;
        wheelPeriod.wvStartSeconds.alphaGradient = alphaGradient;
        wheelPeriod.wvEndDay.alphaGradient = alphaGradient;
        wheelPeriod.wvEndMonth.alphaGradient = alphaGradient;
        wheelPeriod.wvEndYear.alphaGradient = alphaGradient;
        wheelPeriod.wvEndHours.alphaGradient = alphaGradient;
        wheelPeriod.wvEndMinutes.alphaGradient = alphaGradient;
        wheelPeriod.wvEndSeconds.alphaGradient = alphaGradient;
    }

    /** 根据起止日期设置可选范围, 并把选中时间限制在范围内 **/
    public final void clampDateRange() {
        // Copies the allowed range from pickerOptions into WheelPeroid as a year with 1-based
        // month and day, then moves any missing or out-of-range selected date to a bound. With
        // only an end date, it is applied only if it falls strictly after the range start already
        // on wheelPeriod, comparing year, then month, then day; otherwise the range stays as it
        // was. With only a start date, the same test is mirrored against the current range end.
        // With both, they are copied directly. With neither, the range fields are left untouched.
        Calendar startDate = pickerOptions.startDate;
        Calendar endDate = pickerOptions.endDate;
        if (startDate == null && endDate != null) {
            int year = endDate.get(Calendar.YEAR);
            // The +1 turns Calendar's zero-based month into the 1-based form kept in the range
            // fields, so a Calendar month of 11 is stored as 12.
            int month = endDate.get(Calendar.MONTH) + 1;
            int day = endDate.get(Calendar.DAY_OF_MONTH);
            int rangeStartYear = wheelPeriod.startYear;
            // Worked case: the range start is year Y, month 3, day 15, and the end date is year Y,
            // month 3, day 10. The years and months tie, and 10 is not after 15, so the end fields
            // keep their old values. An end day of 20 would be taken.
            if (year > rangeStartYear) {
                wheelPeriod.endYear = year;
                wheelPeriod.endMonth = month;
                wheelPeriod.endDay = day;
            } else if (year == rangeStartYear) {
                // A year equal to the range start falls through to a month comparison, and an
                // equal month falls through to a day comparison.
                int rangeStartMonth = wheelPeriod.startMonth;
                if (month > rangeStartMonth) {
                    wheelPeriod.endYear = year;
                    wheelPeriod.endMonth = month;
                    wheelPeriod.endDay = day;
                } else if (month == rangeStartMonth && day > wheelPeriod.startDay) {
                    // Reached only when year and month tie and the end day is strictly later. An
                    // end on the very day of the range start is ignored.
                    wheelPeriod.endYear = year;
                    wheelPeriod.endMonth = month;
                    wheelPeriod.endDay = day;
                }
            }
        } else if (startDate != null && endDate == null) {
            // Mirror of the branch above, tested against the range end already on wheelPeriod. A
            // start date is taken only when it is strictly earlier by year, then month, then day.
            int year = startDate.get(Calendar.YEAR);
            int month = startDate.get(Calendar.MONTH) + 1;
            int day = startDate.get(Calendar.DAY_OF_MONTH);
            int rangeEndYear = wheelPeriod.endYear;
            // Worked case: with a range end of year Y, month 6, day 1, a start in year Y, month 6,
            // day 1 ties on every field and is ignored. A start one day earlier in the previous
            // month is taken because 5 is less than 6.
            if (year < rangeEndYear) {
                wheelPeriod.startMonth = month;
                wheelPeriod.startDay = day;
                wheelPeriod.startYear = year;
            } else if (year == rangeEndYear) {
                int rangeEndMonth = wheelPeriod.endMonth;
                if (month < rangeEndMonth) {
                    wheelPeriod.startMonth = month;
                    wheelPeriod.startDay = day;
                    wheelPeriod.startYear = year;
                } else if (month == rangeEndMonth && day < wheelPeriod.endDay) {
                    // Reached only when year and month tie and the start day is strictly earlier.
                    wheelPeriod.startMonth = month;
                    wheelPeriod.startDay = day;
                    wheelPeriod.startYear = year;
                }
            }
        } else if (startDate != null && endDate != null) {
            // The two bounds are taken without comparing them to the existing range fields. The
            // constructor has already thrown if the start was later than the end.
            wheelPeriod.startYear = startDate.get(Calendar.YEAR);
            wheelPeriod.endYear = endDate.get(Calendar.YEAR);
            wheelPeriod.startMonth = startDate.get(Calendar.MONTH) + 1;
            wheelPeriod.endMonth = endDate.get(Calendar.MONTH) + 1;
            wheelPeriod.startDay = startDate.get(Calendar.DAY_OF_MONTH);
            wheelPeriod.endDay = endDate.get(Calendar.DAY_OF_MONTH);
        }

        // A start selection that is missing, earlier than startDate or later than endDate is
        // replaced by startDate itself, as a reference to the same Calendar. The null test comes
        // first, so getTimeInMillis is never called on a missing selection. When startDate is null
        // this stores null, and the constructor then falls back to now. The test uses
        // milliseconds, so a selection one second before startDate is replaced.
        if (pickerOptions.startSelectedDate == null ||
                (pickerOptions.startDate != null && pickerOptions.startSelectedDate.getTimeInMillis() < pickerOptions.startDate.getTimeInMillis()) ||
                (pickerOptions.endDate != null && pickerOptions.startSelectedDate.getTimeInMillis() > pickerOptions.endDate.getTimeInMillis())) {
            pickerOptions.startSelectedDate = pickerOptions.startDate;
        }

        // The end selection is tested against both bounds, not only endDate. An end selection
        // earlier than startDate is therefore replaced by endDate, not by startDate.
        if (pickerOptions.endSelectedDate == null ||
                (pickerOptions.startDate != null && pickerOptions.endSelectedDate.getTimeInMillis() < pickerOptions.startDate.getTimeInMillis()) ||
                (pickerOptions.endDate != null && pickerOptions.endSelectedDate.getTimeInMillis() > pickerOptions.endDate.getTimeInMillis())) {
            pickerOptions.endSelectedDate = pickerOptions.endDate;
        }
    }

    /**
     * The tag is cast to String with no type check, so every view that uses this listener must
     * carry a String tag; the three set in the constructor all do.
     */
    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        if (tag.equals(SUBMIT)) {
            if (pickerOptions.periodSelectListener != null) {
                try {
                    // Both texts are parsed with WheelTime.dateFormat. If either fails, the trace
                    // is printed, the listener is not called and the dialog still closes below.
                    // The start text is parsed first, so an unreadable start skips the end parse.
                    Date startDate = WheelTime.dateFormat.parse(wheelPeriod.getStartTime());
                    Date endDate = WheelTime.dateFormat.parse(wheelPeriod.getEndTime());
                    // clickView, a field from the base class, is passed on unchanged alongside the
                    // two parsed dates.
                    pickerOptions.periodSelectListener.onPeriodSelect(startDate, endDate, clickView);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        } else if (tag.equals(TITLE)) {
        }
        // Reached for every tag, so submit, cancel and title clicks all close the dialog. On
        // submit this happens only after the listener has returned.
        dismiss();
    }

    /**
     * Implements ISelectTimeCallback around a picker held in pickerView. The field is dereferenced
     * without a null check, so it must be assigned before onTimeSelect runs.
     */
    static class PeriodSelectTimeCallback implements ISelectTimeCallback {
        /**
         * Public and unset at construction; whoever creates this callback is responsible for
         * filling it in.
         */
        public PeroidPickerView pickerView;

        /**
         * Reads the picker's current start and end text and parses it with the same formatter
         * onClick uses. It prints the trace and returns early if either text fails to parse.
         */
        @Override
        public void onTimeSelect() {
            try {
                // The parsed results are discarded; the calls here only test that both texts can
                // be read as dates.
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
}
