/*
 * Lists the names of ServiceItemInfo items in a RecyclerView and tracks one selected row. Each
 * holder keeps its bound item and position. A click stores that position in selectedPosition and
 * passes the item to itemClickListener. items and selectedPosition are set from outside, and a
 * null items list counts as empty.
 */
package com.selsatra.eclouddoctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.model.domain.ServiceItemInfo;

import java.util.List;

public class OrganizationItemAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public OnRecyclerViewItemClickListener itemClickListener;

    public List<ServiceItemInfo> items;
    /**
     * -1 means no row is selected, since no position ever equals it.
     */
    public int selectedPosition = -1;

    public OrganizationItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        OrganizationItemHolder viewHolder = (OrganizationItemHolder) holder;
        // The holder acts as its own click listener. It is set again on every bind so a recycled
        // holder reports its current item.
        viewHolder.itemView.setOnClickListener(viewHolder);
        viewHolder.item = items.get(position);
        viewHolder.nameTv.setText(viewHolder.item.getName());
        viewHolder.position = position;
        // Only the row whose position equals selectedPosition is marked selected. Every other row
        // is cleared.
        viewHolder.nameTv.setSelected(position == selectedPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_organization, parent, false);
        return new OrganizationItemHolder(view);
    }

    public class OrganizationItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ServiceItemInfo item;
        public TextView nameTv;
        public int position;


        public OrganizationItemHolder(View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.organization_name_tv);
        }

        @Override
        public void onClick(View v) {
            // Only the field changes here. Rows show the new selection the next time they are
            // bound.
            selectedPosition = position;
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, item);
            }
        }

    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, ServiceItemInfo id);
    }


}
