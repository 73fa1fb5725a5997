package com.selsatra.common_ui.utils;

import android.view.View;

/**
 * Single choice over a fixed set of views, such as bottom tabs. Each view stands for the item at
 * the same index; tapping a view, or select(item), asks listener first and then marks that view
 * alone as selected.
 */
public class SingleSelectLayoutHelper<T> {

    public View[] itemViews;
    public T[] items;
    public T selectedItem;
    public SelectListener<T> listener;

    /**
     * views and items are paired by index. defaultItem, if among items, is marked selected without
     * asking the listener.
     */
    public void bindItems(View[] views, T[] items, T defaultItem) {
        this.itemViews = views;
        this.items = items;
        boolean defaultBound = false;
        for (int index = 0; index < views.length && index < items.length; index++) {
            final View view = views[index];
            if (view == null) {
                continue;
            }
            final T item = items[index];
            final boolean isDefault = defaultItem != null && defaultItem.equals(item);
            view.setSelected(isDefault);
            defaultBound |= isDefault;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(item);
                }
            });
        }
        if (defaultItem != null && defaultBound) {
            selectedItem = defaultItem;
        } else {
            selectedItem = null;
        }
    }

    /**
     * Selects item as a tap on its view would. Nothing changes when the listener blocks it or the
     * item is not bound.
     */
    public void select(T item) {
        if (items == null || itemViews == null) {
            return;
        }
        int position = -1;
        for (int index = 0; index < items.length; index++) {
            if (item == null ? items[index] == null : item.equals(items[index])) {
                position = index;
                break;
            }
        }
        if (position < 0) {
            return;
        }
        if (listener != null && listener.isBlocked(item)) {
            return;
        }
        selectedItem = item;
        for (int index = 0; index < itemViews.length; index++) {
            if (itemViews[index] != null) {
                itemViews[index].setSelected(index == position);
            }
        }
    }

    public interface SelectListener<T> {
        /**
         * Called before an item becomes selected.
         *
         * @return true to keep the current selection
         */
        boolean isBlocked(T item);
    }
}
