/*
 * Shows each ShareLinkListResp as one RecyclerView row: patient summary, exam details, receiver,
 * share reason and share time, plus reply time and content once the share has been answered.
 * onCreateViewHolder inflates item_share_list into a ViewHolder whose fields ButterKnife fills,
 * and onBindViewHolder writes one item's text into those fields. Holders are reused across
 * positions, so every bind sets the reply status text, its color and the visibility of both reply
 * lines.
 */
package com.selsatra.biz_medical.ui.adapter;

import app.text.TextBuilders;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_medical.R;
import com.selsatra.biz_medical.R2;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_idcas.response.ShareLinkListResp;

public class IDCASShareListAdapter extends BaseAdapter<ShareLinkListResp> {
    public IDCASShareListAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ShareLinkListResp data = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Sex code 1 maps to 男, 2 maps to 女, and any other value, including 0, maps to 未知.
        String sex = data.getPatientSex() == 1 ? "男" : data.getPatientSex() == 2 ? "女" : "未知";
        // An age of zero or below leaves the age part empty, so the summary then ends in two
        // spaces. Otherwise the number and the unit are joined with no space between them.
        String age = data.getPatientAge() > 0 ? data.getPatientAge() + data.getAgeUnit() : "";
        viewHolder.userInfoTv.setText(data.getPatient_name() + "  " + sex + "  " + age);
        // Department, exam type and exam item go on one line. Four spaces follow the department
        // and two spaces follow each of the other two, including the last.
        StringBuffer sb = new StringBuffer();
        //检查科室
        sb.append(data.getPerformDepartName() + "    ")
                .append(data.getExamType() + "  ")//检查类型
                .append(data.getExamItem() + "  ");//检查项目
        viewHolder.checkInfoTv.setText(sb.toString());
        //接收人
        StringBuilder receiverBuilder = TextBuilders.newBuilderFrom("    接收人：");
        receiverBuilder.append(data.getDoctorName());
        viewHolder.receiverTv.setText(receiverBuilder.toString());
        //分享目的
        StringBuilder shareResonBuilder = TextBuilders.newBuilderFrom("分享目的：");
        shareResonBuilder.append(data.getShareReason());
        viewHolder.sharReasonTv.setText(shareResonBuilder.toString());
        //分享时间
        StringBuilder shareTimeBuilder = TextBuilders.newBuilderFrom("分享时间：");
        shareTimeBuilder.append(data.getCreateTime());
        viewHolder.shareTimeTv.setText(shareTimeBuilder.toString());
        // Both reply lines are hidden first, so a holder reused from an answered item does not
        // keep showing its reply. The answered branch below makes them visible again.
        viewHolder.replyTimeTv.setVisibility(View.GONE);
        viewHolder.replyContentTv.setVisibility(View.GONE);
        //已回复
        if (data.getWriteStatus()) {
            // Answered shares show 已回复 with reply time and content. Others show 未回复 and leave the
            // reply lines hidden.
            viewHolder.isReplyTv.setText("已回复");
            viewHolder.isReplyTv.setTextColor(Color.parseColor("#1BB54A"));
            viewHolder.replyTimeTv.setVisibility(View.VISIBLE);
            viewHolder.replyContentTv.setVisibility(View.VISIBLE);
            //回复时间
            StringBuilder replyTimeBuilder = TextBuilders.newBuilderFrom("回复时间：");
            replyTimeBuilder.append(data.getWritingTime());
            viewHolder.replyTimeTv.setText(replyTimeBuilder.toString());
            //回复内容
            StringBuilder replyContentBuilder = TextBuilders.newBuilderFrom("回复内容：");
            replyContentBuilder.append(data.getOpinionContent());
            viewHolder.replyContentTv.setText(replyContentBuilder.toString());

        } else {
            viewHolder.isReplyTv.setText("未回复");
            viewHolder.isReplyTv.setTextColor(Color.parseColor("#999999"));
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row takes layout params from parent but is not attached to it, because RecyclerView
        // attaches the returned holder's view itself. context is inherited from BaseAdapter.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_share_list, parent, false));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.user_info_tv)
        public TextView userInfoTv;
        @BindView(R2.id.is_reply_tv)
        public TextView isReplyTv;
        @BindView(R2.id.check_info_tv)
        public TextView checkInfoTv;
        @BindView(R2.id.receiver_tv)
        public TextView receiverTv;
        @BindView(R2.id.share_reason_tv)
        public TextView sharReasonTv;
        @BindView(R2.id.reply_time_tv)
        public TextView replyTimeTv;
        @BindView(R2.id.reply_content_tv)
        public TextView replyContentTv;
        @BindView(R2.id.share_time_tv)
        public TextView shareTimeTv;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated TextView fields from itemView. The binding throws if any of the
            // eight ids is missing from item_share_list.
            ButterKnife.bind(this, itemView);
        }
    }
}
