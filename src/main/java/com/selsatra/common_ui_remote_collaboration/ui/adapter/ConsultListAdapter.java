/*
 * Renders a RecyclerView list of consultation records, one ConsultListResp per row, into a row
 * layout whose views are wired through ButterKnife. onCreateViewHolder inflates the row, and the
 * ViewHolder binds its views. onBindViewHolder then sets every view from the record on each bind.
 * It explicitly restores visibility, colour and drawables because rows are recycled, and a
 * previous record's state would otherwise remain. Tapping a row's status text opens
 * ConsultationTrackActivity for that record's id.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import app.text.TextBuilders;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Joiner;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.utils.StatusUtils;
import com.selsatra.model_remote_collaboration.response.consult.ConsultListResp;

public class ConsultListAdapter extends BaseAdapter<ConsultListResp> {

    /**
     * Fixed at construction and read on every bind to decide which organisation line and whether
     * the applicant line a row shows.
     */
    public int listType;

    public ConsultListAdapter(Context context, int listType) {
        super(context);
        this.listType = listType;
    }

    /**
     * Inflates with attachToRoot false so RecyclerView attaches the row itself. layoutInflater
     * comes from BaseAdapter.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_consult_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;

        // The record fetched here is captured by the status click listener below, so each bind
        // replaces the listener with one pointing at the current record.
        ConsultListResp consultListResp = getItem(position);
        viewHolder.nameTv.setText(consultListResp.getPatient_name());
        // Sex codes 1 and 2 pick a label and an avatar drawable. Any other code keeps the default
        // label and sets the fallback avatar.
        String sex = "未知";
        switch (consultListResp.getPatient_sex()) {
            case 1:
                sex = "男";
                viewHolder.patientPicImg.setImageResource(R.drawable.patient_boy);
                break;
            case 2:
                sex = "女";
                viewHolder.patientPicImg.setImageResource(R.drawable.patient_girl);
                break;
            default:
                viewHolder.patientPicImg.setImageResource(R.drawable.sex_defalut);
                break;
        }
        viewHolder.sexTv.setText(sex);
        // The int age plus the unit string concatenates, e.g. age 45 with unit "yrs" shows
        // "45yrs". An age of 0 or below leaves the field empty.
        viewHolder.ageTv.setText(consultListResp.getAge() > 0 ? consultListResp.getAge() + consultListResp.getAge_unit() : "");
        viewHolder.stateTv.setText(StatusUtils.getConsultProgressText(consultListResp.getService_state()));

        // There are three colour bands by service state. States -15, -14, -3 and -2 get #FF6F6F;
        // states 21, 22, 25 and 30 get #1C8BE4; all others fall back to grey #999999. The label
        // above comes from the same state value, so text and colour stay consistent.
        int state = consultListResp.getService_state();
        if (state == -15
                || state == -14
                || state == -3
                || state == -2
        ) {
            viewHolder.stateTv.setTextColor(Color.parseColor("#FF6F6F"));
        } else if (state == 21
                || state == 22
                || state == 25
                || state == 30
        ) {
            viewHolder.stateTv.setTextColor(Color.parseColor("#1C8BE4"));
        } else {
            viewHolder.stateTv.setTextColor(Color.parseColor("#999999"));
        }

        // OR-ing the underline flag into the existing paint flags keeps other paint settings, and
        // it is harmless when a recycled holder already has it set.
        viewHolder.stateTv.getPaint().setFlags(viewHolder.stateTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        viewHolder.stateTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到会诊页面
                Intent intent = new Intent(context, ConsultationTrackActivity.class);
                // The record id is passed to the activity under the extra key service_id.
                intent.putExtra("service_id", consultListResp.getId());
                context.startActivity(intent);
            }
        });

        // The urgent badge shows only for consult mode 1.
        viewHolder.urgentImg.setVisibility(consultListResp.getConsultMode() == 1 ? View.VISIBLE : View.GONE);

        // Both exam lines are made visible first because the MDT and CIS branches below hide them,
        // and the holder may later be reused for a PIS or other row.
        viewHolder.examTypeTv.setVisibility(View.VISIBLE);
        viewHolder.examItemTv.setVisibility(View.VISIBLE);

        // Kind codes match case-insensitively, and a null code is tolerated because the literal is
        // the receiver. MDT prefers the group name and falls back to the office names joined with
        // |, e.g. [A, B] gives "A|B". With neither, the service line is hidden. MDT and CIS rows
        // never show the exam item line.
        if ("MDT".equalsIgnoreCase(consultListResp.getConsult_kind_code())) {
            if (!StringUtil.isEmpty(consultListResp.getMdt_group_name())) {
                viewHolder.examTypeTv.setText(TextBuilders.newBuilderFrom("会诊服务方：").append(consultListResp.getMdt_group_name()).toString());
            } else if (CollectionVerify.isNotEmpty(consultListResp.getConsult_office_names())) {
                viewHolder.examTypeTv.setText(TextBuilders.newBuilderFrom("会诊服务方：").append(Joiner.on("|").join(consultListResp.getConsult_office_names())).toString());
            } else {
                viewHolder.examTypeTv.setVisibility(View.GONE);
            }
            viewHolder.examItemTv.setVisibility(View.GONE);
        } else if ("CIS".equalsIgnoreCase(consultListResp.getConsult_kind_code())) {
            if (CollectionVerify.isNotEmpty(consultListResp.getConsult_office_names())) {
                viewHolder.examTypeTv.setText(TextBuilders.newBuilderFrom("会诊服务方：").append(Joiner.on("|").join(consultListResp.getConsult_office_names())).toString());
            } else {
                viewHolder.examTypeTv.setVisibility(View.GONE);
            }
            viewHolder.examItemTv.setVisibility(View.GONE);
        } else if ("PIS".equalsIgnoreCase(consultListResp.getConsult_kind_code())) {
            viewHolder.examTypeTv.setText(consultListResp.getExamine_type());
            viewHolder.examItemTv.setText(consultListResp.getP_consult_type_name());
        } else {
            // Any other kind, including a null code, shows the examine type and the description
            // with each comma turned into |, e.g. "CT,MR" becomes "CT|MR".
            viewHolder.examTypeTv.setText(consultListResp.getExamine_type());
            viewHolder.examItemTv.setText(consultListResp.getExamine_desc().replace(",", "|"));
        }

        // 会诊期望时间
        viewHolder.consultDataTv.setVisibility(View.VISIBLE);
        // Both time views are shown again here because the final else below hides them for records
        // that are neither interactive nor real-time.
        viewHolder.consultDataTitleTv.setVisibility(View.VISIBLE);

        // 是否为线上会诊，是则显示标签
        if ("InteractiveConsultation".equalsIgnoreCase(consultListResp.getConsult_class_code())) {
            viewHolder.typeImg.setVisibility(View.VISIBLE);
            viewHolder.consultDataTv.setTextColor(Color.parseColor("#EF8900"));
            // Clears any right-hand drawable left on this holder by a real-time row bound earlier.
            viewHolder.consultDataTv.setCompoundDrawables(null, null, null, null);
            // Below state 20 the expected date is shown, and from 20 upward the actual
            // consultation date. For example, state 15 shows getConsult_pre_date and state 21
            // shows getConsult_date.
            if (consultListResp.getService_state() < 20) {
                viewHolder.consultDataTitleTv.setText("期望时间：");
                viewHolder.consultDataTv.setText(consultListResp.getConsult_pre_date());
            } else {
                viewHolder.consultDataTitleTv.setText("会诊时间：");
                viewHolder.consultDataTv.setText(consultListResp.getConsult_date());
            }
        } else if ("RealTimeConsultation".equalsIgnoreCase(consultListResp.getConsult_class_code())) {
            viewHolder.typeImg.setVisibility(View.GONE);
            viewHolder.consultDataTv.setTextColor(Color.parseColor("#666666"));

            Drawable d = context.getResources().getDrawable(R.drawable.ic_real_time);
            // setCompoundDrawables draws nothing useful without bounds, so the intrinsic size is
            // applied first.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            viewHolder.consultDataTv.setCompoundDrawables(null, null, d, null);

            // Real-time rows show a fixed text in place of a date.
            viewHolder.consultDataTitleTv.setText("期望时间：");
            viewHolder.consultDataTv.setText("实时");
        } else {
            viewHolder.typeImg.setVisibility(View.GONE);
            viewHolder.consultDataTv.setVisibility(View.GONE);
            viewHolder.consultDataTitleTv.setVisibility(View.GONE);
        }

        // 是否呼叫专家，是则显示专家名单
        if (consultListResp.isIs_call()) {
            viewHolder.isCallTitleTv.setVisibility(View.VISIBLE);
            viewHolder.isCallTv.setVisibility(View.VISIBLE);
            // An empty or absent expert list clears the text rather than leaving a previous row's
            // names visible.
            if (CollectionVerify.isNotEmpty(consultListResp.getCall_expert_names())) {
                viewHolder.isCallTv.setText(Joiner.on("|").join(consultListResp.getCall_expert_names()));
            } else {
                viewHolder.isCallTv.setText("");
            }
        } else {
            viewHolder.isCallTitleTv.setVisibility(View.GONE);
            viewHolder.isCallTv.setVisibility(View.GONE);
        }

        // listType 1 or 2 shows the consultation centre name; any other value shows the requesting
        // organisation.
        if (listType == 1 || listType == 2) {
            viewHolder.serviceCenterNameTv.setText(TextBuilders.newBuilderFrom("服务中心：").append(consultListResp.getConsult_center_name()).toString());
        } else {
            viewHolder.serviceCenterNameTv.setText(TextBuilders.newBuilderFrom("申请医院：").append(consultListResp.getRequest_org_name()).toString());
        }

        viewHolder.purposeTv.setText(TextBuilders.newBuilderFrom("会诊目的：").append(consultListResp.getPurpose()).toString());

        // Only listType 1 hides the applicant line. Otherwise it shows the department and user
        // name separated by four spaces.
        if (listType == 1) {
            viewHolder.applyNameTv.setVisibility(View.GONE);
        } else {
            viewHolder.applyNameTv.setVisibility(View.VISIBLE);
            viewHolder.applyNameTv.setText(consultListResp.getRequest_dept_name() + "    " + consultListResp.getRequest_user_name());
        }
        viewHolder.applyDateTv.setText(consultListResp.getRequest_date());
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter. ButterKnife.bind
     * finds ConsultListAdapter$ViewHolder_ViewBinding by this class's name and fills the annotated
     * fields before any onBindViewHolder call.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.patient_head_pic_img)
        public ImageView patientPicImg;

        @BindView(R.id.name_tv)
        public TextView nameTv;

        @BindView(R.id.sex_tv)
        public TextView sexTv;

        @BindView(R.id.age_tv)
        public TextView ageTv;

        @BindView(R.id.consult_type_img)
        public ImageView typeImg;

        @BindView(R.id.is_call_title_tv)
        public TextView isCallTitleTv;

        @BindView(R.id.is_call_tv)
        public TextView isCallTv;

        @BindView(R.id.state_tv)
        public TextView stateTv;

        @BindView(R.id.exam_type_tv)
        public TextView examTypeTv;

        @BindView(R.id.exam_item_tv)
        public TextView examItemTv;

        @BindView(R.id.urgent_img)
        public ImageView urgentImg;

        @BindView(R.id.purpose_tv)
        public TextView purposeTv;

        @BindView(R.id.consult_data_title_tv)
        public TextView consultDataTitleTv;

        @BindView(R.id.consult_data_tv)
        public TextView consultDataTv;

        @BindView(R.id.service_center_name_tv)
        public TextView serviceCenterNameTv;

        @BindView(R.id.apply_name_tv)
        public TextView applyNameTv;

        @BindView(R.id.apply_date_tv)
        public TextView applyDateTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
