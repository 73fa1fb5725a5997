/*
 * Drives a date filter with two states: a quick-range option, which means no period is chosen, and
 * a custom period picked in a wheel dialog. The activity, the three text views and the listener
 * are public fields that must be set before updateViews, reset or bindClickListeners run. The
 * picker callback writes a confirmed period into startCalendar and endCalendar. updateViews then
 * redraws the labels and highlight, and notifyListener reports day-start millisecond bounds, or -1
 * for both bounds when no custom period is active.
 */
package com.selsatra.common_ui_askdoctor.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.selsatra.common.utils.DateUtil;
import com.selsatra.common.utils.Toasts;
import com.selsatra.common_ui_askdoctor.R;
import com.selsatra.widget_wheel_picker.pickerview.builder.PeroidPickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.configure.PickerOptions;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnPeroidSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.PeroidPickerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Calendar;
import java.util.Date;

public abstract class BaseFilterDatePickHelper {
    public FragmentActivity activity;
    public Calendar nowCalendar = Calendar.getInstance();
    public Calendar startCalendar = Calendar.getInstance();
    public Calendar endCalendar = Calendar.getInstance();
    /**
     * minCalendar and maxCalendar start at construction time. They reach the picker only when it
     * is first built, so later changes do not affect a picker that already exists.
     */
    public Calendar minCalendar = Calendar.getInstance();// 最小时间
    public Calendar maxCalendar = Calendar.getInstance();// 最大时间
    // 5 = 自定义时间段, -1 = 未选择时间段
    @Type
    public int pickType;
    public TextView quickRangeView;
    public TextView startDateView;
    public TextView endDateView;
    public PeroidPickerView pickerView;
    public PickListener listener;

    public BaseFilterDatePickHelper(FragmentActivity activity) {
        this.activity = activity;
        // 默认日期是当日
        startCalendar.setTimeInMillis(System.currentTimeMillis());
        endCalendar.setTimeInMillis(System.currentTimeMillis());
    }

    public void reset() {
        // Setting -1 switches the highlight back to the quick-range view and puts both calendars
        // back to now. The listener is not notified here.
        pickType = -1;
        startCalendar.setTimeInMillis(System.currentTimeMillis());
        endCalendar.setTimeInMillis(System.currentTimeMillis());
        updateViews();
    }

    public final void updateViews() {
        // Only type 5 highlights the two date views; any other value, including -1, highlights the
        // quick-range view. The labels are rewritten in both cases, so in quick-range mode they
        // still show the stored calendar days.
        if (pickType == 5) {
            quickRangeView.setSelected(false);
            startDateView.setSelected(true);
            endDateView.setSelected(true);
        } else {
            quickRangeView.setSelected(true);
            startDateView.setSelected(false);
            endDateView.setSelected(false);
        }

        // 从日历拿到显示值
        startDateView.setText(formatDate(startCalendar.getTimeInMillis()));
        endDateView.setText(formatDate(endCalendar.getTimeInMillis()));
    }

    public final void notifyListener() {
        if (listener != null) {
            // 无时间，只有日期
            nowCalendar.setTimeInMillis(System.currentTimeMillis());
            DateUtil.clearTime(nowCalendar);
            // 开始时间
            long startTime = -1;
            // Any type other than 5 gives -1. For 5, clearTime works on startCalendar in place, so
            // the field itself keeps the date-only value after this call.
            switch (pickType) {
                case 5:
                    DateUtil.clearTime(startCalendar);
                    startTime = startCalendar.getTimeInMillis();
                    break;
                default:
                    startTime = -1;
                    break;
            }

            // 结束时间
            long endTime = -1;
            // 获取当前系统时间
            nowCalendar.setTimeInMillis(System.currentTimeMillis());
            DateUtil.clearTime(nowCalendar);
            switch (pickType) {
                case 5:
                    DateUtil.clearTime(endCalendar);
                    endTime = endCalendar.getTimeInMillis();
                    break;
                default:
                    endTime = -1;
                    break;
            }
            // Both bounds are either -1 together or both set, because each switch depends only on
            // pickType.
            listener.onPeriodPicked(startTime, endTime);
        }
    }

    public static void showPicker(BaseFilterDatePickHelper helper) {
        // The type becomes 5 and the date views are highlighted before the dialog opens. This
        // stays so even if the user closes the picker without confirming, because the listener is
        // told only after a valid confirm.
        helper.pickType = 5;
        helper.updateViews();

        // The picker is built once and reused. Its selected-date options hold this helper's own
        // startCalendar and endCalendar objects.
        if (helper.pickerView == null) {
            PeroidPickerBuilder builder = new PeroidPickerBuilder(helper.activity, new OnPeroidSelectListener() {
                @Override
                public void onPeriodSelect(Date startDate, Date endDate, View v) {
                    // Equal days pass; only an end strictly before the start is rejected. A
                    // rejected choice leaves both calendars unchanged and pickType still at 5, as
                    // set by showPicker.
                    if (endDate.before(startDate)) {
                        Toasts.show(helper.activity, "您当前选择的时间无效\n结束时间应当大于开始时间", Toast.LENGTH_SHORT);
                        return;
                    }
                    helper.pickType = 5;
                    helper.startCalendar.setTime(startDate);
                    helper.endCalendar.setTime(endDate);
                    helper.updateViews();
                    helper.notifyListener();
                }
            });
            int textColorSub = Color.parseColor("#ff999999");
            int textColorCenter = Color.parseColor("#2B354A");
            int backgroundColorWheel = Color.parseColor("#ffffffff");
            int titleTextColor = Color.parseColor("#2B354A");
            int confirmTextColor = Color.parseColor("#1C8BE4");
            int titleBackgroundColor = Color.parseColor("#ffffffff");
            PickerOptions options = builder.options;
            options.itemsVisibleCount = 7;
            options.textColorCenter = textColorCenter;
            options.textColorOut = textColorSub;
            options.textColorTitle = titleTextColor;
            options.textColorConfirm = confirmTextColor;
            options.textSizeContent = 13;
            options.titleBackgroundColor = titleBackgroundColor;
            options.wheelBackgroundColor = backgroundColorWheel;
            options.dividerWidth = 4.0F;
            options.startSelectedDate = helper.startCalendar;
            options.endSelectedDate = helper.endCalendar;
            // Twelve flags, six for each end of the period. Only the first three in each group are
            // on.
            options.type = new boolean[]{
                    true, true, true, false, false, false,
                    true, true, true, false, false, false
            };
            builder.setRangDate(helper.minCalendar, helper.maxCalendar);
            options.alphaGradient = true;
            helper.pickerView = builder.build();
            Dialog pickerDialog = helper.pickerView.dialog;
            // The layout and window changes apply only when the picker exposes a dialog; otherwise
            // it is shown with its default placement.
            if (pickerDialog != null) {
                // The content is full width, as tall as it needs to be, and placed at the bottom.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                helper.pickerView.contentContainer.setLayoutParams(params);
                Window dialogWindow = pickerDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//底部显示
                }
            }
        }
        helper.pickerView.show();
    }

    /**
     * 获取日期格式
     */
    public CharSequence formatDate(long date) {
        // The month is zero-based in Calendar, so 1 is added, and no part is zero-padded. For
        // example, month index 0 and day 9 give "year-1-9". The local calendar shadows the field,
        // so startCalendar is not touched, and the buffer itself is returned as the CharSequence.
        StringBuffer startDateBuffer = new StringBuffer();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTimeInMillis(date);
        startDateBuffer.append(startCalendar.get(Calendar.YEAR));
        startDateBuffer.append("-");
        startDateBuffer.append(startCalendar.get(Calendar.MONTH) + 1);
        startDateBuffer.append("-");
        startDateBuffer.append(startCalendar.get(Calendar.DAY_OF_MONTH));
        return startDateBuffer;
    }

    public void bindClickListeners() {
        quickRangeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing the quick range reports -1 and -1 to the listener but keeps whatever
                // dates the calendars held.
                pickType = -1;
                updateViews();
                notifyListener();
            }
        });
        // Both date views open the same two-ended picker, so tapping either one edits the whole
        // period.
        endDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker(BaseFilterDatePickHelper.this);
            }
        });
        startDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPicker(BaseFilterDatePickHelper.this);
            }
        });
    }

    /**
     * Source retention means the annotation is dropped at compile time; it lists no constants, so
     * 5 and -1 are checked only by convention.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }

    /**
     * Each bound is the start of its day in epoch milliseconds. The end bound is the start of the
     * end day, so a caller wanting that whole day must extend it.
     */
    public interface PickListener {
        /**
         * 时间选择回调，如果未选择则返回-1
         *
         * @param startTime 开始时间
         * @param endTime   结束时间
         */
        void onPeriodPicked(long startTime, long endTime);
    }
}
