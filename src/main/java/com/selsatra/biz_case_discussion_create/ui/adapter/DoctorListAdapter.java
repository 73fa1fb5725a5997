/*
 * Shows doctors in a RecyclerView where the user can toggle rows into a selection.
 * onBindViewHolder fills each row from the DoctorInfoResp at its position and uses two collections
 * that callers can also see. selectedDoctors, keyed by doctor id, holds the current picks.
 * unselectableIds lists ids whose rows are shown but locked, and the signed-in account's own id is
 * locked in the same way. Callers may fill both collections before binding and read
 * selectedDoctors afterwards to get the result.
 */
package com.selsatra.biz_case_discussion_create.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_case_discussion_create.R;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.response.DoctorInfoResp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class DoctorListAdapter extends BaseAdapter<DoctorInfoResp>
{
    /**
     * Doctor id to picked doctor; a row is drawn as checked exactly when its id is a key here, so
     * the check state survives view recycling.
     */
    public HashMap<String, DoctorInfoResp> selectedDoctors = new HashMap<>();

    /**
     * Ids whose rows cannot be toggled; their check image still reflects selectedDoctors.
     */
    public Set<String> unselectableIds = new HashSet<>();

    public DoctorListAdapter(Context context)
    {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        return new DoctorListAdapter.ViewHolder(layoutInflater.inflate(R.layout.item_doctor, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        ViewHolder viewHolder = (ViewHolder) holder;

        DoctorInfoResp doctor = getItem(position);
        viewHolder.doctorNameTv.setText(doctor.getName());
        viewHolder.doctorOfficeTv.setText(doctor.getOffice_name());
        viewHolder.hospitalTv.setText(doctor.getInstitution_name());
        // Every row gets the same default avatar, whatever the doctor.
        viewHolder.doctorImg.setImageResource(R.drawable.ic_avatar_doctor_man);

        // The account id is compared ignoring case, so the user's own row is locked even if the
        // two ids differ only in letter case.
        if (unselectableIds.contains(doctor.getId()) || AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(doctor.getId()))
        {
            viewHolder.checkImg.setEnabled(false);
            // A locked row can still show as checked, for example when the caller put that id into
            // selectedDoctors beforehand.
            viewHolder.checkImg.setSelected(selectedDoctors.get(doctor.getId()) != null);
            // 复用的 ViewHolder 可能仍带有上一个医生的点击监听
            viewHolder.itemView.setOnClickListener(null);
        }
        else
        {
            viewHolder.checkImg.setEnabled(true);
            viewHolder.checkImg.setSelected(selectedDoctors.get(doctor.getId()) != null);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check image's current state decides the direction: a checked row that is
                    // clicked becomes unchecked and its id is removed from the map.
                    boolean isClickBeforeSelected = viewHolder.checkImg.isSelected();
                    //点击之后需要修改为相反的选中值
                    viewHolder.checkImg.setSelected(!isClickBeforeSelected);

                    if (isClickBeforeSelected) {
                        selectedDoctors.remove(doctor.getId());
                    } else {
                        // An entry already present is never replaced, so the first stored
                        // DoctorInfoResp for an id is kept.
                        if (selectedDoctors.get(doctor.getId()) == null)
                            selectedDoctors.put(doctor.getId(), doctor);
                    }
                }
            });
        }
    }


    /**
     * Row views are injected by ButterKnife through the generated binding class when the holder is
     * constructed.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.doctor_head_img)
        public ImageView doctorImg;
        @BindView(R.id.doctor_name_tv)
        public TextView doctorNameTv;
        @BindView(R.id.doctor_office_tv)
        public TextView doctorOfficeTv;
        @BindView(R.id.hospital_tv)
        public TextView hospitalTv;
        @BindView(R.id.check_img)
        public ImageView checkImg;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
