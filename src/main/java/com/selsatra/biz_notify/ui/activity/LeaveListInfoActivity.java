/*
 * Shows a read-only list of leave records that arrive as a parcelable list in the launch extras.
 * initViews gives a vertical RecyclerView an adapter and passes the list to it when it is not
 * empty. Each row shows the user's avatar, fetched with Glide from a URL built on a stored base
 * address and sent with auth headers, then the name, the apply time cut to minutes, and the
 * description after a fixed label.
 */
package com.selsatra.biz_notify.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;

import app.text.TextBuilders;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.biz_notify.R;
import com.selsatra.biz_notify.R2;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.model_operation.response.NotifyLeaveDto;
import com.selsatra.widget_circle_imageview.CircleImageView;

import java.util.ArrayList;

public class LeaveListInfoActivity extends BaseActivity {
    /**
     * Holds the value 0 and is used as the start index when the apply time is cut.
     */
    public static final int ZERO = 0x000;

    @BindView(R2.id.rv_list)
    public RecyclerView rv_list;

    public ArrayList<NotifyLeaveDto> leaveList;

    @Override
    public void parseIntentExtras(Bundle extras) {
        // Bundle returns null when the key is absent, so leaveList can be null here. The emptiness
        // check in initViews guards that case.
        leaveList = extras.getParcelableArrayList("LeaveListInfo");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.ntf_activity_leave_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        rv_list.setLayoutManager(new LinearLayoutManager(activity));
        LevaeInfoAdapter adapter = new LevaeInfoAdapter(activity);
        rv_list.setAdapter(adapter);
        // When the list is missing or empty, setData is never called and the adapter keeps
        // whatever its base class starts with.
        if (CollectionVerify.isNotEmpty(leaveList)) {
            adapter.setData(leaveList);
        }
    }

    /**
     * Each created row looks up its four child views once, so binding only sets their content.
     */
    public class LeaveInfoHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public TextView nameView;
        public TextView timeView;
        public TextView contentView;

        public LeaveInfoHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.iv_head);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }

    public class LevaeInfoAdapter extends BaseRecyclerAdapter {
        /**
         * Both values are read once, when the adapter is constructed, so it never sees later
         * changes to the stored address or token.
         */
        public String baseUrl = AppPrefs.getString("API_ADDRESS");
        /**
         * The headers go on every avatar request through the GlideUrl built in onBindViewHolder.
         */
        public LazyHeaders authHeaders = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");

        public LevaeInfoAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(context).inflate(R.layout.ntf_item_leave_list_info, parent, false);
            return new LeaveInfoHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LeaveInfoHolder viewHolder = (LeaveInfoHolder) holder;
            super.onBindViewHolder(viewHolder, position);

            // Items come back from the base adapter untyped and are cast here, so setData must
            // only receive NotifyLeaveDto objects. The avatar URL is the stored base address with
            // a fixed path and the user id appended.
            NotifyLeaveDto leaveDto = (NotifyLeaveDto) getItem(position);
            // The default avatar shows while loading and when the load fails.
            Glide.with(activity).load(new GlideUrl(baseUrl + "api-operate/users/avatar?id=" + leaveDto.getUser_id(), authHeaders))
                    .error(R.drawable.ic_avatar_doctor_man)
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.ic_avatar_doctor_man)
                    .dontAnimate()
                    .into(viewHolder.avatarView);
            // A value shorter than 19 characters, or null, shows as empty text. A value of exactly
            // 19 characters shows only its first 16.
            viewHolder.nameView.setText(leaveDto.getName());
            // Show the apply time only down to the minute
            viewHolder.timeView.setText(leaveDto.getApply_time() == null || leaveDto.getApply_time().length() < 19 ? "" : leaveDto.getApply_time().substring(ZERO, 16));
            // The description is appended after a fixed label and shown as a single string.
            viewHolder.contentView.setText(TextBuilders.newBuilderFrom("事由：").append(leaveDto.getDescription()).toString());
        }
    }
}
