package com.selsatra.biz_consult_schedule.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.viewmodel.ChooseExpertViewModel;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.widget_circle_imageview.CircleImageView;

/**
 * Binds each ServiceDoctorResp into an item_choose_expert row: avatar, name, title and office,
 * institution, and a check mark. At most one row is selected; tapping the check area selects that
 * doctor (or clears it when it is already selected) and posts the choice to the shared view model.
 */
public class ChooseExpertAdapter extends BaseAdapter<ServiceDoctorResp> {

    /**
     * Row of the selected doctor, or -1 for none. Callers reset it to -1 before reloading the list.
     */
    public int selectedPosition = -1;

    /**
     * Must be set before the first click; the selection is posted to it.
     */
    public ChooseExpertViewModel viewModel;

    /**
     * Read once when the adapter is built. Avatars load from this address followed by
     * "api-operate/users/avatar?id=".
     */
    public String apiAddress = AppPrefs.getString("API_ADDRESS");

    public ChooseExpertAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_choose_expert, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ServiceDoctorResp doctor = getItem(position);

        viewHolder.doctorNameTv.setText(doctor.getName());
        String office = StringUtil.isEmpty(doctor.getTitle()) ? doctor.getOffice_name()
                : doctor.getOffice_name() + " " + doctor.getTitle();
        viewHolder.officeNameTv.setText(office);
        viewHolder.hospitalNameTv.setText(doctor.getInstitution_name());
        viewHolder.checkTv.setSelected(position == selectedPosition);

        // Gender 2 falls back to the female avatar, anything else to the male one.
        int defaultPic = doctor.getGender() == 2 ? R.drawable.ic_avatar_doctor_woman : R.drawable.ic_avatar_doctor_man;
        LazyHeaders headers = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");
        Glide.with(context)
                .load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + doctor.getDoctor_id(), headers))
                .error(defaultPic)
                .skipMemoryCache(false)
                .placeholder(defaultPic)
                .dontAnimate()
                .into(viewHolder.doctorHeadPicImg);

        viewHolder.checkFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the selected row clears the choice; any other row replaces it.
                if (selectedPosition == position) {
                    selectedPosition = -1;
                    viewModel.getServiceDoctorLiveData().setValue(null);
                } else {
                    selectedPosition = position;
                    viewModel.getServiceDoctorLiveData().setValue(getItem(position));
                }
                notifyDataSetChanged();
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView doctorHeadPicImg;
        public TextView doctorNameTv;
        public TextView officeNameTv;
        public TextView hospitalNameTv;
        public View checkFl;
        public ImageView checkTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            doctorHeadPicImg = itemView.findViewById(R.id.doctor_head_pic_img);
            doctorNameTv = itemView.findViewById(R.id.doctor_name_tv);
            officeNameTv = itemView.findViewById(R.id.office_name_tv);
            hospitalNameTv = itemView.findViewById(R.id.hospital_name_tv);
            checkFl = itemView.findViewById(R.id.check_fl);
            checkTv = itemView.findViewById(R.id.check_tv);
        }
    }
}
