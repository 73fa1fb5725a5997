/*
 * Binds a list of service groups to a RecyclerView, one row per group. Each row shows the group's
 * name as a title above a GridLayout holding one tappable cell per service. Each bind rebuilds the
 * grid from scratch, choosing the column count from the screen width with a floor of four. Taps go
 * to whichever itemClickListener is set at click time, and the listener receives the tapped
 * service entry.
 */
package com.selsatra.eclouddoctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.model.domain.ServiceGroup;
import com.selsatra.eclouddoctor.model.domain.ServiceItemGroup;
import com.selsatra.eclouddoctor.model.utils.ServiceItemUtils;

import java.util.List;

public class ServiceItemGroupAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;

    /**
     * Rows to show. Null is treated as an empty list by getItemCount, so the adapter may be
     * attached before this is set. After replacing it, callers must notify the adapter for the
     * change to appear.
     */
    public List<ServiceItemGroup> groups;

    public ServiceItemGroupAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // onBindViewHolder is only called for positions below this count, so groups is never null
        // there.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ServiceItemHolder serviceItemHolder = (ServiceItemHolder) holder;
        ServiceItemGroup serviceItemGroup = groups.get(position);
        serviceItemHolder.item = serviceItemGroup;
        serviceItemHolder.titleView.setText(serviceItemGroup.getName());
        serviceItemHolder.titleView.setVisibility(View.VISIBLE);
        // Holders are recycled, so cells added for a previously bound group must be cleared before
        // new cells are added, or they would pile up in the grid.
        serviceItemHolder.gridLayout.removeAllViews();
        // Gives how many 80dp slots fit in the screen width minus 30dp, using integer division.
        // For example, with a 1080 px screen where dp2px gives 90 and 240, (1080 - 90) / 240 = 4.
        int width = (ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(30.0F)) / ScreenUtil.dp2px(80.0F);
        // Never fewer than four columns. A result of 3 on a narrow screen still becomes 4.
        int column = Math.max(width, 4);
        serviceItemHolder.gridLayout.setColumnCount(column);
        if (CollectionVerify.isNotEmpty(serviceItemHolder.item.getItems())) {
            LayoutInflater inflater = LayoutInflater.from(context);
            int size = serviceItemHolder.item.getItems().size();
            int rows = ((size + column) - 1) / column; // 计算行数
            for (int i = 0; i < size; i++) {
                ServiceGroup group = serviceItemHolder.item.getItems().get(i);

                View view = inflater.inflate(R.layout.item_service_info, serviceItemHolder.gridLayout, false);
                ImageView imageView = view.findViewById(R.id.service_img);
                TextView textView = view.findViewById(R.id.service_name_tv);
                textView.setText(ServiceItemUtils.getName(group.getType()));
                imageView.setImageResource(ServiceItemUtils.getEnableIconImg(group.getType()));

                // The listener field is read when the cell is tapped, not at bind time, so setting
                // itemClickListener after binding still works. With no listener, the tap is
                // ignored.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v, group);
                        }
                    }
                });
                serviceItemHolder.gridLayout.addView(view);
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServiceItemHolder(inflater.inflate(R.layout.item_service, parent, false));
    }

    /**
     * Row holder. item keeps the group currently bound, and titleView and gridLayout are looked up
     * once from the item_service layout.
     */
    public class ServiceItemHolder extends RecyclerView.ViewHolder {

        public ServiceItemGroup item;
        public TextView titleView;
        public GridLayout gridLayout;

        public ServiceItemHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.title_tv);
            gridLayout = itemView.findViewById(R.id.gl);
        }
    }

    /**
     * Optional handler for taps on single service cells. If left null, taps do nothing.
     */
    public OnRecyclerViewItemClickListener itemClickListener;

    public interface OnRecyclerViewItemClickListener{
        void onItemClick(View view, ServiceGroup item);
    }


}
