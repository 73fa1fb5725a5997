/*
 * A base for ListView-style adapters that keeps rows in a list and recycles row views through a
 * holder stored in each view's tag. getView inflates the layout from getItemLayoutId and asks
 * createViewHolder for a holder only when no view is offered for reuse. In either case it then
 * hands the holder to bindViewHolder, and subclasses supply those three methods.
 */
package com.selsatra.common_ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseListAdapter<T> extends android.widget.BaseAdapter {

    public Context context;
    public List<T> items;

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Null or empty input is skipped without a refresh. Otherwise the rows are copied into a new
     * ArrayList on first use, or appended after that, and the view is notified.
     */
    public void addItems(Collection<T> collection) {
        if (collection != null && collection.size() > 0) {
            if (items == null) {
                items = new ArrayList<>(collection);
            } else {
                items.addAll(collection);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike addItems, this does not call notifyDataSetChanged, so the list keeps drawing the old
     * rows until something notifies it.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public T getItem(int position) {
        // Any position outside 0 to count-1 gives null; with five rows, both -1 and 5 return null.
        return items == null || position < 0 || position >= getCount() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an item's id changes when rows are inserted
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView;
        IViewHolder holder = null;
        if (convertView != null) {
            rootView = convertView;
            // A recycled view carries the holder that was set on it below. That holder is null if
            // createViewHolder returned null for the view.
            holder = (IViewHolder) rootView.getTag();
        } else {
            int layoutId = getItemLayoutId(position);
            // Inflating against the parent without attaching keeps the parent's layout params; the
            // ListView attaches the returned view itself.
            rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = createViewHolder(position, rootView, parent);
            if (holder != null) rootView.setTag(holder);
        }

        bindViewHolder(position, holder, rootView, parent);
        return rootView;
    }

    public abstract IViewHolder createViewHolder(int position, View rootView, ViewGroup parent);

    public abstract int getItemLayoutId(int position);

    public abstract void bindViewHolder(int position, IViewHolder holder, View rootView, ViewGroup parent);

    public interface IViewHolder {
    }
}
