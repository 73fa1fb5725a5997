/*
 * Shared date formats, plus helpers that turn epoch milliseconds into text and back. Each
 * SimpleDateFormat constant is a single shared instance, so getTimeStr and getTimeStamp
 * synchronize on the format passed in. Code that uses these constants directly must lock them the
 * same way. All formats use the China locale and the device's default time zone.
 */
package com.selsatra.model.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式与转换。SimpleDateFormat is not thread-safe, so the methods here lock the format they use.
 */
public final class DateFormats {

    public static final SimpleDateFormat FULL_DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static final SimpleDateFormat YMDHM_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public static final SimpleDateFormat YMD_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    public static final SimpleDateFormat YM_FORMAT = new SimpleDateFormat("yyyy-MM", Locale.CHINA);

    public static final SimpleDateFormat MD_FORMAT = new SimpleDateFormat("MM-dd", Locale.CHINA);

    public static final SimpleDateFormat MMDD_FORMAT = new SimpleDateFormat("MM月dd日", Locale.CHINA);

    public static final SimpleDateFormat HM_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);

    /**
     * Same pattern as HM_FORMAT, but a separate object, so it has its own lock.
     */
    public static final SimpleDateFormat SIMPLE_TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, starting from Sunday.
     */
    public static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public static String getTimeStr(long timeMillis, SimpleDateFormat format) {
        // Locks only the given instance, so callers sharing a format wait for each other while
        // different formats run at the same time.
        synchronized (format) {
            return format.format(new Date(timeMillis));
        }
    }

    /**
     * Milliseconds of the text read with the format; null text or text that does not match
     * throws ParseException.
     */
    public static long getTimeStamp(String text, SimpleDateFormat format) throws ParseException {
        if (text == null) {
            // Null is reported the same way as unreadable text, at offset 0, instead of as a
            // NullPointerException.
            throw new ParseException("null date text", 0);
        }
        synchronized (format) {
            // parse reads a matching prefix and ignores any trailing text; text whose start does
            // not match throws ParseException.
            return format.parse(text).getTime();
        }
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getFullDate(long timeMillis) {
        return getTimeStr(timeMillis, FULL_DATE_TIME_FORMAT);
    }

    /**
     * 星期几，如 "星期一"
     */
    public static String getWeekByTime(long timeMillis) {
        // Uses the default time zone, the same as the formats above.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives 0 to 6;
        // Monday is 2, which maps to 星期一.
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
