/*
 * Shows one doctor's profile from a parcelable passed in the launch extras. parseIntentExtras
 * stores that object in doctor, and initViews reads it to fill the bound text views, load the
 * avatar and build the service tags. If the extra is absent, doctor stays null and initViews does
 * nothing. The avatar comes from the configured API base address through Glide, sent with a header
 * built from a stored preference. The service tags are laid out by a TagFlowLayout through an
 * anonymous TagAdapter.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.eclouddoctor.R;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.widget_circle_imageview.CircleImageView;
import com.selsatra.widget_flowlayout.FlowLayout;
import com.selsatra.widget_flowlayout.TagAdapter;
import com.selsatra.widget_flowlayout.TagFlowLayout;

public class ExpertsDetailInfoActivity extends BaseActivity {

    @BindView(R.id.doctor_head_pic_img)
    public CircleImageView civ_head_pic;
    @BindView(R.id.tv_doctor_name)
    public TextView tv_doctor_name;
    @BindView(R.id.tv_doctor_title)
    public TextView tv_doctor_title;
    @BindView(R.id.tv_hospital_name)
    public TextView tv_hospital_name;
    @BindView(R.id.tv_dept)
    public TextView tv_dept;
    @BindView(R.id.tv_goodAt)
    public TextView tv_goodAt;
    @BindView(R.id.tv_brief)
    public TextView tv_brief;
    @BindView(R.id.fl_tagInfo)
    public TagFlowLayout fl_tagInfo;

    public ServiceDoctorResp doctor;
    public LayoutInflater inflater;

    @Override
    public void parseIntentExtras(Bundle bundle) {
        // The key "Expert_DTO" must match the one the launching screen used; a missing key leaves
        // doctor null.
        doctor = bundle.getParcelable("Expert_DTO");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_experts_detail_info;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // With no doctor, every view keeps its layout defaults and no image request is made.
        if(doctor == null){
            return;
        }

        tv_doctor_name.setText(doctor.getName());
        // Gender 1 picks the male avatar, 2 the female one, and any other value (for example 0)
        // the default. This drawable is used only as the error image.
        int placeId = ((doctor.getGender() == 1) ? R.drawable.ic_avatar_doctor_man : ((doctor.getGender() == 2) ? R.drawable.ic_avatar_doctor_woman : R.drawable.sex_defalut));
        String api_address = AppPrefs.getString("API_ADDRESS");
        // The preference key and the header name "Authorization" go to AppHelpers, and the
        // resulting headers are attached to the avatar request below.
        LazyHeaders headers = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");
        // The URL is the stored base address plus the avatar path and the doctor id. The
        // placeholder is whatever drawable the view already holds, and a failed load shows the
        // gender drawable picked above.
        Glide.with(activity)
                .load(new GlideUrl(api_address + "api-operate/users/avatar?id=" + doctor.getDoctor_id(),headers))
                .error(placeId)
                .skipMemoryCache(false)
                .placeholder(civ_head_pic.getDrawable())
                .dontAnimate()
                .into(civ_head_pic);
        tv_doctor_title.setText(doctor.getTitle());
        tv_dept.setText(doctor.getOffice_name());
        tv_hospital_name.setText(doctor.getInstitution_name());
        tv_goodAt.setText(doctor.getSpeciality());
        tv_brief.setText(doctor.getIntroduction());
        // Kept in a field so the adapter's getView can inflate each tag without looking the
        // inflater up again.
        inflater = LayoutInflater.from(activity);
        TagAdapter tagAdapter = new TagAdapter<String>(doctor.getService_tags()) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Inflating against fl_tagInfo with attachToRoot false gives the tag the parent's
                // layout params but returns it unattached, so the flow layout can add it itself.
                TextView tv = (TextView) inflater.inflate(R.layout.item_doctor_service_tag_flowlayout_tv, fl_tagInfo, false);
                tv.setText(s);
                return tv;
            }
        };
        fl_tagInfo.setAdapter(tagAdapter);
    }
}
