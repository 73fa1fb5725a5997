package com.selsatra.video_meeting.ui.activity;

import androidx.core.content.ContextCompat;

import com.selsatra.model_video_meeting.response.MeetingDetailInfo;
import com.selsatra.video_meeting.R;

import io.reactivex.functions.Consumer;

 /**
  * Success callback for the detail request. It stores the result on the activity and fills in
  * every view.
  */
 class HistoryMeetingDetailActivity$1 implements Consumer {
    public final HistoryMeetingDetailActivity activity;

    public HistoryMeetingDetailActivity$1(HistoryMeetingDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object meetingDetailInfo) throws Exception {
        // Assigned before the null check. A null result therefore clears the previous detail,
        // leaves the views unchanged and still closes the dialog.
        this.activity.meetingInfo = ((MeetingDetailInfo) meetingDetailInfo);
        if (this.activity.meetingInfo != null) {
            activity.tv_meetingType.setText(this.activity.meetingInfo.getMeeting_type_name());
            activity.tv_meetingTitle.setText(this.activity.meetingInfo.getSubject());
            activity.tv_subTime.setText(this.activity.meetingInfo.getStart_time());
            activity.tv_startTime.setText(this.activity.meetingInfo.getMeeting_start_time());
            activity.tv_endTime.setText(this.activity.meetingInfo.getMeeting_end_time());
            int duration = this.activity.meetingInfo.getDuration();
            // Duration is shown in minutes. 135 gives "2小时15分钟", while exactly 60 takes the else
            // branch and shows "60分钟".
            if (duration > 60) {
                activity.tv_timeLength.setText((duration / 60) + "小时" + (duration % 60) + "分钟");
            } else {
                activity.tv_timeLength.setText(duration + "分钟");
            }
            activity.tv_meetingID.setText(this.activity.meetingInfo.getBusiness_id());
            activity.tv_meetingCompere.setText(this.activity.meetingInfo.getChairman_name());
            activity.tv_meetingMembers.setText(this.activity.meetingInfo.getMeetingMembers());
            if (this.activity.meetingInfo.getSummariesSize() == 0) {
                activity.tv_meetingSummary.setText("暂无记录");
                activity.tv_meetingSummary.setTextColor(ContextCompat.getColor(activity.activity, R.color.color_c1c1c1));
            } else {
                activity.tv_meetingSummary.setText("查看详情");
                activity.tv_meetingSummary.setTextColor(ContextCompat.getColor(activity.activity, R.color.color_1c8be4));
            }
            if (this.activity.meetingInfo.getAttachmentsSize() == 0) {
                activity.tv_meetingData.setText("暂无文档");
                activity.tv_meetingData.setTextColor(ContextCompat.getColor(activity.activity, R.color.color_c1c1c1));
                // Turning off clicks stops the documents screen from opening when there are no
                // attachments.
                activity.tv_meetingData.setClickable(false);
            } else {
                activity.tv_meetingData.setText(String.format("已有%d份文档", this.activity.meetingInfo.getAttachmentsSize()));
                activity.tv_meetingData.setTextColor(ContextCompat.getColor(activity.activity, R.color.color_1c8be4));
                activity.tv_meetingData.setClickable(true);
            }
        }
        // Reached whether or not the result was null, so the progress dialog from onResume is
        // always closed.
        this.activity.showProgressDialog(false, true);
    }
}
