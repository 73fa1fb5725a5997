/*
 * Lists doctors who can be invited as experts. Each row shows the doctor's name, office and
 * institution. Glide loads the avatar from the server address that the constructor reads once, and
 * the request carries an Authorization header. A drawable chosen by gender shows while the avatar
 * loads and stays if the load fails.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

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
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.widget_circle_imageview.CircleImageView;

/**
 * 选择邀请专家
 */
public class SelectInvitedExpertAdapter extends BaseAdapter<ServiceDoctorResp> {

    /**
     * Read from preferences when the adapter is built. A later change to the stored address
     * reaches only adapters created after that change.
     */
    public String apiAddress;

    public SelectInvitedExpertAdapter(Context context) {
        super(context);
        this.apiAddress = AppPrefs.getString("API_ADDRESS");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_invited_expert, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ServiceDoctorResp serviceDoctorResp = getItem(position);
        viewHolder.doctorNameTv.setText(serviceDoctorResp.getName());

        int drawableResId;
        // Gender 1 gives the male avatar and 2 the female one. Any other value gives the default
        // image. The choice shows while the avatar loads and if the request fails.
        switch (serviceDoctorResp.getGender()) {
            case 1:
                drawableResId = R.drawable.ic_avatar_doctor_man;
                break;
            case 2:
                drawableResId = R.drawable.ic_avatar_doctor_woman;
                break;
            default:
                drawableResId = R.drawable.sex_defalut;
        }

        // The headers are rebuilt on every bind through AppHelpers, from the named preference and
        // the Authorization header name. Each avatar request uses whatever that call returns at
        // bind time.
        LazyHeaders headers = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");
        // The URL is apiAddress joined directly to the path, with no separator added. For doctor
        // id 42 it is apiAddress followed by api-operate/users/avatar?id=42, so the stored address
        // must end with its own slash. into() also replaces any load still pending on a recycled
        // image view.
        Glide.with(context)
                .load(new GlideUrl(apiAddress + String.format("api-operate/users/avatar?id=%s", serviceDoctorResp.getDoctor_id()), headers))
                .error(drawableResId)
                .skipMemoryCache(false)
                .placeholder(drawableResId)
                .dontAnimate()
                .into(viewHolder.doctorHeadPicImg);
        viewHolder.doctorOfficeTv.setText(serviceDoctorResp.getOffice_name());
        viewHolder.hospitalNameTv.setText(serviceDoctorResp.getInstitution_name());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.doctor_head_pic_img)
        public CircleImageView doctorHeadPicImg;
        @BindView(R2.id.doctor_name_tv)
        public TextView doctorNameTv;
        @BindView(R2.id.doctor_office_tv)
        public TextView doctorOfficeTv;
        @BindView(R2.id.hospital_name_tv)
        public TextView hospitalNameTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
