/*
 * Adapter for a popup menu list. Each row inflates item_menu_list, its ViewHolder holds the row's
 * text view, and bindViewHolder fills that view with the string subclasses derive from the item
 * via getItemText. The nested listener plugs into PopWindows item clicks.
 */
package com.selsatra.common_ui_askdoctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selsatra.common_ui.adapter.BaseListAdapter;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_askdoctor.R;

public abstract class MenuPopListAdapter<T> extends BaseListAdapter<T> {

    public MenuPopListAdapter(Context context) {
        super(context);
    }

    /**
     * Decides the label shown for each row during binding.
     */
    public abstract String getItemText(T item);

    @Override
    public void bindViewHolder(int position, IViewHolder holder, View itemView, ViewGroup parent) {
        // The cast holds because createViewHolder always returns this ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        final T item = getItem(position);
        viewHolder.textView.setText(getItemText(item));
    }

    @Override
    public int getItemLayoutId(int type) {
        return R.layout.item_menu_list;
    }

    @Override
    public IViewHolder createViewHolder(int type, View itemView, ViewGroup parent) {
        return new ViewHolder(itemView);
    }

    /**
     * Click handler for a menu shown through PopWindows: it closes the popup and reports the
     * tapped entry's text.
     */
    public abstract static class OnItemClickListener implements PopWindows.ItemClick {
        /**
         * Receives the tapped item's toString result, or null when the adapter returns no object
         * for that position.
         */
        public abstract void onItemClick(String item);

        @Override
        public void onItemClick(PopupWindow popupWindow, AdapterView<?> parent, int position) {
            // A null popup is tolerated, so the listener can run without a window to close.
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // The item comes from the AdapterView's own adapter and is converted with toString,
            // not getItemText. The reported string therefore matches the row label only when the
            // item's toString gives the same text.
            Object item = parent.getItemAtPosition(position);
            onItemClick(item == null ? null : item.toString());
        }
    }

    public class ViewHolder implements IViewHolder {
        public TextView textView;

        public ViewHolder(View itemView) {
            textView = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
