/*
 * A RecyclerView adapter base that keeps its rows in a lazily created list and routes taps on each
 * bound row to one optional click listener. Callers fill the list with setItems or addItems and
 * then notify the adapter themselves, because neither method calls a notify method. getItemCount
 * and getItem read the same list. Subclasses still create the view holders, and they get the click
 * wiring only if their bind override calls super.onBindViewHolder.
 */
package com.selsatra.common_ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<T> items;
    public OnItemClickListener itemClickListener;
    public Context context;
    public LayoutInflater layoutInflater;

    public BaseAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    /**
     * Appends after the existing rows. A null collection is ignored, which can leave items still
     * null.
     */
    public void addItems(Collection<? extends T> collection) {
        if (collection != null) {
            if (items == null) {
                items = new LinkedList<>();
            }
            items.addAll(collection);
        }
    }

    public T getItem(int position) {
        // A missing or empty list gives null for any position; otherwise an out-of-range position
        // throws from List.get.
        if (items == null || items.size() <= 0) {
            return null;
        }
        return items.get(position);
    }

    /**
     * Replaces the rows in place and reuses the list object. A null collection leaves the old rows
     * untouched rather than clearing them.
     */
    public void setItems(Collection<? extends T> collection) {
        if (collection != null) {
            if (items == null) {
                items = new LinkedList<>();
            } else {
                items.clear();
            }
            items.addAll(collection);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The listener gets the position passed to this bind, not a value looked up at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

        // Returning false leaves the long press unconsumed, so the view's normal long-press
        // handling goes on.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return false;
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
    }
}
