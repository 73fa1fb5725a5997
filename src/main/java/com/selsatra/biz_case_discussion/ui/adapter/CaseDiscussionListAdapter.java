/*
 * Fills the case discussion list rows from CaseDiscussionListResp items. onCreateViewHolder
 * inflates one row layout, and onBindViewHolder maps each field of the item to the row. The sex
 * code picks both the avatar and the sex label, and the discussion catalog picks the badge and
 * whether the appointment date is shown. The remaining fields are set as text with fixed Chinese
 * prefixes for sponsor time, sponsor and participants.
 */
package com.selsatra.biz_case_discussion.ui.adapter;

import app.text.TextBuilders;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_case_discussion.R;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_remote_collaboration.response.share.CaseDiscussionListResp;

import java.text.ParseException;

public class CaseDiscussionListAdapter extends BaseAdapter<CaseDiscussionListResp> {

    public CaseDiscussionListAdapter(Context context) {
        super(context);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // passed only for its layout parameters.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_case_discussion_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only this ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        CaseDiscussionListResp caseDiscussionListResp = getItem(position);

        // Codes: 1 male, 2 female; any other value, 0 included, gets the default image.
        if (caseDiscussionListResp.getPatient_sex() == 1)
            viewHolder.patientHeadPicImg.setImageResource(R.drawable.patient_boy);
        else if (caseDiscussionListResp.getPatient_sex() == 2)
            viewHolder.patientHeadPicImg.setImageResource(R.drawable.patient_girl);
        else
            viewHolder.patientHeadPicImg.setImageResource(R.drawable.sex_defalut);

        viewHolder.patientNameTv.setText(caseDiscussionListResp.getPatient_name());

        String sex;
        // Uses the same codes as the avatar above, so an unknown code shows the unknown label
        // beside the default image.
        switch (caseDiscussionListResp.getPatient_sex()) {
            case 1:
                sex = "男";
                break;
            case 2:
                sex = "女";
                break;
            default:
                sex = "未知";
                break;
        }
        viewHolder.patientSexTv.setText(sex);

        // Age text is shown only when the age is positive and cleared otherwise; with age 45 and
        // unit "y" it reads "45y" because the int is string-concatenated.
        if (caseDiscussionListResp.getAge() > 0)
            viewHolder.patientAgeTv.setText(caseDiscussionListResp.getAge() + caseDiscussionListResp.getAge_unit());
        else
            viewHolder.patientAgeTv.setText("");

        // Catalog 2 is a scheduled discussion with an orange badge; every other value falls to the
        // instant badge in green.
        if (caseDiscussionListResp.getDiscuss_catalog() == 2) {
            viewHolder.flagTv.setBackgroundResource(R.drawable.rect_rl_16_f_ef8900);
            viewHolder.flagTv.setText("预约");
            // Visibility is set on both branches because rows are reused, and a row last bound to
            // the other kind would keep its old state.
            viewHolder.scheduleDateTv.setVisibility(View.VISIBLE);
            try {
                // Parses the full date-time text to a timestamp and prints it in the short
                // month-day form.
                long timestamp = DateFormats.getTimeStamp(caseDiscussionListResp.getAppointment_time(), DateFormats.FULL_DATE_TIME_FORMAT);
                viewHolder.scheduleDateTv.setText(DateFormats.getTimeStr(timestamp, DateFormats.MD_FORMAT));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            viewHolder.flagTv.setBackgroundResource(R.drawable.rect_rl_16_f_1bb54a);
            viewHolder.flagTv.setText("即时");
            viewHolder.scheduleDateTv.setVisibility(View.GONE);
        }

        // Exam type and check item share one line, separated by four spaces.
        viewHolder.examInfoTv.setText(caseDiscussionListResp.getExamine_type() + "    " + caseDiscussionListResp.getCheck_item());
        viewHolder.reasonTv.setText(caseDiscussionListResp.getCase_note());
        viewHolder.createDateTv.setText(TextBuilders.newBuilderFrom("发起时间：").append(caseDiscussionListResp.getSponsor_time()).toString());
        viewHolder.creatorNameTv.setText(TextBuilders.newBuilderFrom("发起人：").append(caseDiscussionListResp.getSponsor_user_name()).toString());
        viewHolder.participantsNameTv.setText(TextBuilders.newBuilderFrom("参与人员：").append(caseDiscussionListResp.getDiscuss_inviteeses()).toString());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.patient_head_pic_img)
        public ImageView patientHeadPicImg;
        @BindView(R.id.patient_name_tv)
        public TextView patientNameTv;
        @BindView(R.id.patient_sex_tv)
        public TextView patientSexTv;
        @BindView(R.id.patient_age_tv)
        public TextView patientAgeTv;
        @BindView(R.id.schedule_date_tv)
        public TextView scheduleDateTv;
        @BindView(R.id.flag_tv)
        public TextView flagTv;
        @BindView(R.id.exam_info_tv)
        public TextView examInfoTv;
        @BindView(R.id.reason_tv)
        public TextView reasonTv;
        @BindView(R.id.create_date_tv)
        public TextView createDateTv;
        @BindView(R.id.creator_name_tv)
        public TextView creatorNameTv;
        @BindView(R.id.participants_name_tv)
        public TextView participantsNameTv;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
