/*
 * Lists people by name in a RecyclerView, one NotifyLeaveDto per row. BaseRecyclerAdapter holds
 * untyped items, so onBindViewHolder casts both the holder and the item. Those casts succeed only
 * when the rows come from onCreateViewHolder and the data holds NotifyLeaveDto objects.
 */
package com.selsatra.biz_notify.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.biz_notify.R;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.model_operation.response.NotifyLeaveDto;

public class LeaveListAdapter extends BaseRecyclerAdapter {

    public LeaveListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LeaveListViewholder viewholder = (LeaveListViewholder)holder;
        // The base binding runs first, and the name is filled in after it.
        super.onBindViewHolder(viewholder, position);
        NotifyLeaveDto leaveDto = (NotifyLeaveDto)getItem(position);
        viewholder.nameTv.setText(leaveDto.getName());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemview = LayoutInflater.from(context).inflate(R.layout.ntf_item_leave_person,parent,false);
        return new LeaveListViewholder(itemview);
    }

    /**
     * Holder that keeps the single name view, found once per inflated row.
     */
    public class LeaveListViewholder extends RecyclerView.ViewHolder{

        public TextView nameTv;

        public LeaveListViewholder(@NonNull View itemView) {
            super(itemView);
            nameTv = (TextView)itemView.findViewById(R.id.tv_name);
        }
    }
}
