/*
 * Shows draft notices in a RecyclerView, one NotifyDraftListRsps per row. Each row has a title,
 * content, type name, a shortened update time and a marker shown only for level 1.
 * onCreateViewHolder inflates the row and looks up its views once. onBindViewHolder runs the base
 * binding first and then fills those views from the item at that position.
 */
package com.selsatra.biz_notify.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.biz_notify.R;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_operation.response.NotifyDraftListRsps;

public class DraftListAdapter extends BaseAdapter<NotifyDraftListRsps> {
    public DraftListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        DraftListViewholder viewholder = (DraftListViewholder)holder;
        NotifyDraftListRsps item = getItem(position);
        viewholder.titleTv.setText(item.getTitle());
        String content;
        if (StringUtil.isEmpty(item.getContent())) {
            content = "";
        } else {
            content = item.getContent();
        }
        viewholder.contentTv.setText(content);
        viewholder.typeTv.setText(item.getType_name());

        String updateTime = item.getUpdate_time();
        // Keeps characters 5 to 15 of the update time. For a value shaped yyyy-MM-dd HH:mm:ss,
        // that gives MM-dd HH:mm, dropping the year and the seconds. Empty values, or values
        // shorter than 19 characters, show nothing.
        String timeStr = StringUtil.isEmpty(updateTime) || updateTime.length() < 19 ? "" :  updateTime.substring(5,16);
        viewholder.timeTv.setText(timeStr);

        int level = item.getLevel();
        // The marker is shown only when level equals 1. Otherwise it is GONE, so it takes up no
        // space in the row.
        viewholder.leaveTv.setVisibility(1 == level ? View.VISIBLE : View.GONE);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.ntf_item_draft_list, parent,false);
        return new DraftListViewholder(itemView);
    }

    /**
     * Holds the five row views, found once per inflated row so that binding does no lookups.
     */
    public class DraftListViewholder extends RecyclerView.ViewHolder{
        public TextView titleTv, contentTv, typeTv, timeTv, leaveTv;
        public DraftListViewholder(@NonNull View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.tv_title);
            contentTv = (TextView) itemView.findViewById(R.id.tv_content_info);
            typeTv = (TextView) itemView.findViewById(R.id.tv_notifyType);
            timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            leaveTv = (TextView) itemView.findViewById(R.id.tv_leave);
        }
    }
}
