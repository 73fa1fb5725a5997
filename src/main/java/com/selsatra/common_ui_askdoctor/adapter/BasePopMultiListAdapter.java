/*
 * Abstract adapter for a multi-select popup list. Every row inflates pop_item_check and is wrapped
 * in a ViewHolder that keeps the row view, and subclasses supply an integer key for each item
 * through getItemKey.
 */
package com.selsatra.common_ui_askdoctor.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatra.common_ui.adapter.BaseListAdapter;
import com.selsatra.common_ui.adapter.BaseMultiSelectSpeedAdapter;
import com.selsatra.common_ui_askdoctor.R;

public abstract class BasePopMultiListAdapter<T> extends BaseMultiSelectSpeedAdapter<T> {
    /**
     * Called from bindViewHolder with the item at the bound position; its return value is not kept
     * there.
     */
    public abstract int getItemKey(T item);

    @Override
    public void bindViewHolder(int position, BaseListAdapter.IViewHolder holder, View itemView, ViewGroup parent) {
        // The cast holds because createViewHolder returns this class's ViewHolder for every row.
        ViewHolder viewHolder = (ViewHolder) holder;
        getItemKey(getItem(position));
        View holderView = viewHolder.itemView;
        // binding always ends in a NullPointerException
        throw null;
    }

    @Override
    public int getItemLayoutId(int type) {
        // Every view type uses this one layout, so the type argument is ignored.
        return R.layout.pop_item_check;
    }

    @Override
    public BaseListAdapter.IViewHolder createViewHolder(int type, View itemView, ViewGroup parent) {
        return new ViewHolder(itemView);
    }

    public class ViewHolder implements BaseListAdapter.IViewHolder {
        /**
         * The row view handed in at creation.
         */
        public View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            ImageView iconToTop = (ImageView) itemView.findViewById(R.id.icon_left);
            TextView tvTitle = (TextView) itemView.findViewById(R.id.text);
            ImageView imgIconRight = (ImageView) itemView.findViewById(R.id.icon_right);
        }
    }
}
