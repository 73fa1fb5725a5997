/*
 * Drives a date-filter panel. Four labels choose which date field the filter applies to, as type
 * codes 1 to 4. A custom row opens a bottom-aligned period picker for the start and end dates.
 * Every click or valid pick refreshes the label highlighting and notifies PickListener with the
 * type and the start/end millis after DateUtil.clearTime. setSelectedRange seeds the range and
 * resets the type without notifying. The picker is built on first use and reused afterwards.
 */
package com.selsatra.biz_medical.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.selsatra.biz_medical.R;
import com.selsatra.common.utils.DateUtil;
import com.selsatra.common.utils.Toasts;
import com.selsatra.widget_wheel_picker.pickerview.builder.PeroidPickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnPeroidSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.PeroidPickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期筛选的工具
 */
public class FilterSelectDatePickHelper {

    public TextView requestTimeView;
    public TextView checkTimeView;
    public TextView registerTimeView;
    public TextView reportTimeView;
    public LinearLayout customDateLayout;
    public TextView startDateView;
    public TextView endDateView;

    public FragmentActivity activity;

    /**
     * Codes per the click handlers are 1 report, 2 request, 3 register and 4 check time. The field
     * starts at 0, which highlights no label until a click or setSelectedRange.
     */
    public int selectedType;// 选中的时间类型
    /**
     * The type restored by setSelectedRange; 1 highlights the report-time label.
     */
    public int defaultType = 1;
    /**
     * startCalendar and endCalendar hold the chosen range. Picks write them, notifyPickListener
     * clears their time of day in place, and the picker receives these same objects as its initial
     * selection.
     */
    public Calendar startCalendar = Calendar.getInstance();
    public Calendar endCalendar = Calendar.getInstance();
    /**
     * Both bounds start at the current time and are passed to setRangDate when the picker is first
     * built.
     */
    public Calendar rangeStartCalendar = Calendar.getInstance();
    public Calendar rangeEndCalendar = Calendar.getInstance();
    public PickListener pickListener;
    /**
     * Null until the custom row is first tapped, then reused for every later tap.
     */
    public PeroidPickerView pickerView;

    /**
     * rootView must contain all seven ids, or the casts or the setOnClickListener calls fail. The
     * start/end labels get no text here; it comes from setSelectedRange or a pick.
     */
    public FilterSelectDatePickHelper(View rootView, FragmentActivity activity) {
        this.activity = activity;
        requestTimeView = (TextView) rootView.findViewById(R.id.request_time_tv);
        registerTimeView = (TextView) rootView.findViewById(R.id.register_time_tv);
        checkTimeView = (TextView) rootView.findViewById(R.id.check_time_tv);
        reportTimeView = (TextView) rootView.findViewById(R.id.report_time_tv);
        customDateLayout = (LinearLayout) rootView.findViewById(R.id.filter_custom_date_parent_layout);
        startDateView = (TextView) rootView.findViewById(R.id.filter_date_start);
        endDateView = (TextView) rootView.findViewById(R.id.filter_date_end);

        // Each label click sets its type, refreshes the highlighting, then notifies with the
        // unchanged calendars.
        requestTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 2;
                updateSelectionState();
                notifyPickListener();
            }
        });
        registerTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 3;
                updateSelectionState();
                notifyPickListener();
            }
        });
        checkTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 4;
                updateSelectionState();
                notifyPickListener();
            }
        });

        reportTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedType = 1;
                updateSelectionState();
                notifyPickListener();
            }
        });

        customDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds and styles the picker only once, so styling changes here take effect only
                // on the first tap.
                if (pickerView == null) {
                    PeroidPickerBuilder pickerBuilder = new PeroidPickerBuilder(FilterSelectDatePickHelper.this.activity, new OnPeroidSelectListener() {
                                @Override
                                public void onPeriodSelect(Date startDate, Date endDate, View v) {
                                    // Rejected dates are not stored. The labels and the listener
                                    // call are skipped as well.
                                    if (endDate.before(startDate)) {
                                        // before() is strict, so equal start and end dates are
                                        // accepted.
                                        Toasts.show(FilterSelectDatePickHelper.this.activity, "您当前选择的时间无效\n结束时间应当大于开始时间", Toast.LENGTH_SHORT);
                                        return;
                                    }
                                    // Stores the range, keeps the current type's highlighting,
                                    // updates both labels, then notifies.
                                    startCalendar.setTime(startDate);
                                    endCalendar.setTime(endDate);
                                    updateSelectionState();
                                    startDateView.setText(formatDate(startCalendar.getTimeInMillis()));
                                    endDateView.setText(formatDate(endCalendar.getTimeInMillis()));
                                    notifyPickListener();
                                }
                            }
                    );
                    // Purely visual settings for the wheel and title bar.
                    pickerBuilder.options.itemsVisibleCount = 7;
                    pickerBuilder.options.textColorConfirm = Color.parseColor("#2B354A");
                    pickerBuilder.options.textColorCancel = Color.parseColor("#ff999999");
                    pickerBuilder.options.textColorCenter = Color.parseColor("#2B354A");
                    pickerBuilder.options.textColorOut = Color.parseColor("#1C8BE4");
                    pickerBuilder.options.textSizeTitle = 13;
                    pickerBuilder.options.titleBackgroundColor = Color.parseColor("#ffffffff");
                    pickerBuilder.options.wheelBackgroundColor = Color.parseColor("#ffffffff");
                    pickerBuilder.options.lineSpacingMultiplier = 4.0F;
                    // Passing the live calendars makes the picker open at the currently stored
                    // range.
                    pickerBuilder.options.startSelectedDate = startCalendar;
                    pickerBuilder.options.endSelectedDate = endCalendar;
                    // 要显示的日期列
                    boolean[] type = new boolean[]{true, true, true, false, false, false,
                            true, true, true, false, false, false};
                    // The 12 flags form two identical halves of six, each enabling the first three
                    // columns and hiding the last three.
                    pickerBuilder.options.type = type;
                    pickerBuilder.setRangDate(rangeStartCalendar, rangeEndCalendar);
                    pickerBuilder.options.isDialog = true;

                    pickerView = pickerBuilder.build();
                    // 修改对话框的设置
                    Dialog mDialog = pickerView.dialog;
                    // If the picker has no dialog, the default placement and animation are kept.
                    if (mDialog != null) {
                        // Makes the content full-width with no side margins and anchors it to the
                        // bottom of the dialog.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                        params.leftMargin = 0;
                        params.rightMargin = 0;
                        pickerView.contentContainer.setLayoutParams(params);

                        Window dialogWindow = mDialog.getWindow();
                        if (dialogWindow != null) {
                            dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                            dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                        }
                    }
                }
                // The clicked view is reassigned on every show, not only when the picker is built.
                pickerView.clickView = customDateLayout;
                pickerView.show();
            }
        });
    }

    /**
     * Calendar.MONTH is zero-based, hence the +1. Month and day are not zero-padded, so a
     * single-digit month and day give text like year-3-5.
     */
    public final CharSequence formatDate(long t) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(t);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        return new StringBuffer().append(year).append("-").append(month).append("-").append(day);
    }

    /**
     * Does nothing without a listener, and then the calendars also keep their time of day.
     * Otherwise clearTime changes the shared calendars in place before their millis are read.
     */
    public final void notifyPickListener() {
        if (pickListener != null) {
            int type = selectedType;
            DateUtil.clearTime(startCalendar);
            long start = startCalendar.getTimeInMillis();
            DateUtil.clearTime(endCalendar);
            long end = endCalendar.getTimeInMillis();
            pickListener.onPeriodPicked(type, start, end);
        }
    }

    public static interface PickListener {
        /**
         * 筛选时间选择回调
         *
         * @param type  选中的时间类型
         * @param start 开始时间
         * @param end   结束时间
         */
        void onPeriodPicked(int type, long start, long end);
    }

    /**
     * Resets the type to defaultType, fills both date labels and refreshes the highlighting, but
     * does not call the listener.
     */
    public void setSelectedRange(long start, long end) {
        selectedType = defaultType;
        startCalendar.setTimeInMillis(start);
        endCalendar.setTimeInMillis(end);
        startDateView.setText(formatDate(startCalendar.getTimeInMillis()));
        endDateView.setText(formatDate(endCalendar.getTimeInMillis()));
        updateSelectionState();
    }

    /**
     * Clears all four labels, then selects at most one; a code outside 1 to 4, such as the initial
     * 0, leaves none selected.
     */
    public final void updateSelectionState() {
        requestTimeView.setSelected(false);
        checkTimeView.setSelected(false);
        registerTimeView.setSelected(false);
        reportTimeView.setSelected(false);
        switch (selectedType) {
            case 4:
                checkTimeView.setSelected(true);
                break;
            case 3:
                registerTimeView.setSelected(true);
                break;
            case 2:
                requestTimeView.setSelected(true);
                break;
            case 1:
                reportTimeView.setSelected(true);
                break;
        }
    }
}
