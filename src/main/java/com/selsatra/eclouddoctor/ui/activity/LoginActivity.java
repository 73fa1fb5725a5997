/*
 * Shows the login screen. It sets the status bar style, writes a fixed set of server address
 * settings into AppPrefs, and places a single LoginFragment in the content container, reusing one
 * the fragment manager already holds.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.utils.StatusBarUtil;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.fragment.LoginFragment;

/**
 * 描述：登录页
 */
public class LoginActivity extends BaseActivity {

    public LoginFragment loginFragment;

    /**
     * Back is swallowed, so the user cannot leave the login screen with the back key.
     */
    @Override
    public void onBackPressed() {
        // do nothing.
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setTranslucentStatusBar(activity, 0, null);
        StatusBarUtil.setStatusBarDarkMode(activity);

        // These prefs are overwritten each time initViews runs, before the fragment is created, so
        // code that reads them later sees these values.
        AppPrefs.putString("PRIVATE_CLOUD_NAME", "demo");
        AppPrefs.putString("API_CRM_ADDRESS", "https://portal.example/oauth/");
        AppPrefs.putString("API_ADDRESS", "https://portal.example/api/");
        AppPrefs.putString("API_WEB_ADDRESS", "https://portal.example/");
        AppPrefs.putString("API_DOCUMENT_ADDRESS", "https://portal.example/doc/");
        AppPrefs.putString("API_INTERNATIONAL_MEDICAL_ADDRESS", "");
        AppPrefs.putString("API_HOSPITAL_REPORT_ADDRESS", "");

        if (this.loginFragment == null) {
            // Reusing the fragment already in the container, as after recreation, avoids stacking
            // a second LoginFragment on top.
            this.loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);

            if (this.loginFragment == null) {
                this.loginFragment = new LoginFragment();
                {
                    Bundle args = new Bundle();
                    this.loginFragment.setArguments(args);
                }

                FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
                // The replace uses a null tag, so later lookups have to go by container id, as
                // above.
                tx.replace(R.id.content_container, this.loginFragment, null);
                tx.commit();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean needsAntiHijacking() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_login_main_account_13;
    }
}
