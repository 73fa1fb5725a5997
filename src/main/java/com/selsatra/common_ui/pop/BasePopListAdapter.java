/*
 * Binds each popup list row as an optional icon beside a text label, both supplied per item by the
 * subclass through getIconResId and getLabel. Rows always use one fixed icon-and-text layout, and
 * the adapter is built with a null context.
 */
package com.selsatra.common_ui.pop;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatra.common_ui.R;
import com.selsatra.common_ui.adapter.BaseListAdapter;

public abstract class BasePopListAdapter<T> extends BaseListAdapter<T> {

    protected BasePopListAdapter() {
        super(null);
    }

    @Override
    public void bindViewHolder(int i, IViewHolder iViewHolder, View view, ViewGroup viewGroup) {
        ViewHolder holder = (ViewHolder) iViewHolder;
        T item = getItem(i);
        int iconResId = getIconResId(item);
        // An id of zero or below hides the icon with GONE, so the label takes its space. A
        // positive id sets the image and shows the view again, which matters because recycled rows
        // may have hidden it.
        if (iconResId <= 0) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setImageResource(iconResId);
            holder.icon.setVisibility(View.VISIBLE);
        }
        holder.text.setText(getLabel(item));
    }

    public abstract int getIconResId(T item);

    public abstract String getLabel(T item);

    @Override
    public int getItemLayoutId(int i) {
        return R.layout.comui_pop_item_ic_text2;
    }

    @Override
    public IViewHolder createViewHolder(int i, View view, ViewGroup viewGroup) {
        return new ViewHolder(view);
    }

    /**
     * Looks up the two views once per inflated row, so binding does not search the view tree
     * again.
     */
    public class ViewHolder implements IViewHolder {

        public ImageView icon;
        public TextView text;

        public ViewHolder(View view){
            icon = view.findViewById(R.id.icon);
            text = view.findViewById(R.id.text);
        }
    }

}
