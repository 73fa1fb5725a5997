/*
 * Shows one time on WheelTime's wheels inside the base frame. The constructor builds the frame,
 * checks the range, picks an opening time inside it and styles the wheels. The shared button bar
 * routes both buttons to onClick. On confirm, the time string WheelTime builds is parsed back with
 * its dateFormat and passed to timeSelectListener; either button then closes the picker.
 */
package com.selsatra.widget_wheel_picker.pickerview.view;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatra.widget_wheel_picker.R;
import com.selsatra.widget_wheel_picker.pickerview.configure.PickerOptions;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Picker of one time within pickerOptions.startDate..endDate; the confirm button reports the
 * selected time to pickerOptions.timeSelectListener and closes the picker.
 */
public class TimePickerView extends BasePickerView implements View.OnClickListener {

    /**
     * Tags on the two buttons let a single listener tell them apart.
     */
    public static final String TAG_SUBMIT = "submit";
    public static final String TAG_CANCEL = "cancel";

    public WheelTime wheelTime;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        this.pickerOptions = pickerOptions;
        // Resolves topbarBackgroundColor before initTopBar uses it.
        pickerOptions.resolve();
        initViews();
        initAnim();
        setDialogOutSideCancelable();

        // Inflated into contentContainer so that findViewById finds the wheels and buttons.
        LayoutInflater.from(context).inflate(R.layout.widget_wheel_picker_time, contentContainer);
        initTopBar(this, pickerOptions, this);

        LinearLayout timePicker = (LinearLayout) findViewById(R.id.timepicker);
        timePicker.setBackgroundColor(pickerOptions.wheelBackgroundColor);
        wheelTime = new WheelTime(timePicker, pickerOptions.type, Gravity.CENTER, pickerOptions.textSizeContent);

        Calendar startDate = pickerOptions.startDate;
        Calendar endDate = pickerOptions.endDate;
        // Either end may be null; the check applies only when both are set.
        if (startDate != null && endDate != null && startDate.getTimeInMillis() > endDate.getTimeInMillis()) {
            throw new IllegalArgumentException("startDate can't be later than endDate");
        }
        wheelTime.setRangDate(startDate, endDate);
        // The opening time stays inside the range.
        Calendar date = pickerOptions.date;
        if (date == null
                || (startDate != null && date.getTimeInMillis() < startDate.getTimeInMillis())
                || (endDate != null && date.getTimeInMillis() > endDate.getTimeInMillis())) {
            // With no date, or a date below the range, it opens at startDate; a date above the
            // range opens at endDate. With a range of Jan 1 to Dec 31 and a date in March of the
            // next year, it opens at Dec 31. With no startDate and no date, it gives endDate,
            // which may also be null.
            date = startDate != null && (date == null || date.before(startDate)) ? startDate : endDate;
        }
        if (date == null) {
            // With neither a date nor a range end, it opens at the current time.
            date = Calendar.getInstance();
        }
        // Calendar.MONTH is zero-based and is passed on unchanged.
        wheelTime.setPicker(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH),
                date.get(Calendar.HOUR_OF_DAY), date.get(Calendar.MINUTE), date.get(Calendar.SECOND));

        // These style fields are set before applyStyle is called below.
        wheelTime.dividerColor = pickerOptions.dividerColor;
        wheelTime.dividerType = pickerOptions.dividerType;
        wheelTime.lineSpacingMultiplier = pickerOptions.lineSpacingMultiplier;
        wheelTime.itemsVisible = pickerOptions.itemsVisibleCount;
        wheelTime.textColorOut = pickerOptions.textColorOut;
        wheelTime.textColorCenter = pickerOptions.textColorCenter;
        String[] labels = {
                context.getString(R.string.pickerview_year), context.getString(R.string.pickerview_month),
                context.getString(R.string.pickerview_day), context.getString(R.string.pickerview_hours),
                context.getString(R.string.pickerview_minutes), context.getString(R.string.pickerview_seconds)};
        wheelTime.applyStyle(wheelTime.wheels(), labels, pickerOptions.cyclic, pickerOptions.alphaGradient);
        // NaN means unset, so the wheels keep their own divider width; the float is cut to whole
        // pixels, so 1.8 becomes 1.
        if (!Float.isNaN(pickerOptions.dividerWidth)) {
            for (com.selsatra.widget_wheel_picker.wheelview.view.WheelView wheel : wheelTime.wheels()) {
                wheel.setDividerWidth((int) pickerOptions.dividerWidth);
            }
        }
        // Adds the backdrop's close-on-tap listener in overlay mode.
        setOutSideCancelable(pickerOptions.outSideCancelable);
    }

    /**
     * Fills the button bar of widget_wheel_picker_time or _options from the options.
     */
    static void initTopBar(BasePickerView picker, PickerOptions options, View.OnClickListener listener) {
        Button btnSubmit = (Button) picker.findViewById(R.id.btnSubmit);
        Button btnCancel = (Button) picker.findViewById(R.id.btnCancel);
        TextView tvTitle = (TextView) picker.findViewById(R.id.tvTitle);
        // Each id must exist in the inflated layout, or the lines below throw on null.
        View topBar = picker.findViewById(R.id.rv_topbar);
        btnSubmit.setTag(TAG_SUBMIT);
        btnCancel.setTag(TAG_CANCEL);
        btnSubmit.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        // Null or empty text falls back to the library's string resources; the title falls back to
        // empty.
        btnSubmit.setText(TextUtils.isEmpty(options.textContentConfirm)
                ? picker.context.getString(R.string.pickerview_submit) : options.textContentConfirm);
        btnCancel.setText(TextUtils.isEmpty(options.textContentCancel)
                ? picker.context.getString(R.string.pickerview_cancel) : options.textContentCancel);
        tvTitle.setText(TextUtils.isEmpty(options.textContentTitle) ? "" : options.textContentTitle);
        btnSubmit.setTextColor(options.textColorConfirm);
        btnCancel.setTextColor(options.textColorCancel);
        tvTitle.setTextColor(options.textColorTitle);
        // Set after resolve(), so an unset bar colour shows the title's background.
        topBar.setBackgroundColor(options.topbarBackgroundColor);
        btnSubmit.setTextSize(options.textSizeSubmitCancel);
        btnCancel.setTextSize(options.textSizeSubmitCancel);
        tvTitle.setTextSize(options.textSizeTitle);
    }

    @Override
    public void onClick(View v) {
        if (TAG_SUBMIT.equals(v.getTag()) && pickerOptions.timeSelectListener != null) {
            try {
                // WheelTime.dateFormat must read the string getTime builds; a ParseException is
                // printed and the listener is skipped.
                Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
                pickerOptions.timeSelectListener.onTimeSelect(date, clickView);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Runs for both buttons, and after a failed parse too.
        dismiss();
    }
}
