/*
 * Lists follow-up doctors by name in single-line rows and reports the tapped doctor to an optional
 * listener. The caller assigns doctors and itemClickListener directly. Each bind stores the row's
 * doctor on its ItemHolder, which is also the row's click listener, so a tap hands back the item
 * last bound to that row.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model_operation.response.ServiceDoctorResp;

import java.util.List;

public class FollowupDoctorAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;

    public List<ServiceDoctorResp> doctors;

    public FollowupDoctorAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return doctors == null ? 0 : doctors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(inflater.inflate(R.layout.item_single, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // The holder itself is the listener, so setting it again on rebind changes nothing; the
        // doctor field assigned next decides what a tap reports.
        itemHolder.itemView.setOnClickListener(itemHolder);
        ServiceDoctorResp doctor = doctors.get(position);
        itemHolder.doctor = doctor;
        itemHolder.nameTv.setText(doctor.getName());
    }

    public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameTv;

        public ServiceDoctorResp doctor;

        public ItemHolder(View view) {
            super(view);
            nameTv = view.findViewById(R.id.name_tv);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, doctor);
            }
        }
    }

    /**
     * Read at click time, so it may be set or replaced after rows are bound; while it is null,
     * taps are ignored.
     */
    public OnRecyclerViewItemClickListener itemClickListener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ServiceDoctorResp doctor);
    }
}
