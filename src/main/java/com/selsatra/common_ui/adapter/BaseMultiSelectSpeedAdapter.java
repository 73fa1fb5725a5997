/*
 * A BaseListAdapter variant that also declares IMultiSelectAdapter. getCount, getItem and getView
 * follow the same steps as the parent, including holder-in-tag recycling, so subclasses still
 * supply the layout id and the holder create and bind methods.
 */
package com.selsatra.common_ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseMultiSelectSpeedAdapter<T> extends BaseListAdapter<T> implements IMultiSelectAdapter<T> {

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        return items == null || position < 0 || position >= getCount() ? null : items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView;
        IViewHolder holder = null;
        if (convertView != null) {
            rootView = convertView;
            holder = (IViewHolder) rootView.getTag();
        } else {
            int layoutId = getItemLayoutId(position);
            rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = createViewHolder(position, rootView, parent);
            if (holder != null) rootView.setTag(holder);
        }

        bindViewHolder(position, holder, rootView, parent);
        return rootView;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    protected BaseMultiSelectSpeedAdapter() {
        // Passes null as the context, so the inherited context field starts null and has to be set
        // before getView inflates a row.
        super(null);
    }
}
