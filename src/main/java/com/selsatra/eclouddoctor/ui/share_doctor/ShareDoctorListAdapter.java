/*
 * RecyclerView adapter that shows UserInfoResp doctors as rows with name, office and institution,
 * choosing an avatar from the sex field. Items come from BaseAdapter through getItem. Each row is
 * inflated from item_share_doctor_list, its views are bound once in the ViewHolder constructor,
 * and those views are refilled on every onBindViewHolder.
 */
package com.selsatra.eclouddoctor.ui.share_doctor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.eclouddoctor.R;
import com.selsatra.model_operation.response.UserInfoResp;

public class ShareDoctorListAdapter extends BaseAdapter<UserInfoResp> {

  public ShareDoctorListAdapter(Context context) {
    super(context);
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // With attachToRoot false, RecyclerView attaches the row itself and parent only supplies the
    // layout params.
    return new ViewHolder(layoutInflater.inflate(R.layout.item_share_doctor_list, parent,false));
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
    ViewHolder viewHolder = (ViewHolder)holder;
    UserInfoResp entity = getItem(position);
    viewHolder.doctorNameTv.setText(entity.getName());
    viewHolder.doctorOfficeTv.setText(entity.getOffice_name());
    viewHolder.hospitalTv.setText(entity.getInstitution_name());

    // Calling equalsIgnoreCase on the literal means a null sex falls through to the default avatar
    // instead of throwing. Every branch sets an image, so a recycled row never keeps the previous
    // doctor's avatar.
    if ("男".equalsIgnoreCase(entity.getSex())) {
      viewHolder.doctorImg.setImageResource(R.drawable.ic_avatar_doctor_man);
    } else if ("女".equalsIgnoreCase(entity.getSex())) {
      viewHolder.doctorImg.setImageResource(R.drawable.ic_avatar_doctor_woman);
    } else {
      viewHolder.doctorImg.setImageResource(R.drawable.sex_defalut);
    }
  }

  /**
   * Inner holder for one row; its five fields are filled in the constructor and read by
   * onBindViewHolder.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {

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

    public ViewHolder(View itemView) {
      super(itemView);
      // Fills the five view fields from itemView through the matching ViewHolder_ViewBinding
      // class.
      ButterKnife.bind(this, itemView);
    }
  }
}
