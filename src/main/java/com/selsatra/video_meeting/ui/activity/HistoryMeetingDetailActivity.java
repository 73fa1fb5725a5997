/*
 * Shows the details of one past meeting, fetched by the business id passed in the launching
 * extras. initViews creates the meeting manager, and each onResume with a non-blank id shows a
 * progress dialog and subscribes to the detail request with two static consumers. The success
 * consumer stores the result in meetingInfo and fills the text views, and the error consumer hides
 * the dialog and shows a toast. The three click handlers do nothing until meetingInfo is set.
 * After that, each passes parts of it in a Bundle to a documents, summary or members screen.
 */
package com.selsatra.video_meeting.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_video_meeting.VideoMeetingManager;
import com.selsatra.model_video_meeting.response.MeetingDetailInfo;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.R2;

import io.reactivex.functions.Consumer;

/**
 * <p>
 *     历史会议详情
 * </p>
 *
 */
public class HistoryMeetingDetailActivity extends BaseActivity {

    /**
     * The eleven text views are set by the constructor of HistoryMeetingDetailActivity_ViewBinding
     * and nulled again in its unbind. They are written only by MeetingDetailConsumer.
     */
    @BindView(R2.id.tv_meetingType)
    public TextView tv_meetingType;
    @BindView(R2.id.tv_meetingTitle)
    public TextView tv_meetingTitle;
    @BindView(R2.id.tv_subTime)
    public TextView tv_subTime;
    @BindView(R2.id.tv_startTime)
    public TextView tv_startTime;
    @BindView(R2.id.tv_endTime)
    public TextView tv_endTime;
    @BindView(R2.id.tv_timeLength)
    public TextView tv_timeLength;
    @BindView(R2.id.tv_meetingID)
    public TextView tv_meetingID;
    @BindView(R2.id.tv_meetingCompere)
    public TextView tv_meetingCompere;
    @BindView(R2.id.tv_meetingMembers)
    public TextView tv_meetingMembers;
    @BindView(R2.id.tv_meetingSummary)
    public TextView tv_meetingSummary;
    @BindView(R2.id.tv_meetingData)
    public TextView tv_meetingData;


    /**
     * Defaults to the empty string when the extra is absent or null, and onResume then skips the
     * request entirely.
     */
    public String businessId;

    /**
     * onResume calls getMeetingDetail on this, so it must be assigned before the first resume with
     * a non-blank id.
     */
    public VideoMeetingManager meetingManager;
    /**
     * Stays null until the first successful fetch, which is why every click handler returns early
     * on null. Each later successful fetch replaces it.
     */
    public MeetingDetailInfo meetingInfo;

    @Override
    public void parseIntentExtras(Bundle intentExtras) {
        businessId = intentExtras.getString("business_id", "");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_vm_history_meeting_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        this.meetingManager = new VideoMeetingManager();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The request runs on every resume, not just once, so the detail is fetched again each
        // time the screen returns to the foreground, for example after coming back from the
        // summary screen.
        if (!StringUtil.isBlank(businessId)) {
            // The dialog shown here is hidden by whichever of the two consumers runs.
            showProgressDialog(true, true);
            // Both consumers keep a strong reference to this activity until the request finishes.
            AppHelpers.applyUiTransform(meetingManager.getMeetingDetail(businessId))
                    .subscribe(new MeetingDetailConsumer(this), new MeetingDetailErrorConsumer(this));
        }

    }

    @OnClick(R2.id.tv_meetingData)
    public void onclick_meetingData(View view) {
        // A tap before the detail has arrived is ignored.
        if (meetingInfo == null) {
            return;
        }

        Bundle args = new Bundle();
        // The documents screen receives the id under "serviceId", the attachment list under
        // "MeettingData" (spelled as is), and false under "CanEdit". These keys must match the
        // ones that screen reads.
        args.putBoolean("CanEdit", false);
        args.putString("serviceId", meetingInfo.getBusiness_id());
        args.putParcelableArrayList("MeettingData", meetingInfo.getAttachments());
        startActivityWithExtras(MeetingDataActvity.class, args);
    }


    @OnClick(R2.id.tv_meetingSummary)
    public void onclick_meetingSummary(View view) {
        if (meetingInfo == null) {
            return;
        }

        Bundle args = new Bundle();
        args.putString("business_id", meetingInfo.getBusiness_id());
        // Both the id and the whole detail object are passed, and the same bundle goes to
        // whichever screen is chosen below.
        args.putParcelable("MeetingInfoDetail", meetingInfo);

        //会议记录是否可编辑 主持人(掌控者)和会议记录人
        if (meetingInfo.isCompereOrSecretary(AccountSource.INSTANCE.getUserGuid())) {
            startActivityWithExtras(MeetingSummaryEditActivity.class, args);
        } else {
            startActivityWithExtras(MeetingSummaryViewActivity.class, args);
        }
    }

    @OnClick(R2.id.ll_members)
    public void onclick_members(View view) {
        if (meetingInfo == null) {
            return;
        }

        Bundle args = new Bundle();
        // Only the member list is forwarded, under the key "MeetingMembers".
        args.putParcelableArrayList("MeetingMembers", meetingInfo.getMember_list());
        startActivityWithExtras(MeetingMembersActivity.class, args);
    }

    /**
     * This consumer implements the raw Consumer type, so the value arrives as Object and is cast.
     * Any value that is not a MeetingDetailInfo throws ClassCastException here.
     */
    static class MeetingDetailConsumer implements Consumer {
        public final HistoryMeetingDetailActivity activity;

        public MeetingDetailConsumer(HistoryMeetingDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Object meetingDetailInfo) throws Exception {
            this.activity.meetingInfo = ((MeetingDetailInfo) meetingDetailInfo);
            // A null result leaves every view unchanged, but the dialog is still hidden below.
            if (this.activity.meetingInfo != null) {
                activity.tv_meetingType.setText(this.activity.meetingInfo.getMeeting_type_name());
                activity.tv_meetingTitle.setText(this.activity.meetingInfo.getSubject());
                activity.tv_subTime.setText(this.activity.meetingInfo.getStart_time());
                activity.tv_startTime.setText(this.activity.meetingInfo.getMeeting_start_time());
                activity.tv_endTime.setText(this.activity.meetingInfo.getMeeting_end_time());
                // The duration is shown in hours and minutes only when it is above 60. For
                // example, 125 gives 125/60 = 2 and 125%60 = 5, which displays as "2 hours 5
                // minutes". Exactly 60 stays "60 minutes", and 120 displays as "2 hours 0
                // minutes".
                int duration = this.activity.meetingInfo.getDuration();
                if (duration > 60) {
                    activity.tv_timeLength.setText((duration / 60) + "小时" + (duration % 60) + "分钟");
                } else {
                    activity.tv_timeLength.setText(duration + "分钟");
                }
                activity.tv_meetingID.setText(this.activity.meetingInfo.getBusiness_id());
                activity.tv_meetingCompere.setText(this.activity.meetingInfo.getChairman_name());
                activity.tv_meetingMembers.setText(this.activity.meetingInfo.getMeetingMembers());
                // With no summaries the view shows a grey "no record" text, and otherwise a blue
                // "view details" text. Its clickability is not changed in either branch.
                if (this.activity.meetingInfo.getSummariesSize() == 0) {
                    activity.tv_meetingSummary.setText("暂无记录");
                    activity.tv_meetingSummary.setTextColor(ContextCompat.getColor(activity.activity, R.color.color_c1c1c1));
                } else {
                    activity.tv_meetingSummary.setText("查看详情");
                    activity.tv_meetingSummary.setTextColor(ContextCompat.getColor(activity.activity, R.color.color_1c8be4));
                }
                // With zero attachments the documents view is greyed and made unclickable.
                // Otherwise it shows the count, for example 3 becomes "已有3份文档", and is made
                // clickable again, since the same view is reused on every reload.
                if (this.activity.meetingInfo.getAttachmentsSize() == 0) {
                    activity.tv_meetingData.setText("暂无文档");
                    activity.tv_meetingData.setTextColor(ContextCompat.getColor(activity.activity, R.color.color_c1c1c1));
                    activity.tv_meetingData.setClickable(false);
                } else {
                    activity.tv_meetingData.setText(String.format("已有%d份文档", this.activity.meetingInfo.getAttachmentsSize()));
                    activity.tv_meetingData.setTextColor(ContextCompat.getColor(activity.activity, R.color.color_1c8be4));
                    activity.tv_meetingData.setClickable(true);
                }
            }
            // This runs after the views are filled, including when the result was null.
            this.activity.showProgressDialog(false, true);
        }
    }

    /**
     * On failure meetingInfo keeps whatever value it already had, so views from an earlier
     * successful load stay on screen.
     */
    static class MeetingDetailErrorConsumer implements Consumer {
        public final HistoryMeetingDetailActivity activity;

        public MeetingDetailErrorConsumer(HistoryMeetingDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Object throwable) throws Exception {
            this.activity.showProgressDialog(false, true);
            // The argument is cast to Throwable, and its message is passed straight to showToast.
            this.activity.showToast(((Throwable) throwable).getMessage());
        }
    }
}
