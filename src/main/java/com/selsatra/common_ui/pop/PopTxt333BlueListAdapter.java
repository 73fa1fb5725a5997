/*
 * Shows each item as a single text line from getText in a left-aligned text row layout. It is
 * built with a null context and keeps no selection state, so clicks are left to the list's item
 * click listener.
 */
package com.selsatra.common_ui.pop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatra.common_ui.R;
import com.selsatra.common_ui.adapter.BaseListAdapter;

public abstract class PopTxt333BlueListAdapter<T> extends BaseListAdapter<T> {

    protected PopTxt333BlueListAdapter() {
        super(null);
    }

    @Override
    public void bindViewHolder(int i, BaseListAdapter.IViewHolder iViewHolder, View view, ViewGroup viewGroup) {
        ViewHolder holder = (ViewHolder) iViewHolder;
        // The subclass's getText result is set as is, so a null becomes empty text in the
        // TextView.
        String text = getText(getItem(i));
        holder.text.setText(text);
    }

    public abstract String getText(T item);

    @Override
    public int getItemLayoutId(int i) {
        return R.layout.comui_pop_item_simple_left_text;
    }

    @Override
    public BaseListAdapter.IViewHolder createViewHolder(int i, View view, ViewGroup viewGroup) {
        return new ViewHolder(view);
    }

    public class ViewHolder implements BaseListAdapter.IViewHolder {

        public TextView text;

        public ViewHolder(View view){
            text = view.findViewById(R.id.pop_txt);
        }
    }

}
