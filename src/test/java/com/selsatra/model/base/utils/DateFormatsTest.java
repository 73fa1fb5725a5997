/*
 * Checks DateFormats' helpers against a fixed local time, and their parsing back to milliseconds,
 * including rejection of null, empty and slash-separated input. A second test calls the shared
 * formats from four threads at once. Each result is compared with a SimpleDateFormat private to
 * its thread, so any formatter state shared between threads would show up as a mismatch.
 */
package com.selsatra.model.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

/**
 * DateFormats: the texts the screens show and send, read back to the same time, and the shared formats
 * used from several threads at once (list pages load in parallel).
 */
public class DateFormatsTest {

    @Test
    public void timesFormatAndReadBack() throws Exception {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes every field, including milliseconds, so the time is exact; 345 ms are
        // then added to check that the second-precision formats drop them.
        calendar.clear();
        calendar.set(2024, Calendar.FEBRUARY, 29, 8, 5, 9);
        long time = calendar.getTimeInMillis() + 345;

        assertEquals("2024-02-29 08:05:09", DateFormats.getFullDate(time));
        assertEquals("2024-02-29", DateFormats.getTimeStr(time, DateFormats.YMD_FORMAT));
        assertEquals("2024-02-29 08:05", DateFormats.getTimeStr(time, DateFormats.YMDHM_FORMAT));
        assertEquals("08:05", DateFormats.getTimeStr(time, DateFormats.HM_FORMAT));
        assertEquals("02月29日", DateFormats.getTimeStr(time, DateFormats.MMDD_FORMAT));
        assertEquals("星期四", DateFormats.getWeekByTime(time));

        // Parsing the full text gives back the time without the 345 ms, because the format only
        // carries whole seconds.
        assertEquals(time - 345, DateFormats.getTimeStamp(DateFormats.getFullDate(time), DateFormats.FULL_DATE_TIME_FORMAT));
        calendar.set(2024, Calendar.FEBRUARY, 29, 0, 0, 0);
        assertEquals(calendar.getTimeInMillis(), DateFormats.getTimeStamp("2024-02-29", DateFormats.YMD_FORMAT));

        // null, empty and slash-separated text must each throw ParseException instead of returning
        // a value.
        for (String text : new String[]{null, "", "2024/02/29"}) {
            try {
                DateFormats.getTimeStamp(text, DateFormats.YMD_FORMAT);
                fail("read \"" + text + "\"");
            } catch (ParseException expected) {
                // MessageManager then keeps the date at 0
            }
        }
    }

    @Test
    public void sharedFormatsGiveTheRightTextOnEveryThread() throws Exception {
        ExecutorService pool = Executors.newFixedThreadPool(4);
        try {
            List<Future<String>> results = new ArrayList<>();
            for (int t = 0; t < 4; t++) {
                // Each thread starts 40 days after the previous one. Its 2000 steps of 3601 s
                // cover about 83 days and move through hours, seconds and day changes, so the
                // threads' ranges overlap.
                final long base = 1_700_000_000_000L + t * 86_400_000L * 40;
                results.add(pool.submit(() -> {
                    // The reference formatter is created inside the task, so no other thread ever
                    // uses it.
                    SimpleDateFormat own = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                    for (int i = 0; i < 2000; i++) {
                        long time = base + i * 3_601_000L;
                        String text = DateFormats.getFullDate(time);
                        if (!text.equals(own.format(new Date(time)))
                                || DateFormats.getTimeStamp(text, DateFormats.FULL_DATE_TIME_FORMAT) != own.parse(text).getTime()) {
                            // Returns the mismatching values instead of throwing, so the failed
                            // assertion shows them.
                            return DateFormats.getFullDate(time) + " / " + DateFormats.getTimeStamp(text, DateFormats.FULL_DATE_TIME_FORMAT)
                                    + " should be " + own.format(new Date(time)) + " / " + time;
                        }
                    }
                    return "ok";
                }));
            }
            for (Future<String> result : results) {
                assertEquals("ok", result.get());
            }
        } finally {
            // shutdownNow also stops the workers when an assertion fails before all results are
            // read.
            pool.shutdownNow();
        }
    }
}
