/*
 * Launch screen that either moves on at once or first shows the privacy-policy dialog with
 * cancelable set to false, depending on the stored IS_READ_PRIVACY_POLICY flag. From the dialog,
 * viewing the policy runs a chain: a PublicOIDCManager client-token request, then the
 * PrivacyPaperFunction document fetch, then PrivacyPaperConsumer opening the page. Accepting calls
 * navigateToNext, and declining finishes this screen. navigateToNext sends the user to
 * MainActivity with the notification extras when a refresh token is stored, and otherwise to
 * LoginActivity.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common.global.AppGlobals;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.dialog.PrivacyPolicyDialog;
import com.selsatra.model_operation.manager.crm.PublicOIDCManager;

public class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;
    /**
     * Set by navigateToNext from whether a refresh token is stored.
     */
    public boolean isLoggedIn;
    public String serviceId;
    public int typeCode;
    public int businessCode;
    public String systemId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        if (AppPrefs.getBoolean("IS_READ_PRIVACY_POLICY", false)) {
            navigateToNext();
        } else {
            // 隐私协议弹窗
            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog();
            dialog.cancelable = false;
            int width = ScreenUtil.dp2px(this, 320);
            int height = ScreenUtil.dp2px(this, 480);
            dialog.width = width;
            dialog.height = height;
            dialog.show(getSupportFragmentManager(), "privacy_policy_dialog");
            dialog.callBack = new PrivacyPolicyDialog.CallBack() {
                @Override
                public void onPrivacyPolicy() {
                    // 静态配置公有云地址
                    AppPrefs.putString("API_PUBLIC_CLOUD_ADDRESS", "https://cloud-portal.example/oauth/");
                    AppPrefs.putString("API_PUBLIC_ADDRESS", "https://cloud-portal.example/api/");

                    PublicOIDCManager oidcManager = new PublicOIDCManager();
                    // flatMap makes the document request wait for the client token. An error in
                    // either request goes to PrivacyPaperErrorConsumer instead of
                    // PrivacyPaperConsumer.
                    AppHelpers.applyUiTransform(oidcManager.requestClientToken()
                            .flatMap(new PrivacyPaperFunction(SplashActivity.this, oidcManager)))
                            .subscribe(new PrivacyPaperConsumer(SplashActivity.this), new PrivacyPaperErrorConsumer(SplashActivity.this));

                }

                @Override
                public void onOk() {
                    navigateToNext();
                }

                @Override
                public void onCancel() {
                    SplashActivity.this.finish();
                }
            };
        }
    }

    public void navigateToNext() {
        // 通知
        serviceId = getIntent().getStringExtra("service_id");
        // -1 stands for a missing type_code or business_code extra, and the values are passed on
        // to MainActivity unchanged.
        typeCode = getIntent().getIntExtra("type_code", -1);
        businessCode = getIntent().getIntExtra("business_code", -1);
        systemId = getIntent().getStringExtra("system_id");

        // IS_LOGIN
        String refreshToken = AppPrefs.getString("USER_OIDC_REFRESH_AUTH_TKEN");
        // Being logged in depends only on a non-empty stored refresh token. After
        // SettingActivity's logout removes it, this screen routes to LoginActivity.
        if (!StringUtil.isEmpty(refreshToken)) {
            isLoggedIn = true;
        } else {
            isLoggedIn = false;
        }

        Intent intent;
        if (isLoggedIn) {
            intent = new Intent(AppGlobals.getApplication(), MainActivity.class);
            intent.putExtra("service_id", serviceId);
            intent.putExtra("type_code", typeCode);
            intent.putExtra("business_code", businessCode);
            intent.putExtra("system_id", systemId);

            // CLEAR_TOP finishes any activities above an existing MainActivity in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(AppGlobals.getApplication(), LoginActivity.class);
        }

        startActivity(intent);
        // Finishing takes the splash off the back stack, so Back from the next screen does not
        // return to it.
        finish();

    }

}
