/*
 * Shows each ServiceGroup as a row with an icon and a name, both looked up from the group's type
 * through ServiceItemUtils. Clicks go to the holder, which keeps the group it last bound and
 * passes it to itemClickListener when a listener is set. groups is assigned from outside, and null
 * counts as an empty list.
 */
package com.selsatra.eclouddoctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.model.domain.ServiceGroup;
import com.selsatra.eclouddoctor.model.utils.ServiceItemUtils;

import java.util.List;

public class ServiceItemAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public OnRecyclerViewItemClickListener itemClickListener;
    public List<ServiceGroup> groups;

    public ServiceItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceItemHolder itemHolder = (ServiceItemHolder) holder;
        itemHolder.itemView.setOnClickListener(itemHolder);
        // Storing the group on the holder lets onClick report the group now shown, even after the
        // holder is recycled.
        itemHolder.group = groups.get(position);

        // The name and the icon both depend only on getType, so two groups of the same type show
        // the same row.
        itemHolder.nameTv.setText(ServiceItemUtils.getName(itemHolder.group.getType()));
        itemHolder.iconImg.setImageResource(ServiceItemUtils.getEnableIconImg(itemHolder.group.getType()));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_service_medical, parent, false);
        return new ServiceItemHolder(view);
    }

    public class ServiceItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView iconImg;
        public TextView nameTv;
        public ServiceGroup group;


        public ServiceItemHolder(View itemView) {
            super(itemView);
            iconImg = itemView.findViewById(R.id.service_img);
            nameTv = itemView.findViewById(R.id.service_name_tv);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, group);
            }
        }
    }

    /**
     * The implementation receives the clicked row view and the group bound to it.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View v, ServiceGroup group);
    }


}
