/*
 * Holds static time helpers: one turns a count of seconds into zero-padded HH:mm:ss text, and one
 * clears a Calendar's time-of-day fields.
 */
package com.selsatra.common.utils;

import java.util.Calendar;

/*
时间工具类

 */
public class DateUtil {
    /**
     * 将秒数格式化为 HH:mm:ss
     */
    public static String formatDuration(int duration) {
        // Zero and any negative count both give all zeros.
        if (duration <= 0) {
            return "00:00:00";
        }
        StringBuilder time = new StringBuilder();
        int hours = 0;
        if (duration / 3600 > 0) {
            // Hours are not capped at 24, so 360000 seconds gives "100:00:00". For 3725 seconds:
            // hours 1, leaving 125; minutes 2, leaving 5; the result is "01:02:05".
            hours = duration / 3600;
            duration -= (hours * 3600);
            time.append(hours >= 10 ? hours+"" : "0" + hours).append(":");
        } else {
            time.append("00:");
        }
        int minutes = 0;
        if (duration / 60 > 0) {
            minutes = duration / 60;
            duration -= (minutes * 60);
            time.append(minutes >= 10 ? minutes+"" : "0" + minutes).append(":");
        } else {
            time.append("00:");
        }
        int seconds = duration;
        time.append(seconds >= 10 ? seconds+"" : "0" + seconds);
        return time.toString();
    }

    /**
     * 清除时间信息、留下年月日
     */
    public static void clearTime(Calendar calendar) {
        // The passed Calendar is changed in place, and its year, month and day fields stay as they
        // were.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }
}
