/*
 * Shows two linked wheels in the base frame. The constructor builds the frame and styles both
 * wheels, and setPicker hands them their lists. A selection on the first wheel swaps the second
 * wheel's adapter for the list at that index. This view listens to the button bar, and onClick
 * reports the current indexes to optionsSelectListener before closing.
 */
package com.selsatra.widget_wheel_picker.pickerview.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.selsatra.widget_wheel_picker.R;
import com.selsatra.widget_wheel_picker.pickerview.adapter.ArrayWheelAdapter;
import com.selsatra.widget_wheel_picker.pickerview.configure.PickerOptions;
import com.selsatra.widget_wheel_picker.wheelview.listener.OnItemSelectedListener;
import com.selsatra.widget_wheel_picker.wheelview.view.WheelView;

import java.util.List;

/**
 * Picker of linked options: the second wheel shows the list that belongs to the item selected on
 * the first. The confirm button reports both indexes to pickerOptions.optionsSelectListener.
 */
public class OptionsPickerView<T> extends BasePickerView implements View.OnClickListener {

    public WheelView wvOption1;
    public WheelView wvOption2;
    public List<T> options1Items;
    /**
     * options2Items.get(i) is the second wheel's list for item i of the first wheel.
     */
    public List<List<T>> options2Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        // Set before initViews, which reads it.
        this.pickerOptions = pickerOptions;
        // Fills topbarBackgroundColor before initTopBar applies it.
        pickerOptions.resolve();
        initViews();
        initAnim();
        setDialogOutSideCancelable();

        // Inflated into contentContainer so that findViewById, which searches there, finds the
        // wheels and the button bar.
        LayoutInflater.from(context).inflate(R.layout.widget_wheel_picker_options, contentContainer);
        TimePickerView.initTopBar(this, pickerOptions, this);
        LinearLayout optionsPicker = (LinearLayout) findViewById(R.id.optionspicker);
        optionsPicker.setBackgroundColor(pickerOptions.wheelBackgroundColor);
        wvOption1 = (WheelView) findViewById(R.id.options1);
        wvOption2 = (WheelView) findViewById(R.id.options2);
        for (WheelView wheel : new WheelView[]{wvOption1, wvOption2}) {
            wheel.setGravity(Gravity.CENTER);
            wheel.setTextSize(pickerOptions.textSizeContent);
            wheel.setCyclic(pickerOptions.cyclic);
            wheel.setDividerColor(pickerOptions.dividerColor);
            wheel.setDividerType(pickerOptions.dividerType);
            wheel.setLineSpacingMultiplier(pickerOptions.lineSpacingMultiplier);
            wheel.setItemVisibleCount(pickerOptions.itemsVisibleCount);
            wheel.setTextColorOut(pickerOptions.textColorOut);
            wheel.setTextColorCenter(pickerOptions.textColorCenter);
            wheel.alphaGradient = pickerOptions.alphaGradient;
        }
        wvOption1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Keeps the second wheel's current index while its list changes.
                setOption2Items(index, wvOption2.getCurrentItem());
            }
        });
        // Attaches the backdrop's close-on-tap listener in overlay mode, which initViews leaves
        // out.
        setOutSideCancelable(pickerOptions.outSideCancelable);
    }

    /**
     * @param options2Items the second wheel's list for each item of options1Items; null shows
     *                      the first wheel only
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        wvOption1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        // pickerOptions.option1 gives the opening item; the wheels have no items before this call.
        wvOption1.setCurrentItem(pickerOptions.option1);
        wvOption2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        // Reads the first wheel's current item back, so the second list matches what the first
        // wheel shows.
        setOption2Items(wvOption1.getCurrentItem(), pickerOptions.option2);
    }

    public void setOption2Items(int option1, int option2) {
        // Nothing changes when there are no second-level lists or the index is past their end.
        if (options2Items == null || option1 < 0 || option1 >= options2Items.size()) {
            return;
        }
        wvOption2.setAdapter(new ArrayWheelAdapter<>(options2Items.get(option1)));
        wvOption2.setCurrentItem(option2);
    }

    @Override
    public void onClick(View v) {
        if (TimePickerView.TAG_SUBMIT.equals(v.getTag()) && pickerOptions.optionsSelectListener != null) {
            // The third index is always 0, and the second is 0 when there are no second-level
            // lists.
            pickerOptions.optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(),
                    options2Items == null ? 0 : wvOption2.getCurrentItem(), 0, clickView);
        }
        // Any button closes the picker, cancel included, whether or not there is a listener.
        dismiss();
    }
}
