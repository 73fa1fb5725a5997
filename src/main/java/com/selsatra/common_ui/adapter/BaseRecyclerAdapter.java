/*
 * A generic RecyclerView adapter base that holds rows in an ArrayList created up front, which
 * setData replaces before notifying the view. Subclasses create and fill their own holder type.
 * Their bind should call super.onBindViewHolder so that taps reach the item click listener with
 * the holder's current position.
 */
package com.selsatra.common_ui.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public Context context;
    public OnRecyclerItemClickListener itemClickListener;
    public List<T> items;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
    }

    /**
     * Any failure reading the list, such as an out-of-range position or a null list, comes back as
     * null instead of throwing.
     */
    public T getItem(final int position) {
        try {
            return items.get(position);
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        if (holder == null) return;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The position is read from the holder when the click happens, so it follows a
                    // row that has moved since it was bound.
                    int realPosition = holder.getLayoutPosition();
                    itemClickListener.onItemClick(v, realPosition);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    /**
     * A null argument resets the field to a new empty list, so the adapter shows zero rows. A
     * non-null argument replaces the contents of the existing list.
     */
    public void setData(List<? extends T> data) {
        if (data != null) {
            if (items == null) {
                items = new ArrayList<>();
            } else {
                items.clear();
            }
            items.addAll(data);
        } else {
            items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }
}
