/*
 * Lists doctors for a consultation request and lets the user pick at most one of them. The current
 * pick lives in expertViewModel's getServiceDoctor LiveData: each bind reads it to show the check
 * mark, and a row tap writes it and redraws every row. The phone icon opens a CallDoctorDialog,
 * and its callback starts the system dialer. Avatars load through Glide from the API address with
 * an Authorization header. expertViewModel must be assigned before the first row is bound.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.CallDoctorDialog;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ChooseExpertViewModel;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class ChooseDoctorAdapter extends BaseAdapter<ServiceDoctorResp> {

    /**
     * Dereferenced on every bind and every row tap without a null check.
     */
    public ChooseExpertViewModel expertViewModel;
    /**
     * Read once, when the adapter is built, and placed directly in front of the avatar path.
     */
    public String apiAddress = AppPrefs.getString("API_ADDRESS");

    public ChooseDoctorAdapter (Context context){
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = layoutInflater.inflate(R.layout.item_apply_consultation_choose_doctor,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ServiceDoctorResp serviceDoctorResp = getItem(position);
        viewHolder.doctorNameTv.setText(serviceDoctorResp.getName());
        // 只选择一个服务
        ServiceDoctorResp serviceDoctor = expertViewModel.getServiceDoctor().getValue();
        // The ids are compared ignoring case, so a selected id "A12" also checks row "a12". Both
        // branches set the state because recycled rows may still carry the check mark from an
        // earlier item.
        if(serviceDoctor != null && serviceDoctor.getDoctor_id().equalsIgnoreCase(serviceDoctorResp.getDoctor_id())){
            viewHolder.checkIv.setSelected(true);
        }else{
            viewHolder.checkIv.setSelected(false);
        }
        // The call icon is hidden when the doctor has no phone number.
        viewHolder.iv_call_phone.setVisibility(StringUtil.isEmpty(serviceDoctorResp.getPhone())?View.GONE:View.VISIBLE);
        // The row item travels in the view's tag, so the click handler reads the doctor from the
        // view it was given.
        viewHolder.iv_call_phone.setTag(serviceDoctorResp);
        viewHolder.iv_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Object tag = v.getTag();
                if(tag instanceof ServiceDoctorResp){
                    ServiceDoctorResp resp = (ServiceDoctorResp)tag;
                    // 联系专家
                    CallDoctorDialog callDoctorDialog = new CallDoctorDialog();
                    callDoctorDialog.categoryName = resp.getName();
                    callDoctorDialog.phoneNumber = resp.getPhone();
                    callDoctorDialog.gravityBottom = true;
                    // The context must be an AppCompatActivity, or this cast throws when the icon
                    // is tapped.
                    callDoctorDialog.show(((AppCompatActivity)context).getSupportFragmentManager(), "doctor_call_phone_dialog");
                    // The callback is given the adapter rather than a context, and it dials
                    // through the adapter's context.
                    callDoctorDialog.callBack = new DialDoctorCallBack(ChooseDoctorAdapter.this);
                }
            }
        });
        int gender = serviceDoctorResp.getGender();
        // Gender 1 uses the male avatar and 2 the female one; any other value keeps sex_defalut.
        // This drawable shows while the avatar loads and when the load fails.
        int defaultPic = R.drawable.sex_defalut;
        switch (gender){
            case 1:
                defaultPic = R.drawable.ic_avatar_doctor_man;
                break;
            case 2:
                defaultPic = R.drawable.ic_avatar_doctor_woman;
                break;
        }
        // Builds the Authorization header from the stored preference "USER_OIDC_AUTH_TKEN", with
        // "" as the default.
        LazyHeaders headers = AppHelpers.buildHeaderWithPref(
                "USER_OIDC_AUTH_TKEN","",new LazyHeaders.Builder(),"Authorization");
        // The URL is apiAddress + "api-operate/users/avatar?id=" + doctor id, so doctor id 42
        // loads from "…api-operate/users/avatar?id=42". The gender drawable chosen above is both
        // the placeholder and the error image.
        Glide.with(context)
                .load(new GlideUrl(apiAddress + "api-operate/users/avatar?id=" + serviceDoctorResp.getDoctor_id(),headers))
                .error(defaultPic)
                .skipMemoryCache(false)
                .placeholder(defaultPic)
                .dontAnimate()
                .into(viewHolder.doctorHeadPicImg);
        viewHolder.departmentNameTv.setText(serviceDoctorResp.getOffice_name());
        viewHolder.hospitalNameTv.setText(serviceDoctorResp.getInstitution_name());
        // Uses the position this row was bound with. If A is selected, tapping A clears the
        // selection and tapping B selects B. notifyDataSetChanged rebinds every row, so the old
        // check mark goes away.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceDoctorResp serviceDoctor = expertViewModel.getServiceDoctor().getValue();
                ServiceDoctorResp item = getItem(position);
                if (serviceDoctor == null) {
                    expertViewModel.getServiceDoctor().setValue(item);
                    notifyDataSetChanged();
                } else if (serviceDoctor.getDoctor_id().equals(item.getDoctor_id())) {
                    expertViewModel.getServiceDoctor().setValue(null);
                    notifyDataSetChanged();
                } else {
                    expertViewModel.getServiceDoctor().setValue(item);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Its view fields are filled through the R2 ids when the constructor calls ButterKnife.bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R2.id.doctor_head_pic_img)
        public CircleImageView doctorHeadPicImg;
        @BindView(R2.id.doctor_name_tv)
        public TextView doctorNameTv;
        @BindView(R2.id.department_name_tv)
        public TextView departmentNameTv;
        @BindView(R2.id.hospital_name_tv)
        public TextView hospitalNameTv;
        @BindView(R2.id.check_iv)
        public ImageView checkIv;
        @BindView(R2.id.check_fl)
        public LinearLayout checkFl;
        @BindView(R2.id.iv_call_phone)
        public ImageView iv_call_phone;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Runs before onBindViewHolder can touch the fields.
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Static, so it holds the adapter only through the explicit field. ACTION_DIAL opens the
     * dialer with the number already entered, e.g. "tel:123", but does not place the call.
     */
    static class DialDoctorCallBack implements CallDoctorDialog.CallBack{
        public final  ChooseDoctorAdapter adapter;
        public DialDoctorCallBack(ChooseDoctorAdapter adapter){
            this.adapter = adapter;
        }
        @Override
        public void onCall(String phoneNum_) {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + phoneNum_));
            adapter.context.startActivity(intent);
        }
    }
}
