/*
 * Shows service doctors in a list and lets the user dial a doctor's phone. Each bind fills the
 * text fields and loads the doctor's avatar through Glide with an authorization header and a
 * gender-based placeholder. It also lists service tags in a TagFlowLayout and shows a call icon
 * only when a phone number is present. Tapping the icon opens a CallDoctorDialog for the tagged
 * doctor, whose DialExpertCallBack opens the system dialer through the adapter's context. That
 * context has to be an AppCompatActivity, because the click handler casts it to get the fragment
 * manager.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.CallDoctorDialog;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.widget_circle_imageview.CircleImageView;
import com.selsatra.widget_flowlayout.FlowLayout;
import com.selsatra.widget_flowlayout.TagAdapter;
import com.selsatra.widget_flowlayout.TagFlowLayout;

import io.supercharge.shimmerlayout.ShimmerLayout;

public class HomeExpertsIndexAdapter extends BaseAdapter<ServiceDoctorResp> {

    /**
     * Read once from preferences in the constructor; the avatar path is appended without a
     * separator, so it is expected to end with a slash.
     */
    public String apiAddress;

    public HomeExpertsIndexAdapter(Context context) {
        super(context);
        apiAddress = AppPrefs.getString("API_ADDRESS");
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Used only to inflate tag views; the rows themselves are inflated with layoutInflater.
     */
    public LayoutInflater inflater;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(layoutInflater.inflate(R.layout.item_home_experts_index, parent, false));
    }

    /**
     * ButterKnife.bind fills these fields through HomeExpertsIndexAdapter$ViewHolder_ViewBinding.
     * The annotations use R2 ids because annotation values must be constants, while the lookups
     * use R ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.doctor_head_pic_img)
        public CircleImageView doctorHeadPicImg;
        @BindView(R2.id.doctor_name_tv)
        public TextView doctorNameTv;
        @BindView(R2.id.tv_title)
        public TextView tv_title;
        @BindView(R2.id.department_name_tv)
        public TextView departmentNameTv;
        @BindView(R2.id.hospital_name_tv)
        public TextView hospitalNameTv;
        @BindView(R2.id.iv_call_phone)
        public ImageView iv_call_phone;
        @BindView(R2.id.tv_goodAt)
        public TextView tv_goodAt;
        @BindView(R2.id.fl_tagInfo)
        public TagFlowLayout fl_tagInfo;

        public ViewHolder(@NonNull View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public class ShimmerLayoutViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.sl_content)
        public ShimmerLayout sl_content;

        protected ShimmerLayoutViewHolder() {
            super(null);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ViewHolder viewHolder = (ViewHolder) holder;
        ServiceDoctorResp doctorItem = getItem(position);
        viewHolder.doctorNameTv.setText(doctorItem.getName());
        viewHolder.tv_title.setText(doctorItem.getTitle());
        // A null or empty phone hides the icon, and a GONE view receives no clicks, so the dialog
        // below is only reachable for doctors with a phone.
        viewHolder.iv_call_phone.setVisibility(StringUtil.isEmpty(doctorItem.getPhone()) ? View.GONE : View.VISIBLE);
        // The doctor travels in the view tag, so the click handler reads the item currently bound
        // to this recycled icon instead of a captured variable.
        viewHolder.iv_call_phone.setTag(doctorItem);
        viewHolder.iv_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Object tag = view.getTag();
                if (tag instanceof ServiceDoctorResp) {
                    ServiceDoctorResp doctorResp = (ServiceDoctorResp) tag;
                    CallDoctorDialog dialog = new CallDoctorDialog();
                    dialog.categoryName = doctorResp.getName();
                    dialog.phoneNumber = doctorResp.getPhone();
                    dialog.cancelable = true;
                    // This cast requires the adapter's context to be an AppCompatActivity; any
                    // other context throws ClassCastException on the first tap.
                    dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "doctor_call_phone_dialog");
                    // The callback holds the adapter rather than the activity and reaches the
                    // context through it.
                    dialog.callBack = new DialExpertCallBack(HomeExpertsIndexAdapter.this);
                }
            }
        });

        // gender 1 is male, 2 is female
        int drawable;
        // Any gender other than 1 or 2, for example 0, falls through to the neutral default
        // drawable.
        switch (doctorItem.getGender()) {
            case 1:
                drawable = R.drawable.ic_avatar_doctor_man;
                break;
            case 2:
                drawable = R.drawable.ic_avatar_doctor_woman;
                break;
            default:
                drawable = R.drawable.sex_defalut;
                break;
        }
        // Header attached to the avatar request, built by AppHelpers from the token preference
        // key, an empty default and the header name Authorization.
        LazyHeaders authorization = AppHelpers.buildHeaderWithPref(
                "USER_OIDC_AUTH_TKEN", "",
                new LazyHeaders.Builder(), "Authorization");
        // The gender-based drawable is the placeholder and error image; the avatar is always requested by
        // doctor id. For id 7 this gives apiAddress + "api-operate/users/avatar?id=7".
        Glide.with(context)
                .load(new GlideUrl(apiAddress
                        + "api-operate/users/avatar?id=" + doctorItem.getDoctor_id(), authorization))
                .error(drawable)
                .skipMemoryCache(false)
                .placeholder(drawable)
                .dontAnimate()
                .into(viewHolder.doctorHeadPicImg);
        viewHolder.departmentNameTv.setText(doctorItem.getOffice_name());
        viewHolder.hospitalNameTv.setText(doctorItem.getInstitution_name());

        // A null or empty tag list hides the flow layout; otherwise a new TagAdapter is set on
        // each bind, so a recycled row never keeps another doctor's tags.
        if (CollectionVerify.isNotEmpty(doctorItem.getService_tags())) {
            viewHolder.fl_tagInfo.setVisibility(View.VISIBLE);
            viewHolder.fl_tagInfo.setAdapter(new TagAdapter<String>(doctorItem.getService_tags()) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Each tag view is inflated against the flow layout to get its layout params
                    // but is not attached, which leaves attaching to the flow layout.
                    TextView tvTag = (TextView) inflater.inflate(R.layout.item_expters_list_service_tag_flowlayout_tv
                            , viewHolder.fl_tagInfo, false);
                    tvTag.setText(s);
                    return tvTag;
                }
            });
        } else {
            viewHolder.fl_tagInfo.setVisibility(View.GONE);
        }
        viewHolder.tv_goodAt.setText(TextBuilders.newBuilderFrom("擅长：").append(doctorItem.getSpeciality()).toString());
    }

    /**
     * Static, so it keeps only the adapter reference it is given and no implicit outer instance.
     */
    static class DialExpertCallBack implements CallDoctorDialog.CallBack {
        public final HomeExpertsIndexAdapter adapter;

        public DialExpertCallBack(HomeExpertsIndexAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onCall(String phone) {
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call;
            // for phone 123 the URI is tel:123.
            adapter.context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone)));
        }
    }
}
