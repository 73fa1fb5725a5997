/*
 * Shows upcoming meetings on the home list, one card per item with day, month, weekday, time span,
 * status, subject, members and an optional repeat label. The status text is colored by the numeric
 * state, and state 1 also gets a leading tag icon. Recycled cards are reset each time: the icon is
 * removed for other states and the repeat label is hidden when it has no text.
 */
package com.selsatra.video_meeting.ui.adapter;

import app.text.TextBuilders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_video_meeting.response.MeetingListDto;
import com.selsatra.video_meeting.R;

public class HomeMeetingAdapter extends BaseAdapter<MeetingListDto> {

    /**
     * Made once from the context and used to inflate every card.
     */
    public LayoutInflater inflater;

    public HomeMeetingAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_video_meeting_home, parent, false);
        return new HomeMeetingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        MeetingListDto dto = getItem(position);
        HomeMeetingViewHolder homeMeetingViewHolder = (HomeMeetingViewHolder) holder;

        homeMeetingViewHolder.dayTv.setText(dto.getDay_desc());
        homeMeetingViewHolder.monthTv.setText(dto.getMonth_desc());
        homeMeetingViewHolder.weekTv.setText(dto.getDate_desc());
        homeMeetingViewHolder.timeTv.setText(dto.getHour_span_desc());
        homeMeetingViewHolder.statusTv.setText(dto.getState_desc());
        // Color by state: 0 uses e6a23c and 1 uses 1c8be4. Every other value, including -1, 2 and
        // unknown states, uses c1c1c1.
        int state = dto.getState();
        homeMeetingViewHolder.statusTv.setTextColor(
                -1 == state ? ContextCompat.getColor(context, R.color.color_c1c1c1)
                        : 0 == state ? ContextCompat.getColor(context, R.color.color_e6a23c)
                        : 1 == state ? ContextCompat.getColor(context, R.color.color_1c8be4)
                        : 2 == state ? ContextCompat.getColor(context, R.color.color_c1c1c1)
                        : ContextCompat.getColor(context, R.color.color_c1c1c1));
        if (1 == dto.getState()) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its
            // intrinsic size first; without this the icon would not appear.
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_vm_meeting_ing_tag);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            homeMeetingViewHolder.statusTv.setCompoundDrawables(drawable, null, null, null);
        } else {
            // Clearing matters because a recycled card that once showed state 1 would otherwise
            // keep the icon.
            homeMeetingViewHolder.statusTv.setCompoundDrawables(null, null, null, null);
        }
        // An empty subject is shown as an empty string.
        homeMeetingViewHolder.contentTv.setText(StringUtil.isEmpty(dto.getSubject()) ? "" : dto.getSubject());
        // Member names follow a fixed attendee label.
        homeMeetingViewHolder.membersTv.setText(TextBuilders.newBuilderFrom("参会人：").append(dto.getMember_names()).toString());
        // The repeat label is hidden when its description is empty; otherwise it is shown with
        // that text, and both cases are set because views are recycled.
        if (StringUtil.isEmpty(dto.getPeriodic_type_desc())) {
            homeMeetingViewHolder.cycleTv.setVisibility(View.GONE);
        } else {
            homeMeetingViewHolder.cycleTv.setVisibility(View.VISIBLE);
            homeMeetingViewHolder.cycleTv.setText(dto.getPeriodic_type_desc());
        }

    }

    public class HomeMeetingViewHolder extends RecyclerView.ViewHolder {

        public TextView dayTv;
        public TextView monthTv;
        public TextView weekTv;
        public TextView timeTv;
        public TextView cycleTv;
        public TextView statusTv;
        public TextView contentTv;
        public TextView membersTv;

        /**
         * Views are looked up by id once per holder, so bind only sets text, color, drawables and
         * visibility.
         */
        public HomeMeetingViewHolder(@NonNull View itemView) {
            super(itemView);
            dayTv = itemView.findViewById(R.id.tv_day);
            monthTv = itemView.findViewById(R.id.tv_yue);
            weekTv = itemView.findViewById(R.id.tv_week);
            timeTv = itemView.findViewById(R.id.tv_time);
            cycleTv = itemView.findViewById(R.id.tv_cycle);
            statusTv = itemView.findViewById(R.id.tv_statu);
            contentTv = itemView.findViewById(R.id.tv_meetingContent);
            membersTv = itemView.findViewById(R.id.tv_meetingMembers);
        }

    }
}
