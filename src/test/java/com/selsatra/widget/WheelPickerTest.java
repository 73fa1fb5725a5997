/*
 * Tests the wheel pickers through the screens that open them and on their own. Two tests launch a
 * screen, open a picker by clicking its field, move wheels with scroll and confirm with btnSubmit,
 * then check both the shown text and the stored entity or query. One test rebuilds the
 * consultation screen with recreate and opens the range picker from the restored fragment. One
 * feeds raw touch events to a bare WheelView, and one checks lunar conversions with fixed values.
 * Expected wheel ranges come from Calendar.getInstance, so the assertions hold on whatever day the
 * run happens.
 */
package com.selsatra.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.selsatra.AppTestCase;
import com.selsatra.biz_consult.ui.activity.ConsultMainActivity;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ConsultFilterFragment;
import com.selsatra.common_ui_remote_collaboration.ui.activity.FollowUpAddActivity;
import com.selsatra.model_remote_collaboration.entity.FollowupAddEntity;
import com.selsatra.widget_wheel_picker.R;
import com.selsatra.widget_wheel_picker.pickerview.adapter.NumericWheelAdapter;
import com.selsatra.widget_wheel_picker.pickerview.utils.ChinaDate;
import com.selsatra.widget_wheel_picker.pickerview.utils.LunarCalendar;
import com.selsatra.widget_wheel_picker.pickerview.view.PeroidPickerView;
import com.selsatra.widget_wheel_picker.pickerview.view.WheelPeroid;
import com.selsatra.widget_wheel_picker.pickerview.view.WheelTime;
import com.selsatra.widget_wheel_picker.wheelview.view.WheelView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The wheel pickers as the app's date fields open them: the follow-up form's date (TimePickerView, today to
 * four years ahead) and the consultation filter's custom range (FilterDatePickHelper's PeroidPickerView).
 */
public class WheelPickerTest extends AppTestCase {

    @Test
    public void followUpDateOffersTodayToFourYearsAhead() {
        login("13800000005");
        Calendar today = Calendar.getInstance();
        FollowupAddEntity entity = new FollowupAddEntity();
        entity.setFollowUpId("1");
        entity.setPeriodCode("7");
        // The next date is today in yyyy-MM-dd form, so the picker opens with today selected.
        entity.setNextDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(today.getTime()));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FollowUpAddActivity.class)
                .putExtra("TYPE", 2).putExtra("KIND", "121").putExtra("CENTER_ID", "3002")
                .putExtra("FOLLOW_UP_ENTITY", entity);
        FollowUpAddActivity screen = launch(FollowUpAddActivity.class, intent);

        click(screen.mDateCl);
        assertTrue(screen.timePickerView.isShowing());
        WheelTime wheels = screen.timePickerView.wheelTime;
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH) + 1;
        int day = today.get(Calendar.DAY_OF_MONTH);
        // The current year plus four years ahead gives five items.
        assertEquals(5, wheels.wvYear.getItemsCount());
        assertEquals(year, WheelTime.valueOf(wheels.wvYear));
        // The months run from the current month to December: with month 5 the wheel has 13 - 5 = 8
        // items.
        assertEquals("this year starts this month", 13 - month, wheels.wvMonth.getItemsCount());
        // The current month's day wheel begins at today, so its first item is today's day.
        assertEquals("this month starts today", day, first(wheels.wvDay));
        assertEquals(day, WheelTime.valueOf(wheels.wvDay));

        // The last year ends four years from today; month and day stay where they were.
        scroll(wheels.wvYear, 10);
        // Ten items forward on a five-item wheel stop at its last item, year + 4.
        assertEquals(year + 4, WheelTime.valueOf(wheels.wvYear));
        // The last year ends at the current month, so with month 5 the wheel holds months 1 to 5
        // and still shows 5; the day wheel likewise ends on today's day and keeps it.
        assertEquals(month, wheels.wvMonth.getItemsCount());
        assertEquals(month, WheelTime.valueOf(wheels.wvMonth));
        assertEquals(day, wheels.wvDay.getItemsCount());
        assertEquals(day, WheelTime.valueOf(wheels.wvDay));

        click(screen.timePickerView.findViewById(R.id.btnSubmit));
        assertFalse(screen.timePickerView.isShowing());
        // %02d pads month and day, so month 3 and day 7 give -03-07, which matches the entity's
        // yyyy-MM-dd form.
        String picked = String.format(Locale.CHINA, "%d-%02d-%02d", year + 4, month, day);
        assertEquals(picked, screen.mDateTv.getText().toString());
        assertEquals(picked, screen.entity.getNextDate());
    }

    @Test
    public void consultFilterTakesACustomRangeAndRejectsAnEndBeforeTheStart() {
        login("13800000001");
        ConsultMainActivity screen = launch(ConsultMainActivity.class, null);
        click(screen.subRightTitleImg);
        FilterDatePickHelper dates = screen.filterFragment.datePickHelper;
        assertTrue("a week back by default", dates.recent7dView.isSelected());

        click(dates.customDateLayout);
        PeroidPickerView picker = dates.periodPickerView;
        assertTrue(picker.isShowing());
        WheelPeroid wheels = picker.wheelPeriod;
        Calendar start = Calendar.getInstance();
        // Today minus 6 days is the start of the default seven-day range that counts today, and it
        // is the day the start wheel first shows.
        start.add(Calendar.DATE, -6);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.DATE, 90);
        // The years run from 1970 through the year of today plus 90 days; if that year is Y, the
        // wheel has Y - 1969 items.
        assertEquals("1970 to 90 days ahead", last.get(Calendar.YEAR) - 1970 + 1, wheels.wvStartYear.getItemsCount());
        assertEquals(start.get(Calendar.DAY_OF_MONTH), WheelTime.valueOf(wheels.wvStartDay));

        // Start one year earlier, on the first of its month.
        scroll(wheels.wvStartYear, -1);
        // Thirty-one items back stop at the day wheel's first item, day 1.
        scroll(wheels.wvStartDay, -31);
        click(picker.findViewById(R.id.btnSubmit));
        assertFalse(picker.isShowing());
        start.add(Calendar.YEAR, -1);
        start.set(Calendar.DAY_OF_MONTH, 1);
        // The expected start follows the wheel moves, one year back on day 1; this text has no
        // zero padding, so month 3 shows as 3.
        String startText = start.get(Calendar.YEAR) + "-" + (start.get(Calendar.MONTH) + 1) + "-1";
        assertEquals(startText, dates.startDateView.getText().toString());
        assertTrue(dates.customDateLayout.isSelected());
        assertFalse(dates.recent7dView.isSelected());
        Calendar sl = Calendar.getInstance();
        // getDateSL is in milliseconds; the same year and day of year at hour 0 mean the start is
        // stored from the beginning of that day.
        sl.setTimeInMillis(screen.filterFragment.queryEntity.getDateSL());
        assertEquals(start.get(Calendar.YEAR), sl.get(Calendar.YEAR));
        assertEquals(start.get(Calendar.DAY_OF_YEAR), sl.get(Calendar.DAY_OF_YEAR));
        assertEquals(0, sl.get(Calendar.HOUR_OF_DAY));

        // The end wheels stop 90 days ahead; an end three years before that is before the start: refused,
        // the shown range stays.
        click(dates.customDateLayout);
        scroll(wheels.wvEndYear, 100);
        // A hundred items forward stop at the last end year, the year of today plus 90 days.
        assertEquals(last.get(Calendar.YEAR), WheelTime.valueOf(wheels.wvEndYear));
        // In that final year the month wheel ends at the month of the last day.
        assertEquals(last.get(Calendar.MONTH) + 1, wheels.wvEndMonth.getItemsCount());
        scroll(wheels.wvEndMonth, 12);
        // Twelve months forward reach that last month, whose day wheel ends at the last day.
        assertEquals(last.get(Calendar.DAY_OF_MONTH), wheels.wvEndDay.getItemsCount());
        // Three years back puts the end before the start, which is only one year back.
        scroll(wheels.wvEndYear, -3);
        click(picker.findViewById(R.id.btnSubmit));
        assertEquals("您当前选择的时间无效\n结束时间应当大于开始时间", ShadowToast.getTextOfLatestToast());
        // The refused range leaves both the shown start text and the stored start millis as they
        // were.
        assertEquals(startText, dates.startDateView.getText().toString());
        assertEquals(sl.getTimeInMillis(), screen.filterFragment.queryEntity.getDateSL());
    }

    /** The open filter panel, rebuilt from saved state after a configuration change, still takes a custom range. */
    @Test
    public void rebuiltConsultFilterOpensTheCustomRangePicker() {
        login("13800000001");
        ActivityController<ConsultMainActivity> controller = Robolectric.buildActivity(ConsultMainActivity.class).setup();
        click(controller.get().subRightTitleImg);
        // Pending work settles before and after recreate, so the panel is open when state is saved
        // and the new activity has restored it.
        settle();
        controller.recreate();
        settle();
        try {
            // The fragment is looked up by its tag in the recreated activity, so the test uses the
            // restored instance and not the one built first.
            ConsultFilterFragment filter = (ConsultFilterFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag("filter_fragment");
            click(filter.datePickHelper.customDateLayout);
            assertTrue(filter.datePickHelper.periodPickerView.isShowing());
        } finally {
            // The controller is torn down in finally, so a failed assertion still ends the
            // activity.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aDragPastTheFirstDayKeepsIt() {
        WheelView days = new WheelView(Robolectric.buildActivity(Activity.class).setup().get());
        days.setAdapter(new NumericWheelAdapter(1, 31));
        float item = days.getItemHeight();
        // Seven items tall gives the wheel room to show items above and below the centre.
        layout(days, 300, (int) (item * 7));
        // The finger pulls the first day down by three items, where no day is, and lets go.
        long t = SystemClock.uptimeMillis();
        float y = days.getHeight() / 2f;
        // Down, move and up are 400 ms apart, a slow drag of three items downward, which pulls
        // items before day 1 toward the centre where there are none.
        days.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, y, 0));
        days.onTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_MOVE, 150, y + 3 * item, 0));
        days.onTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 150, y + 3 * item, 0));
        // The wheel settles back on its first item instead of going beyond it.
        assertEquals(1, WheelTime.valueOf(days));
    }

    @Test
    public void lunarDatesConvertBothWaysAroundALeapMonth() {
        // 2023 has a leap second month: 二月初一 is 20 Feb, 闰二月初一 is 22 Mar.
        assertArrayEquals(new int[]{2023, 2, 1, 0}, LunarCalendar.solarToLunar(2023, 2, 20));
        // The fourth element is the leap-month flag: 0 for the ordinary second month, 1 for the
        // leap one.
        assertArrayEquals(new int[]{2023, 2, 1, 1}, LunarCalendar.solarToLunar(2023, 3, 22));
        assertArrayEquals(new int[]{2023, 3, 22}, LunarCalendar.lunarToSolar(2023, 2, 1, true));
        assertArrayEquals(new int[]{2023, 4, 20}, LunarCalendar.lunarToSolar(2023, 3, 1, false));
        // Lunar first month, first day, of 2024 falls in February of that solar year.
        assertArrayEquals(new int[]{2024, 2, 10}, LunarCalendar.lunarToSolar(2024, 1, 1, false));
        // The leap month follows its ordinary month in the list, so index 2 holds it.
        assertEquals("闰二月", ChinaDate.getMonths(2023).get(2));
        // A year with a leap month lists 13 months.
        assertEquals(13, ChinaDate.getMonths(2023).size());
        assertEquals("甲辰(龙)年", ChinaDate.getLunarYearText(2024));
        assertEquals("廿一", ChinaDate.getLunarDayText(21));
    }

    /** Drags the wheel by items (negative: back) and lets it settle, as a finger does; stops at its ends. */
    private static int first(WheelView wheel) {
        // Reads the wheel's first item as an int through its string form, so it works with any
        // item type whose text is a number.
        return Integer.parseInt(String.valueOf(wheel.getAdapter().getItem(0)));
    }
}
