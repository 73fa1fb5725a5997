/*
 * Displays a read-only card for one doctor: name, title, hospital, a speciality line and an
 * avatar. The doctor field must be set before the view is created, because onCreateView reads it
 * at once to fill the bound text views. Glide fetches the avatar from a URL built on the
 * API_ADDRESS preference, with request headers attached. If loading fails, it falls back to a
 * gender-based drawable. onDestroyView releases the bindings.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.widget_circle_imageview.CircleImageView;

/**
 * @Description 医生信息对话框
 */
public class DoctorInfoDialog extends BaseDialogFragment {
    @BindView(R2.id.doctor_head_pic_img)
    public CircleImageView doctorHeadPicImg;
    @BindView(R2.id.doctor_name_tv)
    public TextView doctorNameTv;
    @BindView(R2.id.doctor_title_tv)
    public TextView doctorTitleTv;
    @BindView(R2.id.hospital_name_tv)
    public TextView hospitalNameTv;
    @BindView(R2.id.introduction_tv)
    public TextView introductionTv;
    public Unbinder unbinder;
    public ServiceDoctorResp doctor;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_doctor_info;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, view);

        String mApiAddress = AppPrefs.getString("API_ADDRESS");

        doctorNameTv.setText(doctor.getName());

        int sexImageId;
        // Gender 1 picks the male avatar and 2 the female one; any other value, such as 0, gets
        // the default drawable. The choice is used only as Glide's error image.
        switch (doctor.getGender()) {
            case 1: // "男",
                sexImageId = R.drawable.ic_avatar_doctor_man;
                break;
            case 2: // "女",
                sexImageId = R.drawable.ic_avatar_doctor_woman;
                break;
            default:
                sexImageId = R.drawable.sex_defalut;
                break;
        }

        //加载头像之前才附加Header
        final String auth_key = "USER_OIDC_AUTH_TKEN";
        // Built through AppHelpers immediately before the load, naming the Authorization header.
        // The result rides on the GlideUrl, so the avatar request carries it.
        final LazyHeaders http_header = AppHelpers.buildHeaderWithPref(auth_key, "", new LazyHeaders.Builder(), "Authorization");
        //头像URL
        String serviceUrl = TextBuilders.buildTwoStrings(mApiAddress, "api-operate/users/avatar?id=").append(doctor.getDoctor_id()).toString();
        GlideUrl gliderUrl = new GlideUrl(serviceUrl, http_header);
        // The image view's current drawable serves as the placeholder, so the old picture stays
        // while loading. dontAnimate skips the transition into the result.
        Glide.with(getContext()).load(gliderUrl)
                .error(sexImageId)
                .skipMemoryCache(false)
                .placeholder(doctorHeadPicImg.getDrawable())
                .dontAnimate()
                .into(doctorHeadPicImg);

        //医生职称
        doctorTitleTv.setText(doctor.getTitle());

        //所属医院
        hospitalNameTv.setText(doctor.getInstitution_name());

        // The speciality is appended after a fixed label, so the line always starts with that
        // label.
        introductionTv.setText(TextBuilders.newBuilderFrom("擅长：").append(doctor.getSpeciality()).toString());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
