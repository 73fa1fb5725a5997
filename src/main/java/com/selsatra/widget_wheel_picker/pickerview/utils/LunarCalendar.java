/*
 * Converts between Gregorian and lunar dates by counting days from the first lunar day in
 * ChinaDate's table. Each direction turns a date into a day offset from BASE_EPOCH_DAY, then walks
 * the lunar years and months using ChinaDate's month lengths. Days are counted in UTC, so time
 * zones and daylight saving never shift a date.
 */
package com.selsatra.widget_wheel_picker.pickerview.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Conversion between Gregorian dates and Chinese lunar dates (1900-01-31, lunar 1900-1-1, to the
 * end of lunar 2100), from ChinaDate's table.
 */
public final class LunarCalendar {

    /** 1900-01-31, the first day of lunar 1900, in days since 1970-01-01. */
    static final long BASE_EPOCH_DAY = epochDay(1900, 1, 31);

    private LunarCalendar() {
    }

    static long epochDay(int year, int month, int day) {
        // Using UTC with cleared fields puts the instant at midnight, so the millis are an exact
        // multiple of a day.
        GregorianCalendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        // floorDiv rounds down, which keeps days before 1970, whose millis are negative, on the
        // right day.
        return Math.floorDiv(calendar.getTimeInMillis(), 24L * 60 * 60 * 1000);
    }

    /**
     * @param month 1..12
     * @return {lunar year, lunar month 1..12, lunar day 1..30, 1 if that month is the leap month
     * else 0}
     */
    public static int[] solarToLunar(int year, int month, int day) {
        // Offset 0 is 1900-01-31, which gives {1900, 1, 1, 0}.
        long offset = epochDay(year, month, day) - BASE_EPOCH_DAY;
        if (offset < 0) {
            throw new IllegalArgumentException("date before 1900-01-31");
        }
        int lunarYear = ChinaDate.MIN_YEAR;
        // Takes whole lunar years off the offset until what remains falls inside lunarYear.
        while (lunarYear <= ChinaDate.MAX_YEAR && offset >= ChinaDate.getYearDays(lunarYear)) {
            offset -= ChinaDate.getYearDays(lunarYear);
            lunarYear++;
        }
        if (lunarYear > ChinaDate.MAX_YEAR) {
            throw new IllegalArgumentException("date after lunar 2100");
        }
        int leapMonth = ChinaDate.getLeapMonth(lunarYear);
        // Each ordinary month is tried before its leap month, because a leap month follows the
        // month of the same number.
        for (int lunarMonth = 1; lunarMonth <= 12; lunarMonth++) {
            int days = ChinaDate.getMonthDays(lunarYear, lunarMonth);
            if (offset < days) {
                // offset counts the days already passed in the month, so offset 0 is day 1; with a
                // 29-day first month that is not the leap month, offset 30 falls through to month
                // 2, day 2.
                return new int[]{lunarYear, lunarMonth, (int) offset + 1, 0};
            }
            offset -= days;
            if (lunarMonth == leapMonth) {
                int leapDays = ChinaDate.getLeapMonthDays(lunarYear);
                if (offset < leapDays) {
                    return new int[]{lunarYear, lunarMonth, (int) offset + 1, 1};
                }
                offset -= leapDays;
            }
        }
        throw new IllegalStateException("lunar table inconsistent");
    }

    /**
     * @param lunarMonth  1..12
     * @param isLeapMonth the day is in the leap month after lunarMonth
     * @return {year, month 1..12, day}
     */
    public static int[] lunarToSolar(int lunarYear, int lunarMonth, int lunarDay, boolean isLeapMonth) {
        long offset = 0;
        // Lunar years before 1900 or after 2100 throw from ChinaDate.info, reached through
        // getYearDays or getLeapMonth.
        for (int year = ChinaDate.MIN_YEAR; year < lunarYear; year++) {
            offset += ChinaDate.getYearDays(year);
        }
        int leapMonth = ChinaDate.getLeapMonth(lunarYear);
        for (int month = 1; month < lunarMonth; month++) {
            offset += ChinaDate.getMonthDays(lunarYear, month);
            // A leap month that comes before lunarMonth adds its days too.
            if (month == leapMonth) {
                offset += ChinaDate.getLeapMonthDays(lunarYear);
            }
        }
        // The leap month starts after the ordinary month of the same number, so that month's days
        // are added first; isLeapMonth has no effect unless lunarMonth is the year's leap month.
        if (isLeapMonth && lunarMonth == leapMonth) {
            offset += ChinaDate.getMonthDays(lunarYear, lunarMonth);
        }
        offset += lunarDay - 1;
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        // The result is read back in UTC, the zone epochDay counts in, so the day offset maps to
        // the calendar date it was counted from.
        calendar.setTimeInMillis((BASE_EPOCH_DAY + offset) * 24L * 60 * 60 * 1000);
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)};
    }
}
