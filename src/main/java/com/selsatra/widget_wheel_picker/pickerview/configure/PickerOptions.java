package com.selsatra.widget_wheel_picker.pickerview.configure;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.selsatra.widget_wheel_picker.pickerview.listener.OnOptionsSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnPeroidSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnTimeSelectListener;
import com.selsatra.widget_wheel_picker.wheelview.view.WheelView;

import java.util.Calendar;

/**
 * Settings of a picker, filled by the caller between the builder and build(). The pickers read
 * the fields of the first group; resolve() copies into them whatever the caller set under one of
 * the other names (second group).
 */
public class PickerOptions {

    /** Marks an int or colour setting the caller left alone. */
    public static final int UNSET = Integer.MIN_VALUE;

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnOptionsSelectListener optionsSelectListener;
    public OnPeroidSelectListener periodSelectListener;
    /** Parent of a picker shown without a dialog; the activity's content view when null. */
    public ViewGroup decorView;

    /**
     * Wheels shown: year, month, day, hour, minute, second; a period picker has this six for the
     * start followed by six for the end.
     */
    public boolean[] type;
    /** Time picker: the time selected when it opens. */
    public Calendar date;
    /** First and last selectable day. */
    public Calendar startDate;
    public Calendar endDate;
    /** Period picker: the start and end selected when it opens. */
    public Calendar startSelectedDate;
    public Calendar endSelectedDate;
    /** Options picker: the item selected on each wheel when it opens. */
    public int option1;
    public int option2;
    public int option3;

    public boolean cyclic;
    /** Shown in a dialog of its own instead of over the activity's content. */
    public boolean isDialog;
    /** A tap outside the picker closes it. */
    public boolean outSideCancelable = true;
    /** Where the picker sits in its parent. */
    public int gravity = Gravity.BOTTOM;

    public String textContentConfirm;
    public String textContentCancel;
    public String textContentTitle;
    public int textColorConfirm = 0xFF057DFF;
    public int textColorCancel = 0xFF057DFF;
    public int textColorTitle = 0xFF000000;
    public int titleBackgroundColor = 0xFFF5F5F5;
    /** Background of the button bar; titleBackgroundColor when unset. */
    public int topbarBackgroundColor = UNSET;
    public int wheelBackgroundColor = 0xFFFFFFFF;
    /** Sizes in sp; textSizeContent is the wheel text, in dp. */
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;

    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
    public int dividerColor = 0xFFD5D5D5;
    /** One of WheelView.DIVIDER_FILL, DIVIDER_WRAP, DIVIDER_CIRCLE. */
    public int dividerType = WheelView.DIVIDER_FILL;
    /** Divider line width in pixels; the wheel's default when unset. */
    public float dividerWidth = Float.NaN;
    public float lineSpacingMultiplier = 1.6f;
    public int itemsVisibleCount = 7;
    public boolean alphaGradient;

    // Other names for the settings above.
    public boolean[] showTypes;
    public boolean[] shownColumns;
    public boolean[] showFields;
    public boolean[] visibleFields;
    public boolean[] columnVisibility;
    public boolean[] timeFormatterShowField;
    public Calendar selectedDate;
    public Calendar rangeStartDate;
    public Calendar rangeEndDate;
    public Calendar selectedStartDate;
    public Calendar selectedEndDate;
    public boolean countWidthHeight;
    public boolean removeSpecialCharacter;
    public String submitText;
    public String confirmText;
    public String titleText;
    public String title;
    public int submitColor = UNSET;
    public int submitTextColor = UNSET;
    public int confirmTextColor = UNSET;
    public int buttonTextColor = UNSET;
    public int cancelColor = UNSET;
    public int cancelTextColor = UNSET;
    public int titleColor = UNSET;
    public int titleTextColor = UNSET;
    public int centerTextColor = UNSET;
    public int centerTextColorIn = UNSET;
    public int outTextColor = UNSET;
    public int outerTextColor = UNSET;
    public int itemTextColor = UNSET;
    public int centerTextColorOut = UNSET;
    public int bgColorTitle = UNSET;
    public int titleBgColor = UNSET;
    public int bgColorWheel = UNSET;
    public int bgColor = UNSET;
    public int wheelBgColor = UNSET;
    public int backgroundColor = UNSET;
    public int contentTextSize = UNSET;
    public int textSize = UNSET;
    public int submitTextSize = UNSET;
    public int buttonTextSize = UNSET;
    public int titleSize = UNSET;
    public int titleTextSize = UNSET;
    public int visibleItemCount = UNSET;
    public int itemsVisible = UNSET;
    public int itemVisiblePages = UNSET;
    public int dividerCount = UNSET;
    public int wheelStyle = UNSET;
    public float lineSpacing = Float.NaN;
    public float itemSpace = Float.NaN;
    public float recyclerViewTextSize = Float.NaN;
    public float dividerSize = Float.NaN;
    public boolean isAlphaGradient;

    public PickerOptions(Context context) {
        this.context = context;
    }

    /** Copies the settings made under other names into the fields the pickers read. */
    public void resolve() {
        type = first(type, showTypes, shownColumns, showFields, visibleFields, columnVisibility, timeFormatterShowField);
        date = first(date, selectedDate);
        startDate = first(startDate, rangeStartDate);
        endDate = first(endDate, rangeEndDate);
        startSelectedDate = first(startSelectedDate, selectedStartDate);
        endSelectedDate = first(endSelectedDate, selectedEndDate);
        isDialog = isDialog || countWidthHeight || removeSpecialCharacter;
        alphaGradient = alphaGradient || isAlphaGradient;

        textContentConfirm = first(textContentConfirm, submitText, confirmText);
        textContentTitle = first(textContentTitle, titleText, title);
        textColorConfirm = pick(textColorConfirm, submitColor, submitTextColor, confirmTextColor, buttonTextColor);
        textColorCancel = pick(textColorCancel, cancelColor, cancelTextColor);
        textColorTitle = pick(textColorTitle, titleColor, titleTextColor);
        textColorCenter = pick(textColorCenter, centerTextColor, centerTextColorIn);
        textColorOut = pick(textColorOut, outTextColor, outerTextColor, itemTextColor, centerTextColorOut);
        titleBackgroundColor = pick(titleBackgroundColor, bgColorTitle, titleBgColor);
        if (topbarBackgroundColor == UNSET) {
            topbarBackgroundColor = titleBackgroundColor;
        }
        wheelBackgroundColor = pick(wheelBackgroundColor, bgColorWheel, bgColor, wheelBgColor, backgroundColor);
        textSizeContent = pick(textSizeContent, contentTextSize, textSize);
        textSizeSubmitCancel = pick(textSizeSubmitCancel, submitTextSize, buttonTextSize);
        textSizeTitle = pick(textSizeTitle, titleSize, titleTextSize);
        itemsVisibleCount = pick(itemsVisibleCount, visibleItemCount, itemsVisible, itemVisiblePages, dividerCount);
        dividerType = pick(dividerType, wheelStyle);
        lineSpacingMultiplier = pick(lineSpacingMultiplier, lineSpacing, itemSpace, recyclerViewTextSize);
        dividerWidth = pick(dividerWidth, dividerSize);
    }

    @SafeVarargs
    public static <T> T first(T value, T... others) {
        for (T other : others) {
            if (other != null) {
                return other;
            }
        }
        return value;
    }

    public static int pick(int value, int... others) {
        for (int other : others) {
            if (other != UNSET) {
                return other;
            }
        }
        return value;
    }

    public static float pick(float value, float... others) {
        for (float other : others) {
            if (!Float.isNaN(other)) {
                return other;
            }
        }
        return value;
    }
}
