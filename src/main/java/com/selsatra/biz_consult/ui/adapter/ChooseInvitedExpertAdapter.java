/*
 * Shows doctors (ServiceDoctorResp) as selectable rows with name, office, institution, an avatar
 * fetched over HTTP and a check mark, and keeps the chosen ones in selectedDoctors keyed by doctor
 * id. A row click flips the check, updates the map and, if viewModel is set, passes the whole map
 * to its invited-experts value. Rows whose id is in disabledDoctors get a disabled check and no
 * click handler. A rebind that carries any payload only refreshes the check state from
 * selectedDoctors.
 */
package com.selsatra.biz_consult.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.biz_consult.R;
import com.selsatra.biz_consult.R2;
import com.selsatra.biz_consult.ui.viewmodel.ChooseInvitedExpertViewModel;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.widget_circle_imageview.CircleImageView;

import java.util.LinkedHashMap;
import java.util.List;

public class ChooseInvitedExpertAdapter extends BaseAdapter<ServiceDoctorResp> {

    /**
     * Optional. When null, selection changes stay only in selectedDoctors.
     */
    public ChooseInvitedExpertViewModel viewModel;

    public ChooseInvitedExpertAdapter(Context context) {
        super(context);
    }

    /**
     * Insertion-ordered, so doctors come out in the order they were checked, and each id appears
     * at most once.
     */
    public LinkedHashMap<String, ServiceDoctorResp> selectedDoctors = new LinkedHashMap<>();

    // Doctors that cannot be toggled; their check box is shown disabled
    public LinkedHashMap<String, ServiceDoctorResp> disabledDoctors = new LinkedHashMap<>();

    /**
     * Read once when the adapter is created. Avatar URLs append the path directly to this value
     * with no separator added.
     */
    public String apiBaseUrl = AppPrefs.getString("API_ADDRESS");

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind, which the superclass handles.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
            return;
        }
        // Partial rebind: only the check state is refreshed
        final ViewHolder viewHolder = (ViewHolder) holder;
        final ServiceDoctorResp doctor = getItem(position);
        if (selectedDoctors != null && selectedDoctors.get(doctor.getDoctor_id()) != null) {
            viewHolder.checkImg.setSelected(true);
        } else {
            viewHolder.checkImg.setSelected(false);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = new ViewHolder(layoutInflater.inflate(R.layout.item_choose_invited_expert,
                parent,
                false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final ServiceDoctorResp doctor = getItem(position);
        viewHolder.doctorNameTv.setText(doctor.getName());
        // The disabled state is decided separately from selection, so a doctor in both maps shows
        // a checked but disabled box.
        if (disabledDoctors != null && disabledDoctors.get(doctor.getDoctor_id()) != null) {
            viewHolder.checkImg.setEnabled(false);
            // Holders are recycled, so the listener must be cleared here. Otherwise a row reused
            // for a disabled doctor would keep the previous doctor's toggle.
            viewHolder.itemView.setOnClickListener(null);
        } else {
            viewHolder.checkImg.setEnabled(true);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The current state is read from the view's selected flag, not the map. The
                    // full bind below sets that flag from the map.
                    boolean checked = viewHolder.checkImg.isSelected();
                    viewHolder.checkImg.setSelected(!checked);
                    if (!checked) {
                        // If the id is already present, the object stored first is kept.
                        if (selectedDoctors.get(doctor.getDoctor_id()) == null) {
                            selectedDoctors.put(doctor.getDoctor_id(), doctor);
                        }
                    } else {
                        selectedDoctors.remove(doctor.getDoctor_id());
                    }

                    if (viewModel != null) {
                        // The same selectedDoctors object is passed on every click, so later
                        // clicks change the map that was already handed over.
                        viewModel.getInvitedExperts().setValue(selectedDoctors);
                    }

                }
            });
        }

        // Set on every full bind so a recycled holder does not keep the previous row's check.
        if (selectedDoctors != null && selectedDoctors.get(doctor.getDoctor_id()) != null) {
            viewHolder.checkImg.setSelected(true);
        } else {
            viewHolder.checkImg.setSelected(false);
        }

        int sexImgId;
        // default shares the case 0 branch, so any gender other than 1 or 2, for example 5, falls
        // back to sex_defalut.
        switch (doctor.getGender()) {
            default:
            case 0:
                sexImgId = R.drawable.sex_defalut;
                break;
            case 1:
                sexImgId = R.drawable.ic_avatar_doctor_man;
                break;
            case 2:
                sexImgId = R.drawable.ic_avatar_doctor_woman;
                break;
        }

        LazyHeaders headers = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");
        // With a base of "X/" and doctor id "42" the request goes to
        // "X/api-operate/users/avatar?id=42", carrying the headers built just above.
        GlideUrl avatar = new GlideUrl(apiBaseUrl + "api-operate/users/avatar?id=" + doctor.getDoctor_id(), headers);
        // The gender icon is shown while loading and on error.
        Glide.with(context).load(avatar)
                .error(sexImgId)
                .skipMemoryCache(false)
                .placeholder(sexImgId)
                .dontAnimate()
                .into(viewHolder.doctorHeadPicImg);
        viewHolder.doctorOfficeTv.setText(doctor.getOffice_name());
        viewHolder.hospitalNameTv.setText(doctor.getInstitution_name());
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

        @BindView(R2.id.check_img)
        public ImageView checkImg;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the five @BindView fields. The returned Unbinder is not kept, so the fields
            // stay set for the holder's whole life.
            ButterKnife.bind(this , itemView);
        }
    }
}
