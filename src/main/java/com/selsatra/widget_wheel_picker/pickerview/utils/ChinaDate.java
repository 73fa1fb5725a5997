package com.selsatra.widget_wheel_picker.pickerview.utils;

import java.util.ArrayList;

/**
 * Chinese lunar calendar data for the lunar years 1900 to 2100: month lengths, the leap month and
 * the names shown on the wheels.
 */
public final class ChinaDate {

    /**
     * One entry per lunar year from 1900. Bits 16..5 (0x8000 down to 0x10) are months 1..12, set
     * for a 30-day month and clear for 29 days; bits 3..0 are the leap month (0: none); bit 16
     * (0x10000) set means the leap month has 30 days.
     */
    static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2, // 1900
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977, // 1910
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970, // 1920
            0x06566, 0x0d4a0, 0x0ea50, 0x16a95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950, // 1930
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557, // 1940
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5b0, 0x14573, 0x052b0, 0x0a9a8, 0x0e950, 0x06aa0, // 1950
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0, // 1960
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b6a0, 0x195a6, // 1970
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570, // 1980
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0, // 1990
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5, // 2000
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930, // 2010
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530, // 2020
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45, // 2030
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0, // 2040
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06b20, 0x1a6c4, 0x0aae0, // 2050
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4, // 2060
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0, // 2070
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160, // 2080
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252, // 2090
            0x0d520                                                                                    // 2100
    };

    public static final int MIN_YEAR = 1900;
    public static final int MAX_YEAR = 2100;

    static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    static final String[] MONTH_NAMES = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    static final String[] DAY_UNITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private ChinaDate() {
    }

    static int info(int year) {
        if (year < MIN_YEAR || year > MAX_YEAR) {
            throw new IllegalArgumentException("lunar year out of 1900..2100: " + year);
        }
        return LUNAR_INFO[year - MIN_YEAR];
    }

    /** The leap month of the lunar year, 1..12, or 0 when it has none. */
    public static int getLeapMonth(int year) {
        return info(year) & 0xf;
    }

    /** Days of the leap month (29 or 30), or 0 when the year has none. */
    public static int getLeapMonthDays(int year) {
        if (getLeapMonth(year) == 0) {
            return 0;
        }
        return (info(year) & 0x10000) != 0 ? 30 : 29;
    }

    /** Days (29 or 30) of the ordinary lunar month 1..12. */
    public static int getMonthDays(int year, int month) {
        if (month < 1 || month > 12) {
            throw new IllegalArgumentException("lunar month out of 1..12: " + month);
        }
        return (info(year) & (0x10000 >> month)) != 0 ? 30 : 29;
    }

    /** Days of the whole lunar year, leap month included. */
    public static int getYearDays(int year) {
        int days = 0;
        for (int month = 1; month <= 12; month++) {
            days += getMonthDays(year, month);
        }
        return days + getLeapMonthDays(year);
    }

    /** Cyclic name of the year with its animal, e.g. 2020 is "庚子(鼠)年". */
    public static String getLunarYearText(int year) {
        int cycle = ((year - 4) % 60 + 60) % 60;
        return GAN[cycle % 10] + ZHI[cycle % 12] + "(" + ANIMALS[cycle % 12] + ")年";
    }

    /** Year names of startYear..endYear, both included. */
    public static ArrayList<String> getYears(int startYear, int endYear) {
        ArrayList<String> years = new ArrayList<>();
        for (int year = startYear; year <= endYear; year++) {
            years.add(getLunarYearText(year));
        }
        return years;
    }

    /** Month names of the lunar year in order, the leap month after its month ("闰四月"). */
    public static ArrayList<String> getMonths(int year) {
        ArrayList<String> months = new ArrayList<>();
        int leapMonth = getLeapMonth(year);
        for (int month = 1; month <= 12; month++) {
            months.add(MONTH_NAMES[month - 1] + "月");
            if (month == leapMonth) {
                months.add("闰" + MONTH_NAMES[month - 1] + "月");
            }
        }
        return months;
    }

    /** Name of lunar day 1..30, e.g. 1 "初一", 20 "二十", 21 "廿一". */
    public static String getLunarDayText(int day) {
        switch (day) {
            case 10:
                return "初十";
            case 20:
                return "二十";
            case 30:
                return "三十";
            default:
                return DAY_TENS[day / 10] + DAY_UNITS[day % 10 - 1];
        }
    }

    /** Names of the days 1..maxDay. */
    public static ArrayList<String> getLunarDays(int maxDay) {
        ArrayList<String> days = new ArrayList<>();
        for (int day = 1; day <= maxDay; day++) {
            days.add(getLunarDayText(day));
        }
        return days;
    }
}
