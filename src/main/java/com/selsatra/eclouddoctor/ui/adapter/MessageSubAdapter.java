/*
 * Shows a list of MessageTable records in a RecyclerView, one item_message_sub row per record.
 * onBindViewHolder fills each row with the content, a title derived by getTypeTxt from category
 * and type, read-state styling, and a relative time from getTimeByOffDay. getTypeTxt is static and
 * needs no adapter instance.
 */
package com.selsatra.eclouddoctor.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.eclouddoctor.R;
import com.selsatra.model.base.db.MessageTable;
import com.selsatra.model.base.utils.DateFormats;

import java.util.Calendar;

public class MessageSubAdapter extends BaseAdapter<MessageTable> {

    public MessageSubAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = layoutInflater.inflate(R.layout.item_message_sub, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder mHolder = (ViewHolder) holder;
        MessageTable messageTable = getItem(position);

        // A null item returns before any view is touched, so the recycled row keeps whatever it
        // showed before.
        if (messageTable == null) {
            return;
        }

        mHolder.contentTv.setText(messageTable.getContent());
        mHolder.titleTv.setText(getTypeTxt(messageTable.getCategory(), messageTable.getType()));

        // 未读已读：圆点或字体颜色
        if (messageTable.getRead()) {
            mHolder.titleTv.setTextColor(Color.parseColor("#999999"));
            mHolder.readHotImg.setVisibility(View.GONE);
        } else {
            mHolder.titleTv.setTextColor(Color.parseColor("#333333"));
            mHolder.readHotImg.setVisibility(View.VISIBLE);
        }

        // A date of zero or less clears the text instead of formatting it as a time.
        if (messageTable.getDate() > 0) {
            mHolder.dataTv.setText(getTimeByOffDay(messageTable.getDate()));
        } else {
            mHolder.dataTv.setText(null);
        }
    }

    /**
     * Codes are matched in order: exact codes in the first switch, then the 11x diagnosis group,
     * then the 12x consultation group, else "系统". Example: category 124 with type 15101 gives
     * "会诊审核"; with any other type it gives "病理会诊".
     */
    public static String getTypeTxt(int category, int type) {
        switch (category) {
            case 101:
                return "通知公告";
            case 102:
                return "视频会议";
            case 103:
                return "病例讨论";
            case 150:
                return "双向转诊";
            case 220:
                return "在线问诊";
            case 240:
                return "在线复诊";
            case 400:
                return "在线教学";
            case 910:
                return "放射报告";
            case 930:
                return "心电报告";
            // Integer.MAX_VALUE is treated as its own category with its own label.
            case Integer.MAX_VALUE:
                return "消息";
        }

        // Integer division groups categories by tens, so 113/10 is 11. A code in a group without
        // its own case, such as 116, falls through to "系统".
        if (11/*110/10*/ == category/10) {
            switch (category) {
                case 111:
                    return "影像诊断";
                case 112:
                    return "超声诊断";
                case 113:
                    return "心电诊断";
                case 114:
                    return "病理诊断";
                case 115:
                    return "眼底诊断";
            }
        } else if (12/*120/10*/ == category/10) {
            switch (category) {
                case 121:
                case 122:
                case 123:
                case 124:
                case 125:
                case 126:
                case 127:
                    // For categories 121 to 127, these two type codes take precedence over the
                    // category label.
                    if (type == 15101) {
                        return "会诊审核";
                    } else if (type == 15103) {
                        return "会诊调度";
                    }
                    switch (category) {
                        case 121:
                            return "放射会诊";
                        case 122:
                            return "超声会诊";
                        case 123:
                            return "心电会诊";
                        case 124:
                            return "病理会诊";
                        case 125:
                            return "专科会诊";
                        case 126:
                            return "多学科会诊";
                        case 127:
                            return "内镜会诊";
                    }
            }
        }

        return "系统";
    }

    /**
     * 获取带偏移天数，或者格式化的时间
     */
    private CharSequence getTimeByOffDay(long messageTime) {
        // Truncating both times to midnight compares calendar days, not 24-hour spans.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long today = calendar.getTimeInMillis();

        Calendar msgCal = Calendar.getInstance();
        msgCal.setTimeInMillis(messageTime);
        msgCal.set(Calendar.HOUR_OF_DAY, 0);
        msgCal.set(Calendar.MINUTE, 0);
        msgCal.set(Calendar.SECOND, 0);
        msgCal.set(Calendar.MILLISECOND, 0);

        // Example: a message at 23:50 yesterday viewed at 00:10 today gives diff 1, so it shows
        // "昨天 " plus the time. A message later today, or one in the future, gives a diff below 1,
        // so only the time is shown.
        long diff = (today - msgCal.getTimeInMillis()) / DateUtils.DAY_IN_MILLIS;

        if (diff < 1) {
            return DateFormats.getTimeStr(messageTime, DateFormats.SIMPLE_TIME_FORMAT);
        } else if (diff < 2) {
            return new StringBuilder("昨天 ").append(DateFormats.getTimeStr(messageTime, DateFormats.SIMPLE_TIME_FORMAT)).toString();
        } else if (diff < 7) {
            return DateFormats.getWeekByTime(messageTime) + " " +
                    DateFormats.getTimeStr(messageTime, DateFormats.SIMPLE_TIME_FORMAT);
        } else {
            return DateFormats.getTimeStr(messageTime, DateFormats.YMD_FORMAT) + " " +
                    DateFormats.getTimeStr(messageTime, DateFormats.SIMPLE_TIME_FORMAT);
        }
    }

    /**
     * Finds its four views once at creation, so binding does not search the row again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView contentTv;
        public TextView titleTv;
        public TextView dataTv;
        public ImageView readHotImg;

        public ViewHolder(View view) {
            super(view);
            contentTv = view.findViewById(R.id.message_content_tv);
            titleTv = view.findViewById(R.id.message_title_tv);
            dataTv = view.findViewById(R.id.data_tv);
            readHotImg = view.findViewById(R.id.is_read_hot_img);
        }
    }

}
