/*
 * Lists DicDefineResp entries by their dic_define_value text in single-line rows and passes the
 * tapped entry to an optional listener. The caller assigns items and itemClickListener directly.
 * Each bind records the entry on the holder, which handles its own clicks, so the callback
 * receives the entry currently shown in that row.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.DicDefineResp;

import java.util.List;

public class FollowupPeriodAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;

    public List<DicDefineResp> items;

    public FollowupPeriodAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter works before items are assigned.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(inflater.inflate(R.layout.item_single, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // Because the listener is the holder itself, setting it again on rebind changes nothing;
        // the item field set next decides what a click reports.
        itemHolder.itemView.setOnClickListener(itemHolder);
        DicDefineResp item = items.get(position);
        itemHolder.item = item;
        itemHolder.nameTv.setText(item.getDic_define_value());
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameTv;

        public DicDefineResp item;

        public ItemHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.name_tv);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, item);
            }
        }
    }

    /**
     * Checked for null on every click, so it can be assigned or swapped at any time after rows
     * exist.
     */
    public OnRecyclerViewItemClickListener itemClickListener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, DicDefineResp doctor);
    }
}
