/*
 * Lists past meetings and groups them under date headers. A row shows its header block only when
 * its meeting_time starts with different first ten characters than the previous item's, so items
 * must already be sorted by time for the grouping to make sense. Each row also shows the date
 * parts, subject, member names and a duration in hours and minutes.
 */
package com.selsatra.video_meeting.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_video_meeting.response.MeetingListDto;
import com.selsatra.video_meeting.R;

public class HistoryMeetingAdapter extends BaseAdapter<MeetingListDto> {

    /**
     * Created once from the adapter's context and used for every row inflation.
     */
    public LayoutInflater inflater;

    public HistoryMeetingAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_history_meeting_item, parent, false);
        return new HistoryMeetingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        HistoryMeetingViewHolder viewHolder = (HistoryMeetingViewHolder) holder;
        MeetingListDto meetingListDto = getItem(position);

        // The first row always shows its header because there is no earlier row to compare with.
        if (position <= 0) {
            viewHolder.timeInfoView.setVisibility(View.VISIBLE);
        } else {
            MeetingListDto beforeDto = getItem(position - 1);
            String dateMeeting = meetingListDto.getMeeting_time();
            String beforeDateMeeting = beforeDto.getMeeting_time();
            boolean isSameDate = false;
            // Only two times that are non-empty and at least ten characters long are compared.
            // Otherwise isSameDate stays false and the header is shown.
            if (!StringUtil.isEmpty(dateMeeting) && !StringUtil.isEmpty(beforeDateMeeting) && dateMeeting.length() >= 10 && beforeDateMeeting.length() >= 10) {
                // Example: two times with the same first ten characters hide this row's header,
                // while a difference in any of those characters shows it.
                isSameDate = dateMeeting.substring(0, 10).equals(beforeDateMeeting.substring(0, 10));
            }
            // Both branches set visibility because a recycled row may still have the other state.
            if (isSameDate) {
                viewHolder.timeInfoView.setVisibility(View.GONE);
            } else {
                viewHolder.timeInfoView.setVisibility(View.VISIBLE);
            }
        }

        // Month and day descriptions are joined and followed by the day character.
        String timeStr = meetingListDto.getMonth_desc() + meetingListDto.getDay_desc() + "日";
        viewHolder.dateTv.setText(timeStr);
        viewHolder.weekTv.setText(meetingListDto.getDate_desc());
        viewHolder.yearTv.setText(meetingListDto.getYear_desc());
        viewHolder.meetingTypeTv.setText(meetingListDto.getSubject());
        viewHolder.peoplesTv.setText(meetingListDto.getMember_names());
        int duration = meetingListDto.getDuration();
        String durationStr;
        // Example: 125 becomes 2 hours 5 minutes and 120 becomes 2 hours 0 minutes, while exactly
        // 60 stays 60 minutes because the test is strictly greater.
        if (duration > 60) {
            durationStr = duration / 60 + "小时" + duration % 60 + "分钟";
        } else {
            durationStr = duration + "分钟";
        }
        viewHolder.timeLengthTv.setText(durationStr);

    }

    public class HistoryMeetingViewHolder extends RecyclerView.ViewHolder {

        public View timeInfoView;
        public TextView dateTv;
        public TextView weekTv;
        public TextView yearTv;
        public TextView meetingTypeTv;
        public TextView timeLengthTv;
        public TextView peoplesTv;

        /**
         * Each view is found once here by id, so bind only sets text and visibility.
         */
        public HistoryMeetingViewHolder(@NonNull View itemView) {
            super(itemView);
            timeInfoView = itemView.findViewById(R.id.cl_meetingTimeInfo);
            dateTv = itemView.findViewById(R.id.tv_date);
            weekTv = itemView.findViewById(R.id.tv_week);
            yearTv = itemView.findViewById(R.id.tv_year);
            meetingTypeTv = itemView.findViewById(R.id.tv_meetingType);
            timeLengthTv = itemView.findViewById(R.id.tv_timeLength);
            peoplesTv = itemView.findViewById(R.id.tv_peoples);
        }
    }
}
