/*
 * Makes a group of views act as a single-choice selector over a parallel array of items, where
 * bind or setupViews ties view i to item i. A click marks only the clicked view as selected and
 * records its item, unless the listener vetoes it first. select and performClickAt change the
 * selection by simulating that click, and items are matched by reference, not equals.
 */
package com.selsatra.common_ui_askdoctor.utils;

import android.view.View;

public class SingleSelectLayoutHelper<T> {
    public SelectListener<T> listener;

    public interface SelectListener<T> {
        // 返回 true 时拦截本次选择
        boolean canSelect(T selectItem);
    }

    public View[] itemViews;
    public  T[] items;
    public  T selectedItem;

    /**
     * Each id is looked up under root, and an id that is not found leaves a null slot that later
     * steps skip.
     */
    public void bind(View root, int[] ids, T[] items, T defaultItem) {
        this.itemViews = new View[ids.length];
        int index = 0;
        for (int id : ids) {
            this.itemViews[index] = root.findViewById(id);
            index += 1;
        }
        setupViews(this.itemViews, items, defaultItem);
    }

    public void setupViews(View[] itemViews, T[] items, T defaultItem) {
        for (int index = 0; index < itemViews.length; index++) {
            final  View[] views = itemViews;
            final View itemView = itemViews[index];
            if (itemView != null) {
                // items is read at the same index as each non-null view, so it must be at least as
                // long as itemViews.
                final T value = items[index];
                // This is a reference comparison, so a default that is equal but a different
                // object starts unselected.
                itemView.setSelected(defaultItem == value);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 事件先，后选择
                        {
                            // When the listener answers true, the click is dropped and
                            // selectedItem and every view's state stay unchanged.
                            if (listener != null && listener.canSelect(value)) {
                                return;
                            }
                            selectedItem = value;
                            for (View view : views) {
                                if (view != null) {
                                    view.setSelected(view == v);
                                }
                            }
                        }
                    }
                });
            }
        }

        this.items = items;
        this.itemViews = itemViews;
    }

    /**
     * Null only clears the views' selected state. A non-null item selects through a simulated
     * click, so the listener can still veto it. An item not found in items does nothing.
     */
    public void select(T item) {
        if (item == null) {
            if (itemViews != null) {
                for (View itemView : itemViews) {
                    if (itemView != null) {
                        itemView.setSelected(false);
                    }
                }
            }
            return;
        }
        if (items != null && itemViews != null) {
            int viewIndex = 0;
            for (T itemItem : items) {
                if (itemItem == item) {
                    if (viewIndex < itemViews.length && itemViews[viewIndex] != null) {
                        itemViews[viewIndex].performClick();
                    }
                    break;
                }
                viewIndex++;
            }
        }
    }

    public void performClickAt(int index) {
        if (this.itemViews != null && index < this.itemViews.length && this.itemViews[index] != null) {
            this.itemViews[index].performClick();
        }
    }
}
