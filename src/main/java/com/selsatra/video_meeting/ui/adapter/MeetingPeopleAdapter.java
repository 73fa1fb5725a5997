/*
 * Shows one row per DoctorInfoResp in a RecyclerView, with name, office, an avatar loaded over
 * HTTP and an optional role label. The constructor reads the API base address and the
 * authorization headers once, and onBindViewHolder reuses both for every avatar request, so
 * preference changes made later do not reach an existing adapter.
 */
package com.selsatra.video_meeting.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_operation.response.DoctorInfoResp;
import com.selsatra.video_meeting.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class MeetingPeopleAdapter extends BaseAdapter<DoctorInfoResp> {

    public LazyHeaders authHeaders;

    public String apiAddress;

    public MeetingPeopleAdapter(Context context) {
        super(context);
        apiAddress = AppPrefs.getString("API_ADDRESS");
        // Built by AppHelpers.buildHeaderWithPref from the stored preference named here and
        // attached to every avatar request below.
        authHeaders = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MeetingPeopleViewHolder(layoutInflater.inflate(R.layout.item_vm_meeting_peoples, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this holder type, whatever
        // viewType is.
        MeetingPeopleViewHolder meetingPeopleViewHolder = (MeetingPeopleViewHolder) holder;
        DoctorInfoResp doctorInfoResp = getItem(position);

        meetingPeopleViewHolder.doctorNameTv.setText(doctorInfoResp.getName());
        meetingPeopleViewHolder.tv_doctorOffice.setText(doctorInfoResp.getOffice_name());


        // apiAddress is concatenated as is, so it needs its own trailing slash; for id 42 the
        // request goes to apiAddress plus api-operate/users/avatar?id=42.
        GlideUrl url = new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + doctorInfoResp.getId(), authHeaders);

        // The default doctor avatar shows while loading and stays if the load fails; dontAnimate
        // swaps the image in without a fade.
        Glide.with(context).load(url)
                .error(R.drawable.ic_avatar_doctor_man)
                .skipMemoryCache(false)
                .placeholder(R.drawable.ic_avatar_doctor_man)
                .dontAnimate()
                .into(meetingPeopleViewHolder.doctorImg);

        // Tags 10 and 2 show a label and the grey background, while any other tag hides the label.
        // Each branch sets both the label and the background because holders are recycled, and a
        // branch that skipped one would keep a previous row's state.
        if (10 == doctorInfoResp.getTag()) {
            meetingPeopleViewHolder.tv_tag.setVisibility(View.VISIBLE);
            meetingPeopleViewHolder.tv_tag.setText("主持人");
            meetingPeopleViewHolder.cl_item.setBackgroundResource(R.color.color_ff_f5f5f5);
        } else if (2 == doctorInfoResp.getTag()) {
            meetingPeopleViewHolder.tv_tag.setVisibility(View.VISIBLE);
            meetingPeopleViewHolder.tv_tag.setText("秘书");
            meetingPeopleViewHolder.cl_item.setBackgroundResource(R.color.color_ff_f5f5f5);
        } else {
            meetingPeopleViewHolder.cl_item.setBackgroundResource(R.drawable.rect_round_4_f_fff_l_fff);
            meetingPeopleViewHolder.tv_tag.setVisibility(View.GONE);
        }

    }

    public class MeetingPeopleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cl_item)
        public View cl_item;

        @BindView(R.id.doctor_head_img)
        public CircleImageView doctorImg;

        @BindView(R.id.doctor_name_tv)
        public TextView doctorNameTv;

        @BindView(R.id.tv_tag)
        public TextView tv_tag;

        @BindView(R.id.doctor_office_tv)
        public TextView tv_doctorOffice;

        public MeetingPeopleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
