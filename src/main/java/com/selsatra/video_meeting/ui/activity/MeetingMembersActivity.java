/*
 * Shows a scrollable list of meeting members passed in through the launching intent, one row per
 * member with name, office, sign-in status and avatar. parseIntentExtras reads the list under the
 * key "MeetingMembers", and initViews hands it to MeetingMemberAdapter, so the list is expected to
 * be set before initViews runs. The adapter creates MeetingMemberViewholder rows and colors the
 * status text by sign status. It loads each avatar through Glide from the stored API address,
 * sending an Authorization header built from a stored preference.
 */
package com.selsatra.video_meeting.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.model_video_meeting.response.MeetingDetailMember;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.R2;
import com.selsatra.widget_circle_imageview.CircleImageView;

import java.util.ArrayList;

/**
 * 会议成员详情
 */
public class MeetingMembersActivity extends BaseActivity {

    @BindView(R2.id.rv_members)
    public RecyclerView rv_members;

    /**
     * Holds the members read from the intent, or null when the extras lack the key. The adapter
     * receives it once, when the views are initialized.
     */
    public ArrayList<MeetingDetailMember> meetingMembers;
    
    public static final int DEFAULT_CODE = 0;
    
    
    @Override
    public void parseIntentExtras(Bundle extras) {
        meetingMembers = extras.getParcelableArrayList("MeetingMembers");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_vm_meeting_members;
    }


    @Override
    public void initViews(Bundle savedInstanceState) {
        rv_members.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter is created with the activity as context, which is also the context its
        // inflater and status colors use.
        MeetingMemberAdapter adapter = new MeetingMemberAdapter(activity);
        rv_members.setAdapter(adapter);
        // 加载数据到界面
        adapter.setData(meetingMembers);
    }


    public class MeetingMemberAdapter extends BaseRecyclerAdapter {

        // 用来实例化View用的
        public LayoutInflater inflater;
        /**
         * Both values are read once, in the adapter's constructor. Preference changes made after
         * the adapter exists are not seen by rows bound later.
         */
        public String apiAddress;
        public LazyHeaders authHeaders;


        public MeetingMemberAdapter(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
            // 显示头像用
            apiAddress = AppPrefs.getString("API_ADDRESS");
            // Oidc Token
            authHeaders = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder below returns only
            // MeetingMemberViewholder.
            MeetingMemberViewholder viewHolder = (MeetingMemberViewholder)holder;
            super.onBindViewHolder(viewHolder, position);
            MeetingDetailMember meetingMember = (MeetingDetailMember) getItem(position);

            // 会议成员名称
            viewHolder.nameTv.setText(meetingMember.getUser_name());
            // 单位名称
            viewHolder.officeTv.setText(meetingMember.getOffice_name());
            // 签到状态
            viewHolder.tagTv.setText(meetingMember.getSign_status_desc());
            // Statuses 0, 1 and -1 each get their own color. Any other value sets no color,
            // leaving whatever color the row's TextView already had.
            if (0 == meetingMember.getSign_status()) {
                viewHolder.tagTv.setTextColor(ContextCompat.getColor(context, R.color.color_c1c1c1));
            } else if (1 == meetingMember.getSign_status()) {
                viewHolder.tagTv.setTextColor(ContextCompat.getColor(context, R.color.color_2b354a));
            } else if (-1 == meetingMember.getSign_status()) {
                viewHolder.tagTv.setTextColor(ContextCompat.getColor(context, R.color.color_8f5ad9));
            }
            // 显示头像
            Glide.with(activity)
                    .load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + meetingMember.getUser_id(), authHeaders))   // 头像地址和用户ID & 鉴权头
                    .error(R.drawable.ic_avatar_doctor_man)
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.ic_avatar_doctor_man)
                    .dontAnimate()   // 去掉所有动画
                    .into( viewHolder.headImg);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
            // parent still supplies the layout params.
            View v = inflater.inflate(R.layout.item_vm_meeting_detail_member, viewGroup, false);
            return new MeetingMemberViewholder(v);
        }
    }

    public class MeetingMemberViewholder extends RecyclerView.ViewHolder {

        public TextView nameTv;
        public TextView officeTv;
        public TextView tagTv;
        public CircleImageView headImg;

        /**
         * Each view is looked up once per row here, so binding a row does not repeat the lookups.
         */
        public MeetingMemberViewholder(@NonNull View itemView) {
            super(itemView);

            nameTv = (TextView) itemView.findViewById(R.id.doctor_name_tv);
            officeTv = (TextView) itemView.findViewById(R.id.doctor_office_tv);
            tagTv = (TextView) itemView.findViewById(R.id.tv_tag);
            headImg = (CircleImageView) itemView.findViewById(R.id.doctor_head_img);
        }
    }
    
}
