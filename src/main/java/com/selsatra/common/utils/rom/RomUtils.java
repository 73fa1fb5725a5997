package com.selsatra.common.utils.rom;

import java.lang.reflect.Method;

/**
 * 手机 ROM 识别：读取系统属性
 */
public final class RomUtils {

    /**
     * The detected ROM, filled once by the push setup.
     */
    public static RomBean romBean;

    public static class RomBean {
        public String name;
        public String version;

        public RomBean() {
        }
    }

    /**
     * The system property's value, or "" when it is not set or cannot be read.
     */
    public static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            Object value = get.invoke(null, key, "");
            return value == null ? "" : value.toString().trim();
        } catch (Exception e) {
            return "";
        }
    }
}
