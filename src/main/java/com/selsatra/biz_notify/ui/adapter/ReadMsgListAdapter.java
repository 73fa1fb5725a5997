/*
 * Lists people by name and colors each name by whether that person has read the notice. Items come
 * untyped from BaseRecyclerAdapter and are cast to NotifyMsgReadStateDto. Rows use the same layout
 * as the leave list, with a single name view.
 */
package com.selsatra.biz_notify.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.biz_notify.R;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.model_operation.response.NotifyMsgReadStateDto;

public class ReadMsgListAdapter extends BaseRecyclerAdapter {

    public ReadMsgListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReadMsgListViewholder viewholder = (ReadMsgListViewholder)holder;
        super.onBindViewHolder(viewholder, position);
        NotifyMsgReadStateDto readStateDto = (NotifyMsgReadStateDto)getItem(position);
        viewholder.nameTv.setText(readStateDto.getName());
        // A read state of 1 gives color_2b354a, and any other value, 0 included, gives
        // color_c1c1c1. The color is set on every bind so a recycled row never keeps the previous
        // person's color.
        int color = 1 == readStateDto.getReadState()  ? R.color.color_2b354a : R.color.color_c1c1c1;
        viewholder.nameTv.setTextColor(ContextCompat.getColor(context, color));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.ntf_item_leave_person,parent,false);
        return new ReadMsgListViewholder(itemView);
    }

    /**
     * Holder that keeps the name view, found once per inflated row.
     */
    public class ReadMsgListViewholder extends RecyclerView.ViewHolder{
        public TextView nameTv;
        public ReadMsgListViewholder(@NonNull View itemView) {
            super(itemView);
            nameTv = (TextView)itemView.findViewById(R.id.tv_name);
        }
    }
}
