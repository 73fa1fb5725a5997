/*
 * Shows each row as an optional icon beside a line of text, using one fixed layout. Subclasses
 * only map an item to its text and to its icon resource. The parent's getView builds a ViewHolder
 * once per inflated row and then calls bindViewHolder to apply the current item's values.
 */
package com.selsatra.common_ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatra.common_ui.R;

public abstract class BaseSimpleListAdapter<T> extends BaseListAdapter<T> {

    public BaseSimpleListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.comui_item_simple_list_ic_text;
    }

    public class ViewHolder implements BaseListAdapter.IViewHolder {
        public ImageView icon;
        public TextView text;

        public ViewHolder(View rootView) {
            icon = rootView.findViewById(R.id.icon);
            text = rootView.findViewById(R.id.text);
        }
    }

    @Override
    public BaseListAdapter.IViewHolder createViewHolder(int position, View rootView, ViewGroup parent) {
        return new ViewHolder(rootView);
    }

    @Override
    public void bindViewHolder(int position, BaseListAdapter.IViewHolder viewHolder, View rootView, ViewGroup parent) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // getItem can return null for a bad position, and that null is passed unchanged to
        // getIconResId and getText.
        T entity = getItem(position);

        int drawableId = getIconResId(entity);

        // Any id of zero or below hides the icon, so returning 0 from getIconResId gives a
        // text-only row.
        if (drawableId <= 0) {
            holder.icon.setVisibility(View.GONE);
        } else {
            holder.icon.setImageResource(drawableId);
            holder.icon.setVisibility(View.VISIBLE);
        }

        String text = this.getText(entity);
        holder.text.setText(text);
    }

    public abstract String getText(T entity);

    public abstract int getIconResId(T entity);
}
