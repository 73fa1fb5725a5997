/*
 * Shows the suggestion entries of a meeting's participants, which arrive as a parcelable list in
 * the launch bundle, and leaves out entries flagged as summaries. initViews filters that list,
 * hands the remaining entries to SuggestAdapter, and switches between the list and the empty view.
 * Each row loads an avatar with an authorization header and shows the name, content and publish
 * time. Tapping copy puts the row's content on the clipboard. Flipping the row's switch sends a
 * visibility request for the meeting and user, sets the model flag on success and restores it on
 * failure. initViews reads the businessId and summaries filled in by parseIntentExtras.
 */
package com.selsatra.video_meeting.ui.activity;

import android.content.ClipboardManager;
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
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.model_video_meeting.VideoMeetingManager;
import com.selsatra.model_video_meeting.VideoMeetingSource;
import com.selsatra.model_video_meeting.response.MeetingSummaries;
import com.selsatra.video_meeting.R;
import com.selsatra.widget_circle_imageview.CircleImageView;
import com.selsatra.widget_empty_view.EmptyView;
import com.selsatra.widget_switch_button.SwitchButton;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 参会人员建议清单
 */
public class MemberSuggestListActivity extends BaseActivity {

    public static final int INITIAL_INDEX = 0;

    public VideoMeetingManager meetingManager;
    public String businessId;

    @BindView(R.id.recycler_view)
    public RecyclerView recycler_view;
    @BindView(R.id.empty_view)
    public EmptyView empty_view;

    public ArrayList<MeetingSummaries> summaries;

    public SuggestAdapter adapter;

    @Override
    public void parseIntentExtras(Bundle bundle) {
        // Falls back to an empty string when the launcher passed no business id, and that value
        // then goes into every visibility request.
        businessId = bundle.getString("business_id", "");
        // Bundle.getParcelableArrayList returns null when the key is absent, which is the case the
        // else branch below treats as empty.
        summaries = bundle.getParcelableArrayList("MemberSuggestList");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_vm_member_suggest_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        meetingManager = new VideoMeetingManager();
        recycler_view.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SuggestAdapter(activity);
        recycler_view.setAdapter(adapter);
        // Emptiness is judged on the filtered rows, so the empty view stays visible when every
        // entry is a summary and no row is shown.
        if (CollectionVerify.isNotEmpty(summaries)) {
            ArrayList<MeetingSummaries> summariesList = new ArrayList<>();
            for (MeetingSummaries summary : summaries) {
                // For example, with three entries of which one has isIs_summary true, the adapter
                // gets two rows and the empty view is hidden.
                if (!summary.isIs_summary()) {
                    summariesList.add(summary);
                }
            }
            adapter.setData(summariesList);
            if (summariesList.isEmpty()) {
                empty_view.showEmpty(com.selsatra.common_ui.R.layout.layout_empty_content);
            } else {
                empty_view.setVisibility(View.GONE);
            }
        } else {
            empty_view.showEmpty(com.selsatra.common_ui.R.layout.layout_empty_content);
        }
    }

    /**
     * Inner, non-static holder, so row code can reach the activity; its widget fields are filled
     * by the matching ViewBinding class and stay null until binding runs.
     */
    public class SuggestViewholder extends RecyclerView.ViewHolder {
        @BindView(R.id.civ_head)
        public CircleImageView civ_head;
        @BindView(R.id.tv_name)
        public TextView tv_name;
        @BindView(R.id.sbt_sivible)
        public SwitchButton sbt_sivible;
        @BindView(R.id.tv_suggestContent)
        public TextView tv_suggestContent;
        @BindView(R.id.tv_time)
        public TextView tv_time;
        @BindView(R.id.tv_copy)
        public TextView tv_copy;

        /**
         * Constructor.  Sets up ButterKnife bindings.
         *
         * @param view The view that forms this ViewHolder.
         */
        public SuggestViewholder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class SuggestAdapter extends BaseRecyclerAdapter {

        /**
         * Read from preferences when the adapter is created, and joined straight onto a relative
         * path with no separator added in between.
         */
        public final String API_DOCUMENT_ADDRESS = AppPrefs.getString("API_DOCUMENT_ADDRESS");

        /**
         * A single header set shared by every avatar request this adapter makes, built from the
         * named preference key under the Authorization header name.
         */
        public final LazyHeaders headers = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");

        public LayoutInflater inflater;

        public SuggestAdapter(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            SuggestViewholder viewholder = (SuggestViewholder) holder;
            super.onBindViewHolder(viewholder, position);
            MeetingSummaries summary = (MeetingSummaries) getItem(position);
            // For example, a user id of 42 gives the address prefix followed by
            // api-operate/users/avatar?id=42.
            GlideUrl glideUrl = new GlideUrl(API_DOCUMENT_ADDRESS + "api-operate/users/avatar?id=" + summary.getUser_id(), headers);
            Glide.with(activity)
                    .load(glideUrl)
                    .error(R.drawable.ic_avatar_doctor_man)
                    .skipMemoryCache(false)
                    .placeholder(R.drawable.ic_avatar_doctor_man)
                    .dontAnimate()
                    .into(viewholder.civ_head);

            viewholder.tv_name.setText(summary.getName());
            viewholder.tv_suggestContent.setText(summary.getContent());
            viewholder.tv_time.setText(summary.getPubdate());

            // The content is kept on the view's tag, so the click listener reads whatever the
            // recycled row last bound rather than a captured value.
            viewholder.tv_copy.setTag(summary.getContent());
            viewholder.tv_copy.setOnClickListener(v -> {
                String content = (String) v.getTag();
                ClipboardManager clipboard = (ClipboardManager) MemberSuggestListActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(content);
                MemberSuggestListActivity.this.showToast("复制成功");
            });

            // The old listener is removed before setChecked, so restoring a recycled row's state
            // cannot fire a request for the item it showed before.
            viewholder.sbt_sivible.setOnCheckedChangeListener(null);
            viewholder.sbt_sivible.setChecked(summary.isIs_visible());
            viewholder.sbt_sivible.setOnCheckedChangeListener((view, isChecked) -> {
                // The position is read when the switch is flipped, not when the row was bound, so
                // the request targets the item shown in this row at that moment.
                final int itemPosition = viewholder.getLayoutPosition();
                final MemberSuggestListActivity activity = MemberSuggestListActivity.this;
                final MeetingSummaries meetingSummaries = (MeetingSummaries) getItem(itemPosition);
                VideoMeetingSource source = meetingManager.source;
                HashMap<String, Object> map = new HashMap<>();
                map.put("business_id", businessId);
                map.put("user_id", meetingSummaries.getUser_id());
                // The new switch state; the model flag is updated when the request succeeds.
                map.put("is_visible", isChecked);
                AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("网络连接失败", source.httpService.setSummariesVisible(map)))
                        .subscribe(isSuccess -> {
                                    // The stored flag changes only after the server accepts the
                                    // change, so a later rebind shows the confirmed state.
                                    meetingSummaries.setIs_visible(isChecked);
                                    activity.showToast("更新成功");
                                },
                                throwable -> {
                                    activity.showToast(throwable.getMessage());
                                    // restore the previous state when the update failed
                                    if (null != activity.adapter) {
                                        ((MeetingSummaries) activity.adapter.getItem(itemPosition)).setIs_visible(!isChecked);
                                        // Rebinding every row resets the switch to the restored
                                        // flag; because binding detaches the listener first, this
                                        // does not send another request.
                                        activity.adapter.notifyDataSetChanged();
                                    }
                                });
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The view is not attached here because RecyclerView attaches the row itself.
            View view = inflater.inflate(R.layout.item_vm_member_suggest_layout, parent, false);
            return new SuggestViewholder(view);
        }
    }
}
