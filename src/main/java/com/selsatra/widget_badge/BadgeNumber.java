/*
 * Holds one badge's id, count and display mode; the BadgeMode annotation limits the mode to
 * MODE_NUMBER or MODE_DOT at source level only.
 */
package com.selsatra.widget_badge;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 数字生成配置
 */
public class BadgeNumber {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({MODE_DOT, MODE_NUMBER})
    public @interface BadgeMode {
    }

    public static final int MODE_DOT = 2;
    public static  final int MODE_NUMBER = 1;

    public int id;
    public int count;
    @BadgeMode
    public int type;


    public BadgeNumber() {
    }

    public BadgeNumber(int id) {
        this.id = id;
    }
}
