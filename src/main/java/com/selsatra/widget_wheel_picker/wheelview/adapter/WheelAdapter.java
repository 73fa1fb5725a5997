package com.selsatra.widget_wheel_picker.wheelview.adapter;

/**
 * Items of a WheelView.
 */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
