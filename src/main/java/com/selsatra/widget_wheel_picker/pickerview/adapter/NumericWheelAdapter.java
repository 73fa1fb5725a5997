/*
 * Serves the consecutive integers minValue..maxValue to a wheel, mapping wheel index i to minValue
 * + i and back.
 */
package com.selsatra.widget_wheel_picker.pickerview.adapter;

import com.selsatra.widget_wheel_picker.wheelview.adapter.WheelAdapter;

/**
 * Wheel items minValue..maxValue inclusive, as Integers.
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {

    public final int minValue;
    public final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // The count is inclusive and clamped at zero, so a maxValue below minValue gives an empty
        // wheel; 1..12 gives 12.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public Integer getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        // Out-of-range indexes get 0 rather than null.
        return 0;
    }

    @Override
    public int indexOf(Integer o) {
        // With 1..12, the value 5 gives index 4; null or a value outside the range gives -1.
        return o == null || o < minValue || o > maxValue ? -1 : o - minValue;
    }
}
