/*
 * Shows each item as one line of text taken from getText, using the same row layout as the
 * OK/Cancel adapter but with no selection state or click handling of its own.
 */
package com.selsatra.common_ui.pop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatra.common_ui.R;
import com.selsatra.common_ui.adapter.BaseListAdapter;

public abstract class BasePopTxtListAdapter<T> extends BaseListAdapter<T> {

    public BasePopTxtListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindViewHolder(int i, IViewHolder iViewHolder, View view, ViewGroup viewGroup) {
        ViewHolder holder = (ViewHolder) iViewHolder;
        T item = getItem(i);
        holder.text.setText(getText(item));
    }

    public abstract String getText(T t);

    @Override
    public int getItemLayoutId(int i) {
        return R.layout.comui_pop_item_simple_txt_2b354a;
    }

    @Override
    public IViewHolder createViewHolder(int i, View view, ViewGroup viewGroup) {
        return new ViewHolder(view);
    }

    public class ViewHolder implements IViewHolder {

        public TextView text;

        /**
         * Looks up the text view once per inflated row, and bindViewHolder reuses it.
         */
        public ViewHolder(View view){
            text = view.findViewById(R.id.pop_txt);
        }
    }

}
