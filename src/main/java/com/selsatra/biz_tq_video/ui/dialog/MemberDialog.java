/*
 * Shows a dialog listing the members of one meeting, with each member's avatar, name, office and
 * sign-in status. onCreateView binds the views, reads the API base address and auth headers,
 * attaches an empty adapter, and then, only when meetingId is non-empty, subscribes to the
 * meeting-detail request. A successful response fills the adapter and a failure shows a toast.
 * Each row's avatar load uses the apiAddress and headers stored on the dialog. onDestroyView
 * cancels the request before unbinding the views, and meetingId has to be set before the view is
 * created because it is read only there.
 */
package com.selsatra.biz_tq_video.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.biz_tq_video.R;
import com.selsatra.biz_tq_video.R2;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.model_video_meeting.VideoMeetingManager;
import com.selsatra.model_video_meeting.response.MeetingDetailInfo;
import com.selsatra.model_video_meeting.response.MeetingDetailMember;
import com.selsatra.widget_circle_imageview.CircleImageView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class MemberDialog extends BaseDialogFragment {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Read once in onCreateView; a null or empty value skips the detail request, so the list stays
     * empty.
     */
    public String meetingId;
    public Unbinder unbinder;
    public LazyHeaders headers;
    public String apiAddress;
    /**
     * Kept so onDestroyView can cancel an in-flight request; it stays null when no request was
     * started.
     */
    public Disposable meetingDetailDisposable;

    @Override
    public void onDestroyView() {
        // Cancelling first keeps a late response from calling setData or showToast after the view
        // has been torn down.
        if (meetingDetailDisposable != null) {
            meetingDetailDisposable.dispose();
            meetingDetailDisposable = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        // Window features must be requested before the dialog's content is set, which is why this
        // is done during view creation.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Fills mMembersRv, so it has to run before setAdapter below.
        unbinder = ButterKnife.bind(this, view);

        // apiAddress and headers are read once here and are used by every avatar load in the
        // adapter, so they must be set before any row is bound.
        apiAddress = AppPrefs.getString("API_ADDRESS");
        headers = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");

        // The adapter starts empty and is only filled by the detail response.
        memberAdapter = new MeetingMemberAdapter(context);
        mMembersRv.setAdapter(memberAdapter);

        if (!StringUtil.isEmpty(meetingId)) {
            //查询会议详情
            meetingDetailDisposable = AppHelpers.applyUiTransform(new VideoMeetingManager().getMeetingDetail(meetingId))
                    .subscribe(new Consumer<MeetingDetailInfo>() {
                        @Override
                        public void accept(MeetingDetailInfo meetingDetailInfo) throws Exception {
                            // A null result or an empty member list leaves the adapter's current
                            // data as it is rather than clearing it.
                            if (meetingDetailInfo != null && CollectionVerify.isNotEmpty(meetingDetailInfo.getMember_list())) {
                                memberAdapter.setData(meetingDetailInfo.getMember_list());
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showToast(throwable.getMessage());
                        }
                    });
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_meet_members;
    }

    @BindView(R2.id.members_rv)
    public RecyclerView mMembersRv;
    public MeetingMemberAdapter memberAdapter;

    /**
     * Holds the four views of one item_meeting_member row so onBindViewHolder does not look them
     * up again.
     */
    public class MeetingMemberViewholder extends RecyclerView.ViewHolder {
        public CircleImageView headImg;
        public TextView nameTv;
        public TextView officeTv;
        public TextView tagTv;

        public MeetingMemberViewholder(@NonNull View itemView) {
            super(itemView);
            headImg = itemView.findViewById(R.id.doctor_head_img);
            nameTv = itemView.findViewById(R.id.doctor_name_tv);
            officeTv = itemView.findViewById(R.id.doctor_office_tv);
            tagTv = itemView.findViewById(R.id.tv_tag);
        }
    }

    public class MeetingMemberAdapter extends BaseRecyclerAdapter {

        public LayoutInflater inflater;

        public MeetingMemberAdapter(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only ever returns MeetingMemberViewholder.
            MeetingMemberViewholder doctorViewHolder = (MeetingMemberViewholder) holder;
            super.onBindViewHolder(doctorViewHolder, position);
            // Items are the MeetingDetailMember objects passed to setData from the detail
            // response.
            MeetingDetailMember bean = (MeetingDetailMember) getItem(position);

            // Avatars are fetched by user id with the auth headers. For an apiAddress of X/ and
            // user id 42, the URL is X/api-operate/users/avatar?id=42.
            Glide.with(MemberDialog.this.context)
                    .load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + bean.getUser_id(), headers))
                    .error(R.drawable.ic_avatar_doctor_man)
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.ic_avatar_doctor_man)
                    .dontAnimate()
                    .into(doctorViewHolder.headImg);
            doctorViewHolder.nameTv.setText(bean.getUser_name());
            doctorViewHolder.officeTv.setText(bean.getOffice_name());
            doctorViewHolder.tagTv.setText(bean.getSign_status_desc());
            // Status 0 and 1 take colour resources and -1 a fixed hex colour; any other value
            // leaves the colour untouched, so a recycled holder keeps the colour from the row it
            // last showed.
            if (0 == bean.getSign_status()) {
                doctorViewHolder.tagTv.setTextColor(ContextCompat.getColor(context,R.color.color_c1c1c1));
            } else if(1 == bean.getSign_status()) {
                doctorViewHolder.tagTv.setTextColor(ContextCompat.getColor(context,R.color.color_2b354a));
            }else if(-1 == bean.getSign_status()){
                doctorViewHolder.tagTv.setTextColor(Color.parseColor("#8F5AD9"));
            }

        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
            // so the row's layout params are resolved.
            View view = inflater.inflate(R.layout.item_meeting_member, parent, false);
            return new MeetingMemberViewholder(view);
        }
    }
}
