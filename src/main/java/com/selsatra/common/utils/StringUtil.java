/*
 * Null-tolerant string checks: emptiness, blankness, ID number masking, and IPv4, mobile and phone
 * formats; the format checks trim before matching, so padded text passes while the caller keeps
 * the untrimmed string.
 */
package com.selsatra.common.utils;

import java.util.regex.Pattern;

/**
 * 字符串工具类
 */
public final class StringUtil {

    // 中国大陆手机号：1 开头，第二位 3-9，共 11 位
    public static final Pattern MOBILE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    // 固定电话（可带区号、分机号）或手机号
    public static final Pattern PHONE_PATTERN = Pattern.compile("^(1[3-9]\\d{9}|(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?)$");

    // IPv4 点分十进制，每段 0-255
    public static final Pattern IPV4_PATTERN = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * null、空串或只有空白字符
     */
    public static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isWhitespace excludes the no-break space U+00A0, so text of only that is
            // not blank.
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 身份证号脱敏：保留前 6 位和后 4 位，中间用 * 代替；过短的号码原样返回
     */
    public static String formatIdNumber(String idNumber) {
        // Null becomes ""; 10 characters or fewer would leave nothing to hide, so they come back
        // unchanged.
        if (isEmpty(idNumber) || idNumber.length() <= 10) {
            return idNumber == null ? "" : idNumber;
        }
        StringBuilder builder = new StringBuilder(idNumber.length());
        builder.append(idNumber, 0, 6);
        for (int i = 6; i < idNumber.length() - 4; i++) {
            builder.append('*');
        }
        builder.append(idNumber, idNumber.length() - 4, idNumber.length());
        return builder.toString();
    }

    /**
     * IPv4 地址判断
     */
    public static boolean isIpAddress(String text) {
        return text != null && IPV4_PATTERN.matcher(text.trim()).matches();
    }

    /**
     * 手机号判断
     */
    public static boolean isMobile(String text) {
        return text != null && MOBILE_PATTERN.matcher(text.trim()).matches();
    }

    /**
     * 手机号或固定电话
     */
    public static boolean isPhoneNumber(String text) {
        // Landline form: optional area code of 0 plus 2-3 digits with an optional dash, 7 or 8
        // digits, then an optional dash and 1-6 digit extension, e.g. "010-12345678-123".
        return text != null && PHONE_PATTERN.matcher(text.trim()).matches();
    }
}
