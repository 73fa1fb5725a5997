package com.selsatra.common.utils;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * 18 位居民身份证号：格式与校验位检查，出生日期与年龄
 */
public final class IDCardUtil {

    public static final Pattern ID_CARD_PATTERN = Pattern.compile("^\\d{17}[\\dXx]$");

    // 前 17 位的加权因子与校验码（GB 11643）
    public static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    public static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 年龄：unit 0 岁、1 月、2 日；value 与 age 同为该单位下的数值
     */
    public static class AgeEntity {
        public int unit;
        public int value;
        public int age;

        public AgeEntity(int unit, int value) {
            this.unit = unit;
            this.value = value;
            this.age = value;
        }
    }

    /**
     * 18 characters, digits with a final digit or X, and a real birth date not in the future.
     */
    public static boolean isIdCard(String idCard) {
        if (idCard == null || !ID_CARD_PATTERN.matcher(idCard).matches()) {
            return false;
        }
        return parseDate(idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14)) != null;
    }

    /**
     * isIdCard plus the check character computed from the first 17 digits.
     */
    public static boolean isValidIdCard(String idCard) {
        if (!isIdCard(idCard)) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /**
     * yyyy-MM-dd, or "" when the number is not an ID card number.
     */
    public static String getBirthdayFromIdCard(String idCard) {
        if (!isIdCard(idCard)) {
            return "";
        }
        return idCard.substring(6, 10) + "-" + idCard.substring(10, 12) + "-" + idCard.substring(12, 14);
    }

    public static AgeEntity getAgeFromIdCard(String idCard) {
        return getAgeFromBirthday(getBirthdayFromIdCard(idCard));
    }

    /**
     * Whole years from a yyyy-MM-dd birthday to today; under one year in whole months, under one
     * month in days. An unreadable or future date gives 0 years.
     */
    public static AgeEntity getAgeFromBirthday(String birthday) {
        Calendar birth = parseDate(birthday);
        if (birth == null) {
            return new AgeEntity(0, 0);
        }
        Calendar now = Calendar.getInstance();
        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int months = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        int days = now.get(Calendar.DAY_OF_MONTH) - birth.get(Calendar.DAY_OF_MONTH);
        if (days < 0) {
            months--;
        }
        if (months < 0) {
            years--;
            months += 12;
        }
        if (years > 0) {
            return new AgeEntity(0, years);
        }
        if (months > 0) {
            return new AgeEntity(1, months);
        }
        long millis = now.getTimeInMillis() - birth.getTimeInMillis();
        return new AgeEntity(2, (int) Math.max(0, millis / (24L * 60 * 60 * 1000)));
    }

    /**
     * Strict yyyy-MM-dd at midnight; null for anything else or a date after today.
     */
    public static Calendar parseDate(String date) {
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setLenient(false);
        try {
            calendar.set(Integer.parseInt(date.substring(0, 4)), Integer.parseInt(date.substring(5, 7)) - 1,
                    Integer.parseInt(date.substring(8, 10)));
            calendar.getTimeInMillis();
        } catch (IllegalArgumentException e) {
            return null;
        }
        if (calendar.get(Calendar.YEAR) < 1900 || calendar.after(Calendar.getInstance())) {
            return null;
        }
        return calendar;
    }
}
