/*
 * Shows the signed-in doctor's profile and sends taps on four rows to other screens: settings,
 * about us, an in-app feedback web page, and the phone dialer. Each time the fragment resumes, it
 * reads the cached user-info JSON stored in AppPrefs under "AUTH_USER_INFO". It then fills the
 * name, title, department and hospital text views and loads the avatar through Glide, adding an
 * Authorization header built from a stored token. MeFragment_ViewBinding assigns the view fields
 * and calls the click methods.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.biz_browse_web.WeiXinTitleActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.activity.AboutUsActivity;
import com.selsatra.eclouddoctor.ui.activity.SettingActivity;
import com.selsatra.model_operation.manager.crm.OIDCManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class MeFragment extends BaseFragment {
    /**
     * Filled in onResume, which also passes this view's current drawable to Glide as the
     * placeholder, so the old avatar stays visible while the new one loads.
     */
    @BindView(R.id.avatar_img)
    public CircleImageView doctorHeadImg;

    @BindView(R.id.doctor_name_tv)
    public TextView doctorNameTv;

    @BindView(R.id.doctor_title_tv)
    public TextView doctorTitleTv;

    @BindView(R.id.department_tv)
    public TextView departmentTv;

    @BindView(R.id.hospital_tv)
    public TextView hospitalTv;

    @OnClick(R.id.setting_cl)
    public void clickSetting(){
        Intent intent = new Intent(activity, SettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.about_us_cl)
    public void onClickAboutUS(){
        startActivity(new Intent(activity, AboutUsActivity.class));
    }

    @OnClick(R.id.feedback_cl)
    public void onClickFeedBack(){
        // Opens the feedback page in the in-app web activity, passing the page address and the
        // screen title through the "url" and "title" extras.
        Intent intent = new Intent(activity, WeiXinTitleActivity.class);
        intent.putExtra("url", "https://support.qq.com/product/PRODUCT_ID");
        intent.putExtra("title", "意见反馈");
        // The same cached JSON that onResume reads; the "name" and "user_id" extras are added only
        // when it parses to a non-null object, otherwise the page opens without them.
        String auth_user_info_str = AppPrefs.getString("AUTH_USER_INFO");
        AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(auth_user_info_str, AuthUserInfoResp.class);
        if (authUserInfoResp != null) {
            intent.putExtra("name", authUserInfoResp.getName());
            intent.putExtra("user_id", authUserInfoResp.getUserId());
        }
        startActivity(intent);
    }

    @OnClick(R.id.phone_call_cl)
    public void onClickPhoneCall(){
        // Hyphens are removed from the support number resource before building the tel: URI, so
        // "400-123-4567" becomes "tel:4001234567".
        String num = getResources().getString(R.string.support_phone_number).replace("-", "");
        // ACTION_DIAL only fills in the dialer and lets the user place the call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume rather than once in initViews, so profile data saved while
        // another screen was in front is shown on return.
        String auth_user_info_str = AppPrefs.getString("AUTH_USER_INFO");
        AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(auth_user_info_str, AuthUserInfoResp.class);
        if (authUserInfoResp != null) {
            doctorNameTv.setText(authUserInfoResp.getName());
            departmentTv.setText(authUserInfoResp.getOffice_name());
            hospitalTv.setText(authUserInfoResp.getInst_short_name());
            doctorTitleTv.setText(authUserInfoResp.getTitle());

            // Reads the token from the pref named "USER_OIDC_AUTH_TKEN", with "" as the second
            // argument, and puts it into an Authorization header for the avatar request.
            LazyHeaders fetchTokenHeader = AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");
            //获取头像
            String avatarUrl = AppPrefs.getString("API_ADDRESS") + "api-operate/users/avatar?id=" + authUserInfoResp.getUserId();
            // The path is appended directly to API_ADDRESS, so a stored value of "X/" with user id
            // 42 gives "X/api-operate/users/avatar?id=42". dontAnimate swaps the loaded image in
            // without a transition.
            Glide.with(activity)
                    .load(new GlideUrl(avatarUrl, fetchTokenHeader))
                    .skipMemoryCache(false)
                    .placeholder(doctorHeadImg.getDrawable())
                    .dontAnimate()
                    .into(doctorHeadImg);
        }
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        new OIDCManager();
    }
}
