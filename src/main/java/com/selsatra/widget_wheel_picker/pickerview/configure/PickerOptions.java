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
 * Settings of a picker, filled by the caller between the builder and build().
 */
public class PickerOptions {

    /** Marks a colour setting the caller left alone. */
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

    public PickerOptions(Context context) {
        this.context = context;
    }

    /** Gives topbarBackgroundColor, when left unset, the title's background colour. */
    public void resolve() {
        if (topbarBackgroundColor == UNSET) {
            topbarBackgroundColor = titleBackgroundColor;
        }
    }
}
