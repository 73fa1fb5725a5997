/*
 * Base for popup-list adapters whose rows each show one line of text. Subclasses supply
 * getItemText, and every position uses the item_popwindows layout with a holder that caches its
 * item_name_tv TextView.
 */
package com.selsatra.biz_medical.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatra.biz_medical.R;
import com.selsatra.common_ui.adapter.BaseListAdapter;

public abstract class PopWindowsAdapter<T> extends BaseListAdapter<T> {

    protected PopWindowsAdapter() {
        super(null);
    }

    @Override
    public void bindViewHolder(int position, IViewHolder holder, View convertView, ViewGroup container) {
        // The cast relies on holder having come from this adapter's createViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;

        T item = getItem(position);
        viewHolder.itemNameTv.setText(getItemText(item));
    }

    public abstract String getItemText(T item);

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_popwindows;
    }

    @Override
    public IViewHolder createViewHolder(int position, View view, ViewGroup container) {
        return new ViewHolder(view);
    }

    public class ViewHolder implements IViewHolder {
        public View itemView;

        public TextView itemNameTv;

        public ViewHolder(View view) {
            this.itemView = view;
            // The layout must contain item_name_tv. Otherwise this field stays null and
            // bindViewHolder fails when it sets the text.
            this.itemNameTv = (TextView) view.findViewById(R.id.item_name_tv);
        }
    }
}
