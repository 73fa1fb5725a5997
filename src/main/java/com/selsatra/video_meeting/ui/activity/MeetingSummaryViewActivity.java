/*
 * Shows a read-only view of meeting minutes built from the detail, title and edited text passed in
 * by the edit screen. initViews fills the header fields and uses either the passed edit or the
 * stored summary entry for the content and page title. It also inflates one row, with an avatar,
 * for each visible participant opinion. The members text is set half a second later by
 * MembersLayoutRunnable, and the copy button puts the shown content on the clipboard.
 */
package com.selsatra.video_meeting.ui.activity;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.model_video_meeting.response.MeetingDetailInfo;
import com.selsatra.model_video_meeting.response.MeetingSummaries;
import com.selsatra.video_meeting.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

import java.util.ArrayList;

public class MeetingSummaryViewActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    public TextView title_tv;
    @BindView(R.id.tv_meetingTitle)
    public TextView tv_meetingTitle;
    @BindView(R.id.tv_meetingTimeRange)
    public TextView tv_meetingTimeRange;
    @BindView(R.id.tv_persons)
    public TextView tv_persons;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.ll_suggestInfo)
    public LinearLayout ll_suggestInfo;
    @BindView(R.id.ll_suggestList)
    public LinearLayout ll_suggestList;
    @BindView(R.id.tv_summaryName)
    public TextView tv_summaryName;
    @BindView(R.id.tv_summaryTime)
    public TextView tv_summaryTime;

    /**
     * Detail read from the extras. When it is absent, initViews leaves every view as the layout
     * defines it.
     */
    public MeetingDetailInfo meetingInfo;
    /**
     * Empty or null when the edit screen had no change, in which case the stored summary entry is
     * shown instead.
     */
    public String editContent;
    public String summaryTitle;

    @Override
    public void parseIntentExtras(Bundle intentExtras) {
        meetingInfo = intentExtras.getParcelable("MeetingInfoDetail");
        editContent = intentExtras.getString("EditContent");
        summaryTitle = intentExtras.getString("SummaryTitle");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_vm_meeting_summary_view;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (meetingInfo != null) {
            tv_meetingTitle.setText(meetingInfo.getSubject());

            // 会议时间
            String timeRange = meetingInfo.getYear_desc() + meetingInfo.getMonth_desc() + meetingInfo.getDay_desc() + "日 " + meetingInfo.getHour_span_desc();
            tv_meetingTimeRange.setText(timeRange);

            // 用户头像相关信息
            String baseUrl = AppPrefs.getString("API_DOCUMENT_ADDRESS");
            // Every avatar GlideUrl built in the loop below shares these headers.
            LazyHeaders headers = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");

            // 已有编辑，即使尚无纪要条目
            if (!StringUtil.isEmpty(editContent)) {
                tv_content.setText(editContent);
                tv_summaryName.setText("记录人：-");
                tv_summaryTime.setText("");
                title_tv.setLines(1);
                title_tv.setEllipsize(TextUtils.TruncateAt.END);
                setTitle(summaryTitle);
            }

            if (CollectionVerify.isNotEmpty(meetingInfo.getSummaries())) {
                ArrayList<MeetingSummaries> meetingSummaries = meetingInfo.getSummaries();
                boolean suggestVisible = false;
                for (MeetingSummaries meetingSummary : meetingSummaries) {
                    // Summary entries never count toward suggestVisible and never get a row. Their
                    // fields fill the content area only when no edit was passed, and when there
                    // are several, the last one wins.
                    if (meetingSummary.isIs_summary()) { // 纪要
                        // An edit was applied above; otherwise the stored summary shows.
                        if (StringUtil.isEmpty(editContent)) {
                            // 原始内容
                            tv_content.setText(meetingSummary.getContent());
                            tv_summaryName.setText(TextBuilders.newBuilderFrom("记录人：").append(meetingSummary.getName()).toString());
                            tv_summaryTime.setText(meetingSummary.getPubdate());
                            setTitle(meetingSummary.getTitle());
                        }
                        continue;
                    }

                    // A single visible non-summary entry is enough to show the opinions block.
                    if (meetingSummary.isIs_visible()) { // 参会人意见是否可见
                        suggestVisible = true;
                    }
                }

                // Cleared first so the list holds only the rows added below.
                ll_suggestList.removeAllViews();
                // When no entry is visible, ll_suggestInfo keeps its layout visibility. It is set
                // to GONE only when the summaries list is empty.
                if (suggestVisible) { // 有参会人意见可见
                    ll_suggestInfo.setVisibility(View.VISIBLE);
                    LayoutInflater layoutInflater = LayoutInflater.from(activity);
                    for (MeetingSummaries meetingSummary : meetingSummaries) {
                        if (!meetingSummary.isIs_visible() || meetingSummary.isIs_summary()) { // 参会人意见是否可见
                            continue;
                        }
                        View itemView = layoutInflater.inflate(R.layout.item_vm_member_suggest_review, ll_suggestList, false);
                        final CircleImageView civ_head = (CircleImageView) itemView.findViewById(R.id.civ_head);
                        TextView tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                        TextView tv_suggestContent = (TextView) itemView.findViewById(R.id.tv_suggestContent);
                        TextView tv_time = (TextView) itemView.findViewById(R.id.tv_time);
                        TextView tv_instName = (TextView) itemView.findViewById(R.id.tv_instName);

                        // The URL is the stored base address, then "api-operate/users/avatar?id=",
                        // then the entry's user_id. For example, user_id 42 makes the URL end in
                        // "avatar?id=42".
                        String url = TextBuilders.concatBuilder(baseUrl, "api-operate/users/avatar?id=").append(meetingSummary.getUser_id()).toString();
                        GlideUrl glideUrl = new GlideUrl(url, headers);
                        // The current civ_head drawable is the placeholder, and the avatar
                        // drawable is shown on error. dontAnimate drops the transition when the
                        // image arrives.
                        Glide.with(activity)
                                .load(glideUrl)
                                .error(R.drawable.ic_avatar_doctor_man)
                                .skipMemoryCache(false)
                                .placeholder(civ_head.getDrawable())
                                .dontAnimate()
                                .into(civ_head);
                        tv_name.setText(meetingSummary.getName());
                        tv_suggestContent.setText(meetingSummary.getContent());
                        tv_time.setText(meetingSummary.getPubdate());
                        tv_instName.setText(meetingSummary.getOffice_name());

                        ll_suggestList.addView(itemView);
                    }
                }
            } else {
                ll_suggestInfo.setVisibility(View.GONE);
            }

            // The members text is set 500 ms later rather than here, because the runnable's
            // getLineCount check needs the view to have been laid out first.
            new Handler().postDelayed(new MembersLayoutRunnable(this), 500L);
        }
    }

    @OnClick
    public void copySummary() {
        // Copies whatever tv_content shows, which is either the passed edit or the stored summary
        // content.
        String content = tv_content.getText().toString();

        ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(this.CLIPBOARD_SERVICE);
        // Uses the text-only setText of ClipboardManager, which replaces the current clip.
        clipboardManager.setText(content);

        showToast("复制成功");
    }

    /**
     * Holds the activity and reads meetingInfo and tv_persons only when it runs. The tv_persons
     * check skips the update if the views were unbound before the delay ended.
     */
    static class MembersLayoutRunnable implements Runnable {
        public final MeetingSummaryViewActivity activity;

        public MembersLayoutRunnable(MeetingSummaryViewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            if (this.activity.meetingInfo != null) {
                if (this.activity.tv_persons != null) {
                    // 参会人员
                    this.activity.tv_persons.setText(this.activity.meetingInfo.getMeetingMembers());
                    if (this.activity.tv_persons.getLineCount() > 1) {
                        this.activity.tv_persons.setGravity(Gravity.LEFT);
                    }
                }
            }
        }
    }
}
