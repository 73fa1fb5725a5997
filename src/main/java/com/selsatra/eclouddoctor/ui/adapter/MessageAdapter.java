package com.selsatra.eclouddoctor.ui.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common.global.AppExecutors;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.utils.MessageUtils;
import com.selsatra.lib_xpush.component.MessagePoolManager;
import com.selsatra.model.base.db.MessageTable;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.widget_badge.BadgeHelper;
import com.selsatra.widget_badge.BadgeNumber;
import com.selsatra.widget_badge.view.BadgeLayout;

import java.util.Calendar;

public class MessageAdapter extends BaseAdapter<MessageTable> {

    public MessageAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_message, parent, false);
        return new MsgViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MsgViewHolder msgViewHolder = (MsgViewHolder) holder;
        MessageTable messageTable = getItem(position);

        // 图片
        msgViewHolder.messageIconImg.setImageResource(getMessageIconImg(messageTable.getCategory(), messageTable.getType()));

        // 未读数设置
        int key = MessagePoolManager.getInstance().getTableKey(messageTable.getCategory(), messageTable.getType());
        BadgeHelper.getInstance().registerListener(key, new MsgBadgeListener(msgViewHolder.badgeLayout), "fragment_message");

        msgViewHolder.titleTv.setText(MessageUtils.getCategoryTitle(messageTable.getCategory()));
        msgViewHolder.contentTv.setText(messageTable.getContent());

        msgViewHolder.lastDataTv.setText(getTimeByOffDay(messageTable.getDate()));
    }

    /**
     * 获取消息图标
     */
    private int getMessageIconImg(int category, int type) {
        int imgRes = R.drawable.ic_message_system;
        switch (category) {
            case 101:
                return R.drawable.ic_notify;
            case 102:
                return R.drawable.ic_meeting;
            case 103:
                return R.drawable.ic_case_discussion;
            case 150://双向转诊
                return R.drawable.ic_referral;
            case 400://在线教学
                return R.drawable.ic_remote_teach;
            case 910://放射报告
                return R.drawable.ic_service_cp_image;
            case 930://心电报告
                return R.drawable.ic_service_cp_ecg;
        }

        if (220 == category) {//在线问诊
            if (11215 == type) {
                return R.drawable.ic_service_ask;
            }
        } else if (240 == category) {//在线复诊
            if (11515 == type) {
                return R.drawable.ic_service_fz;
            }
        } else if (11 == category/10) {
            switch (category) {
                case 111://影像诊断
                    return R.drawable.ic_service_ds_image;
                case 112://超声诊断
                    return R.drawable.ic_service_ds_us;
                case 113://心电诊断
                    return R.drawable.ic_service_ds_ecg;
                case 114://病理诊断
                    return R.drawable.ic_service_ds_pl;
                case 115://眼底诊断
                    return R.drawable.ic_service_ds_eye;
            }
        } else if (12 == category/10) {
            switch (category) {
                case 121://放射
                    return R.drawable.ic_service_cs_image;
                case 122://超声
                    return R.drawable.ic_service_cs_us;
                case 123://心电
                    return R.drawable.ic_service_cs_ecg;
                case 124://病理
                    return R.drawable.ic_service_cs_pis;
                case 125://专科
                    return R.drawable.ic_service_sp;
                case 126://多学科
                    return R.drawable.ic_service_mdt;
                case 127://内镜
                    return R.drawable.ic_service_eis;
            }
        }

        return imgRes;
    }


    /**
     * 获取带偏移天数，或者格式化的时间
     */
    private CharSequence getTimeByOffDay(long messageTime) {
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

        long diff = (today - msgCal.getTimeInMillis()) / DateUtils.DAY_IN_MILLIS;

        if (diff < 1) {
            return DateFormats.getTimeStr(messageTime, DateFormats.SIMPLE_TIME_FORMAT);
        } else if (diff < 2) {
            return "昨天";
        } else if (diff < 7) {
            return DateFormats.getWeekByTime(messageTime);
        } else {
            return DateFormats.getTimeStr(messageTime, DateFormats.YMD_FORMAT);
        }
    }

    public class MsgViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.message_img)
        public ImageView messageIconImg;
        @BindView(R.id.badge_layout)
        public BadgeLayout badgeLayout;
        @BindView(R.id.message_title_tv)
        public TextView titleTv;
        @BindView(R.id.last_data_tv)
        public TextView lastDataTv;
        @BindView(R.id.message_content_tv)
        public TextView contentTv;

        public MsgViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class MsgBadgeListener implements BadgeHelper.OnChangeListener {

        public BadgeLayout badgeLayout;

        public MsgBadgeListener(BadgeLayout badgeLayout) {
            this.badgeLayout = badgeLayout;
        }

        @Override
        public void onAttach(final BadgeNumber badgeNumber) {
            AppExecutors.getInstance().mainThread.execute(new Runnable() {
                @Override
                public void run() {
                    if (badgeLayout == null) {
                        return;
                    }
                    if (badgeNumber == null) {
                        badgeLayout.setCount(0L);
                        return;
                    }
                    badgeLayout.setMode(badgeNumber.type == 1);
                    badgeLayout.setCount(badgeNumber.count);
                }
            });
        }

        @Override
        public void onDetach(final BadgeNumber badgeNumber, final boolean too) {
            AppExecutors.getInstance().mainThread.execute(new Runnable() {
                @Override
                public void run() {
                    if (badgeLayout == null) {
                        return;
                    }
                    badgeLayout.showBadge(too);
                }
            });
        }

        @Override
        public void onChanged(final BadgeNumber badgeNumber) {
            AppExecutors.getInstance().mainThread.execute(new Runnable() {
                @Override
                public void run() {
                    if (badgeLayout == null) {
                        return;
                    }
                    if (badgeNumber == null) {
                        badgeLayout.setCount(0L);
                        return;
                    }
                    badgeLayout.setMode(badgeNumber.type == 1);
                    badgeLayout.setCount(badgeNumber.count);
                }
            });
        }

    }

}
