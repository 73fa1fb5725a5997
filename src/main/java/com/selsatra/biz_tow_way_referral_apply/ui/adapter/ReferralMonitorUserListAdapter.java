/*
 * Shows referral monitor users in a RecyclerView and lets the user pick one row. Each bind fills
 * the row's name, sex, age and request time, then shows the check mark only on the row whose id
 * matches selectedDto. Tapping a row stores that row's item as selectedDto and redraws the whole
 * list, so the old mark disappears and the new one appears.
 */
package com.selsatra.biz_tow_way_referral_apply.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.biz_tow_way_referral_apply.R;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_remote_collaboration.response.referral.ReferralMonitorUserDto;

public class ReferralMonitorUserListAdapter extends BaseAdapter<ReferralMonitorUserDto> {

    public ReferralMonitorUserDto selectedDto;

    public ReferralMonitorUserListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        super.onBindViewHolder(viewHolder, position);
        final ReferralMonitorUserDto referralMonitorUserDto = getItem(position);

        final UserListViewHolder userListViewHolder = (UserListViewHolder) viewHolder;

        userListViewHolder.nameView.setText(referralMonitorUserDto.getPatient_name());
        // A sex code of 1 shows 男, and any other value, including 0, shows 女.
        userListViewHolder.sexView.setText(1 == referralMonitorUserDto.getPatient_sex() ? "男" : "女");
        userListViewHolder.ageView.setText(referralMonitorUserDto.getAge_detail());
        String time = referralMonitorUserDto.getRequest_date();
        // A 19-character time string keeps only its first 16 characters, and strings of 16 or
        // fewer pass through unchanged.
        if (!StringUtil.isEmpty(time) && time.length() > 16) {
            time = time.substring(0, 16);
        }
        userListViewHolder.timeView.setText(time);

        // Both branches set the visibility because recycled holders keep the previous row's state.
        // INVISIBLE keeps the icon's space, so the row layout does not shift.
        if (selectedDto == null || !referralMonitorUserDto.getId().equals(selectedDto.getId())) {
            userListViewHolder.checkedView.setVisibility(View.INVISIBLE);
        } else {
            userListViewHolder.checkedView.setVisibility(View.VISIBLE);
        }

        userListViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The holder's current layout position is read at click time, not the captured
                // position, which can be stale once the list changes.
                selectedDto = getItem(viewHolder.getLayoutPosition());
                // Rebinds every row so the previously selected row loses its check mark.
                notifyDataSetChanged();
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With attachToRoot false, the RecyclerView adds the view itself.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_referral_monitor_user_list, viewGroup, false);
        return new UserListViewHolder(view);
    }

    public class UserListViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView sexView;
        public TextView ageView;
        public TextView timeView;
        public ImageView checkedView;

        public UserListViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            sexView = itemView.findViewById(R.id.tv_sex);
            ageView = itemView.findViewById(R.id.tv_age);
            timeView = itemView.findViewById(R.id.tv_time);
            checkedView = itemView.findViewById(R.id.iv_checked);
        }
    }

}
