/*
 * Runs the login screen, where a child fragment in content_container holds either the password
 * form or the phone-code form and a switch label toggles between them. initViews creates the token
 * and operate managers, restores the privacy-policy agreement, and installs the password form if
 * none is present. It also fills in the version label and opens the cloud manager when a server
 * address is missing. The chosen cloud name reaches settingTv from onActivityResult for request
 * code 100 and from AppPrefs in onResume. The privacy-policy link fetches a client token, then the
 * policy content, before opening a web page.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_browse_web.PrivacyPolicyWebActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.activity.CloudManagerActivity;
import com.selsatra.eclouddoctor.ui.dialog.PrivacyPolicyDialog;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model_operation.manager.crm.version_13.OIDCManager13;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.OIDCTokenResp;
import com.selsatra.model_operation.response.PaperResp;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

public class LoginFragment extends BaseFragment {

  public static final int DEFAULT_INDEX = 0;

  public LoginPhoneCodeFragment phoneCodeFragment;
  public LoginPasswordFragment passwordFragment;
  /**
   * Starts true to match the password form that initViews installs; onClickLoginMethod flips it
   * before choosing a branch.
   */
  public boolean passwordLoginMode = true;

  @BindView(R.id.login_method_switch)
  public TextView loginMethodTv;
  @BindView(R.id.forget_password)
  public TextView forgetPasswordTv;
  @BindView(R.id.setting)
  public TextView settingTv;
  @BindView(R.id.app_version_tv)
  public TextView appVersionTv;
  @BindView(R.id.privacy_policy_tv)
  public TextView privacyPolityTv;
  @BindView(R.id.privacy_policy_chk_img)
  public ImageView privacyPolicyChkImg;

  /**
   * Both managers are created in initViews, so onClickPrivacyPolicy depends on initViews having
   * run.
   */
  public OIDCManager13 oidcManager;
  public CommonOperateManager operateManager;

  @OnClick
  public void onClickForgetPWD() {

  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The label is updated only on a successful return from the cloud manager started with request
    // code 100.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 100) {
        String cloudName = data.getStringExtra("CLOUD_NAME");
        settingTv.setText(cloudName);
      }
    }
  }

  @OnClick
  public void onClickSetting() {
    startActivityForResult(new Intent(activity, CloudManagerActivity.class), 100);
  }

  @OnClick
  public void onClickLogImg() {
    appVersionTv.setVisibility(View.VISIBLE);
  }

  @OnClick
  public void onClickLoginMethod() {
    // The flag is flipped first, so the branch taken is the new mode: from the initial true, the
    // first click sets false and shows the phone-code form.
    passwordLoginMode = !passwordLoginMode;
    if (passwordLoginMode) {
      // The lookup order is the cached field, then a child found by tag, then a new instance, so a
      // restored child is reused rather than duplicated.
      if (passwordFragment == null) {
        passwordFragment = (LoginPasswordFragment) getChildFragmentManager().findFragmentByTag("login_password");
        if (passwordFragment == null) {
          passwordFragment = new LoginPasswordFragment();
          passwordFragment.setArguments(new Bundle());
        }
      }
      // A replace is committed only when the form is not already visible, which avoids a redundant
      // transaction on the same container.
      if (!passwordFragment.isVisible()) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.content_container, passwordFragment, "login_password");
        transaction.commit();
      }
      // The label names the other mode, the one the next click switches to.
      loginMethodTv.setText("验证码登录");
    } else {
      if (phoneCodeFragment == null) {
        phoneCodeFragment = (LoginPhoneCodeFragment) getChildFragmentManager().findFragmentByTag("login_phone_code");
        if (phoneCodeFragment == null) {
          phoneCodeFragment = new LoginPhoneCodeFragment();
          phoneCodeFragment.setArguments(new Bundle());
        }
      }
      if (!phoneCodeFragment.isVisible()) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.content_container, phoneCodeFragment, "login_phone_code");
        transaction.commit();
      }
      forgetPasswordTv.setVisibility(View.GONE);
      loginMethodTv.setText("账号密码登录");
    }
  }

  @OnClick
  public void onClickRootLayout(View view) {
    hideKeyboard(view);
  }

  @OnClick
  public void onClickPrivacyPolicyChk() {
    privacyPolicyChkImg.setSelected(!privacyPolicyChkImg.isSelected());
    // The value is persisted so initViews can restore the checkbox on the next visit; the stored
    // value is the new selection state.
    AppPrefs.putBoolean("IS_READ_PRIVACY_POLICY", privacyPolicyChkImg.isSelected());
  }

  @OnClick
  public void onClickPrivacyPolicy() {
    // Two chained requests: first the client token, then getPaper with the token string built
    // below. applyUiTransform wraps the chain before subscribe.
    AppHelpers.applyUiTransform(oidcManager
            .getClientToken()
            .flatMap(new Function() {
              @Override
              public Object apply(Object o) throws Exception {
                OIDCTokenResp oidcTokenResp = (OIDCTokenResp) o;
                StringBuffer stringBuffer = new StringBuffer();
                // Joins the token type and the access token with a space; for example, token_type
                // "Bearer" and access_token "abc" give "Bearer abc".
                stringBuffer.append(oidcTokenResp.getToken_type()).append(" ").append(oidcTokenResp.getAccess_token());
                return operateManager.getPaper(stringBuffer.toString(), "11");
              }
            })
    ).subscribe(
            new Consumer<PaperResp>() {
              @Override
              public void accept(PaperResp resp) throws Exception {
                // A null response or null content shows the same not-configured toast as the error
                // path.
                if (resp != null && resp.getContent() != null) {
                  Intent intent = new Intent(activity, PrivacyPolicyWebActivity.class);
                  intent.putExtra("H5_XML", resp.getContent());
                  startActivity(intent);
                } else {
                  showToastMessage("《隐私政策声明》未配置，请联系系统管理员");
                }
              }
            },
            new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                // Server error code 4120010 is reported with the not-configured message; any other
                // failure shows the throwable's own message.
                if (throwable instanceof HttpRespException && ((HttpRespException) throwable).getCode() == 4120010) {
                  showToastMessage("《隐私政策声明》未配置，请联系系统管理员");
                } else {
                  showToastMessage(throwable.getMessage());
                }
              }
            }
    );
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_login_main_account_13;
  }

  @Override
  public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
    oidcManager = new OIDCManager13();
    operateManager = new CommonOperateManager();

    SpannableString ss = new SpannableString("勾选即代表您已阅读并同意以下协议\n《隐私政策声明》");
    // Index 16 is the line break after the sixteen-character lead text, so the colour covers the
    // break and the bracketed policy title through to the end.
    ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), 16, ss.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
    privacyPolityTv.setText(ss);

    // Defaults to false when nothing has been stored yet, so the box starts unchecked on a first
    // run.
    boolean isReadPrivacyPolicy = AppPrefs.getBoolean("IS_READ_PRIVACY_POLICY", false);
    privacyPolicyChkImg.setSelected(isReadPrivacyPolicy);

    if (passwordFragment == null) {
      // Checking the container first picks up a password form that the child fragment manager
      // restored, so a second one is not added. Any other child, such as a phone-code form, is
      // replaced.
      Object current = getChildFragmentManager().findFragmentById(R.id.content_container);
      passwordFragment = current instanceof LoginPasswordFragment ? (LoginPasswordFragment) current : null;
      if (passwordFragment == null) {
        passwordFragment = new LoginPasswordFragment();
        passwordFragment.setArguments(new Bundle());
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Added with no tag, so onClickLoginMethod reaches this instance through the
        // passwordFragment field rather than through its tag lookup.
        transaction.replace(R.id.content_container, passwordFragment, null);
        transaction.commit();
      }
    }
    loginMethodTv.setText("验证码登录");

    StringBuilder builder = TextBuilders.newBuilderFrom("版本号：");
    Context context = activity;
    PackageInfo info = null;
    try {
      // The version label's text comes from this package's own versionName.
      info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
    }
    AppHelpers.setTextFromBuilder(builder, info.versionName, appVersionTv);
    // The view is hidden here, but onResume and onActivityResult still update its text.
    settingTv.setVisibility(View.GONE);

    String crm_ip = AppPrefs.getString("API_CRM_ADDRESS");
    String api_ip = AppPrefs.getString("API_ADDRESS");
    String api_web_ip = AppPrefs.getString("API_WEB_ADDRESS");
    String api_document_ip = AppPrefs.getString("API_DOCUMENT_ADDRESS");
    // If StringUtil.isEmpty holds for any of the four stored addresses, the cloud manager opens at once.
    // Its result returns through request code 100.
    if (StringUtil.isEmpty(crm_ip) || StringUtil.isEmpty(api_ip) || StringUtil.isEmpty(api_web_ip) || StringUtil.isEmpty(api_document_ip)) {
      onClickSetting();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Runs on every resume, including the return from the cloud manager, so the label and the
    // privacy views follow the latest stored cloud name.
    String cloudName = AppPrefs.getString("PRIVATE_CLOUD_NAME");
    if (!StringUtil.isEmpty(cloudName)) {
      settingTv.setText(cloudName);
      privacyPolityTv.setVisibility(View.VISIBLE);
      privacyPolicyChkImg.setVisibility(View.VISIBLE);
    } else {
      settingTv.setText("请选择医院(云朵)");
      privacyPolityTv.setVisibility(View.GONE);
      privacyPolicyChkImg.setVisibility(View.GONE);
    }
  }

  static class PrivacyPolicyCallBack implements PrivacyPolicyDialog.CallBack {
      @Override
      public void onCancel() {
          throw null;
      }

      @Override
      public void onOk() {
          throw null;
      }

      @Override
      public void onPrivacyPolicy() {

      }
  }
}
