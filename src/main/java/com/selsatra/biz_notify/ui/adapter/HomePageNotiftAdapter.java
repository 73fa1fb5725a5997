/*
 * Feeds an AdapterView with release notices. Each row shows a title, a trimmed receive time and an
 * importance icon for level 1, and a tap opens NotifyDetailsActivity with the notice's message id
 * and id. items starts empty and is the only data source for getCount, getItem and getView.
 * getView reuses convertView and keeps the ViewHolder in its tag, so a row is inflated only when
 * no recycled view is supplied.
 */
package com.selsatra.biz_notify.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selsatra.biz_notify.R;
import com.selsatra.biz_notify.ui.activity.NotifyDetailsActivity;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model_operation.response.NotifyReleaseListResp;

import java.util.ArrayList;
import java.util.List;

public class HomePageNotiftAdapter extends BaseAdapter {

    public Context context;
    /**
     * Public and mutable. Positions passed to the methods below index straight into this list, so
     * a position past its end throws.
     */
    public List<NotifyReleaseListResp> items;

    public NotifyReleaseListResp getItemAt(int position) {
        return items.get(position);
    }

    public HomePageNotiftAdapter(Context context) {
        this.context = context;

        items = new ArrayList<>();
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ntf_item_main_page_notify, parent, false);

            holder = new ViewHolder(convertView);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        NotifyReleaseListResp resp = items.get(position);

        holder.titleTv.setText(resp.getTitle());

        String receive_time = resp.getReceive_time();
        // Times shorter than 11 characters are shown unchanged. Longer ones keep their first 11
        // characters, so a value shaped yyyy-MM-dd HH:mm:ss becomes its date part plus a trailing
        // space.
        if(StringUtil.isEmpty(receive_time) || receive_time.length() < 11){
            holder.timeTv.setText(resp.getReceive_time());

        }else{
            holder.timeTv.setText(resp.getReceive_time().substring(0,11));
        }

        // Level 1 puts the importance icon at the end of the title. setCompoundDrawables needs the
        // bounds set first. Other levels clear the icon so that a recycled row does not keep it.
        if(resp.getLevel().intValue() == 1){
            Drawable drawable = context.getResources().getDrawable(R.drawable.ntf_icon_importance_tag);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.titleTv.setCompoundDrawables(null, null,drawable,null);
        }else{
            holder.titleTv.setCompoundDrawables(null, null, null, null);

        }

        // the view tag holds the ViewHolder, so the position is captured instead
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotifyReleaseListResp item = getItemAt(position);
                // The detail screen receives the message id under NotifyId and the record id under
                // Id.
                Bundle bundle = new Bundle();
                bundle.putString("NotifyId", item.getMessage_id());
                bundle.putString("Id",item.getId());
                Intent intent = new Intent(context, NotifyDetailsActivity.class);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    /**
     * Static holder for the two text views, found once and kept in the row's tag.
     */
    public static class ViewHolder {
        public TextView titleTv;
        public TextView timeTv;

        public ViewHolder(View view) {
            this.titleTv = view.findViewById(R.id.tv_text_1);
            this.timeTv = view.findViewById(R.id.tv_time_1);

        }
    }
}
