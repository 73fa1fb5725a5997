/*
 * Lets the user choose a share's validity period, toggle two switches and pick a share channel.
 * The 1, 7 and 30 day presets and the custom picker keep exactly one option selected and show the
 * chosen amount and unit. They report the period in hours through
 * onClickShareListener.onTimeSelected, and channel buttons report a code from 1 to 4 through
 * onShareChannelSelected. timeAmount and unitIndex remember the current choice so the picker
 * reopens on it. onCreateView binds the views and fills the picker lists, and onDestroyView
 * releases the binding.
 */
package com.selsatra.biz_medical.ui.dialog;

import app.text.TextBuilders;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_medical.R;
import com.selsatra.biz_medical.R2;
import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.widget_switch_button.SwitchButton;
import com.selsatra.widget_wheel_picker.pickerview.builder.OptionsPickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.configure.PickerOptions;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnOptionsSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.OptionsPickerView;

import java.util.ArrayList;

public class AdvanceShareDialog extends BaseDialogFragment {

    @BindView(R2.id.day_1_tv)
    public TextView mDay1Tv;
    @BindView(R2.id.day_7_tv)
    public TextView mDay7Tv;
    @BindView(R2.id.day_30_tv)
    public TextView mDay30Tv;
    @BindView(R2.id.customize_time_ll)
    public LinearLayout mCustomizeTimeLl;
    @BindView(R2.id.time_tv)
    public TextView mTimeTv;
    @BindView(R2.id.time_unit_tv)
    public TextView mTimeUnitTv;
    @BindView(R2.id.anonymous_sb)
    public SwitchButton mAnonymousSb;
    @BindView(R2.id.relate_exam_sb)
    public SwitchButton mRelateExamSb;
    /**
     * Holds the binding made in onCreateView so that onDestroyView can release it.
     */
    public Unbinder unbinder;
    public OptionsPickerView pickerView;
    /**
     * Wheel values 1 to 99, filled in onCreateView. Index i holds i + 1, which onOptionsSelect
     * relies on when it derives timeAmount from the index.
     */
    public ArrayList<Short> timeValues = new ArrayList<>();
    /**
     * One unit list per value, each with 小时 at index 0 and 天 at index 1. These lists form the
     * picker's second wheel.
     */
    public ArrayList<ArrayList<String>> timeUnits = new ArrayList<>();
    /**
     * May be null. Every callback checks it first, so without a listener a click only changes what
     * is shown.
     */
    public onClickShareListener shareListener;
    /**
     * Current amount, counted from 1, used to preselect the picker's first wheel.
     */
    public int timeAmount = 1;
    /**
     * Current unit as a 1-based index into each unit list: 1 for 小时 and 2 for 天. Every preset sets
     * it to 2.
     */
    public int unitIndex = 2;


    @Override
    public
    @LayoutRes
    int getLayoutId() {
        return R.layout.dialog_advance_share;
    }

    @OnClick(R2.id.day_1_tv)
    public void onClickDay1(View view) {
        mDay1Tv.setSelected(true);
        if (shareListener != null) {
            // Periods are reported in hours, so one day is 24, seven days are 168 and thirty days
            // are 720.
            shareListener.onTimeSelected(24);
        }
        // Kept in step with the shown text so the custom picker opens on 1 天.
        timeAmount = 1;
        unitIndex = 2;
        mTimeTv.setText("1");
        mTimeUnitTv.setText("天");
        mDay7Tv.setSelected(false);
        mDay30Tv.setSelected(false);
        mCustomizeTimeLl.setSelected(false);
    }

    @OnClick(R2.id.day_7_tv)
    public void onClickDay7(View view) {
        mDay1Tv.setSelected(false);
        mDay7Tv.setSelected(true);
        if (shareListener != null) {
            shareListener.onTimeSelected(24 * 7);
        }
        timeAmount = 7;
        unitIndex = 2;
        mTimeTv.setText("7");
        mTimeUnitTv.setText("天");
        mDay30Tv.setSelected(false);
        mCustomizeTimeLl.setSelected(false);
    }

    @OnClick(R2.id.day_30_tv)
    public void onClickDay30(View view) {
        mDay1Tv.setSelected(false);
        mDay7Tv.setSelected(false);
        mDay30Tv.setSelected(true);
        if (shareListener != null) {
            shareListener.onTimeSelected(24 * 30);
        }
        timeAmount = 30;
        unitIndex = 2;
        mTimeTv.setText("30");
        mTimeUnitTv.setText("天");
        mCustomizeTimeLl.setSelected(false);
    }

    @OnClick(R2.id.customize_time_ll)
    public void onClickCustomize(View view) {
        mDay1Tv.setSelected(false);
        mDay7Tv.setSelected(false);
        mDay30Tv.setSelected(false);
        mCustomizeTimeLl.setSelected(true);
        // A new picker is built on each click. Its listener runs only when the user confirms, so
        // unlike the presets, this click alone reports no time.
        OptionsPickerBuilder commBuilder = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                mTimeTv.setText(String.valueOf(timeValues.get(options1)));
                mTimeUnitTv.setText(timeUnits.get(options1).get(options2));
                timeAmount = options1 + 1;
                unitIndex = options2 + 1;
                // Hours are reported as they are and days are multiplied by 24. For example,
                // option1 4 with option2 1 shows 5 天 and reports (4 + 1) * 24 = 120 hours.
                int multiplication = options2 == 0 ? 1 : 24;
                if (shareListener != null) {
                    shareListener.onTimeSelected((options1 + 1) * multiplication);
                }
            }
        });
        PickerOptions options = commBuilder.pickerOptions;
        options.textContentTitle = "请选择";
        options.textSizeContent = 16;
        options.lineSpacingMultiplier = 2.0F;
        options.dividerColor = 0xFFCCCCCC;
        // picker opens on the currently chosen amount and unit
        options.option1 = timeAmount - 1;
        // After a preset, unitIndex is 2, so option2 is 1, the 天 entry.
        options.option2 = unitIndex - 1;
        options.wheelBackgroundColor = Color.WHITE;
        options.titleBackgroundColor = Color.WHITE;
        options.outSideCancelable = true;
        // The picker rises from the bottom edge.
        options.gravity = Gravity.BOTTOM;
        commBuilder.pickerOptions.textColorCancel = Color.parseColor("#999999");
        commBuilder.pickerOptions.textColorTitle = Color.parseColor("#2B354A");
        commBuilder.pickerOptions.textColorConfirm = Color.parseColor("#1C8BE4");
        options.textColorCenter = Color.parseColor("#2B354A");
        options.isDialog = false;
        pickerView = new OptionsPickerView<>(options);
        // Pairs the 99 values with their unit lists, one list for each value, so the second wheel
        // follows the first.
        pickerView.setPicker(timeValues, timeUnits);
        pickerView.show();
    }

    @OnClick(R2.id.wechat_friends_ll)
    public void onClickWechat(View view) {
        if (shareListener != null) {
            // Channel codes follow the buttons: 1 for wechat_friends_ll, 2 for QQ_friends_ll, 3
            // for tim_friends_ll and 4 for copy_link_ll.
            shareListener.onShareChannelSelected(1);
        }
    }

    @OnClick(R2.id.QQ_friends_ll)
    public void onClickQQ(View view) {
        if (shareListener != null) {
            shareListener.onShareChannelSelected(2);
        }
    }

    @OnClick(R2.id.tim_friends_ll)
    public void onClickTIM(View view) {
        if (shareListener != null) {
            shareListener.onShareChannelSelected(3);
        }
    }

    @OnClick(R2.id.copy_link_ll)
    public void onClickCopyLink(View view) {
        if (shareListener != null) {
            shareListener.onShareChannelSelected(4);
        }
    }

    @OnClick(R2.id.close_img)
    public void onClickCancel(View view) {
        dismiss();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view;

        view = inflater.inflate(layoutId, container, false);
        // Removes the dialog's title area before the fragment installs this view as the dialog's
        // content.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);

        unbinder = ButterKnife.bind(this, view);
        // Starts with the 1-day preset selected, which matches the initial timeAmount 1 and
        // unitIndex 2. No onTimeSelected call is made for this default.
        mDay1Tv.setSelected(true);
        mAnonymousSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // Within this class, the switch only shows a toast with its new state.
                showToast(TextBuilders.newBuilderFrom("匿名").append(isChecked ? "开启" : "关闭").toString());
            }
        });

        mRelateExamSb.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                showToast(TextBuilders.newBuilderFrom("历史报告").append(isChecked ? "开启" : "关闭").toString());
            }
        });

        // The loop adds 99 values and 99 unit lists. The Short counter is boxed, so each t++
        // unboxes, increments and boxes again.
        for (Short t = 1; t <= 99; t++) {
            timeValues.add(t);
            ArrayList<String> units = new ArrayList<>();
            units.add("小时");
            units.add("天");
            timeUnits.add(units);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Implemented by the caller to receive the chosen channel code and the period in hours.
     */
    public interface onClickShareListener {
        void onShareChannelSelected(int channelType);

        void onTimeSelected(int time);
    }

}
