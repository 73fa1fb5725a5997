/*
 * Fills the about screen with the package's own version name and the hotline string, each placed
 * into a formatted string resource.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.eclouddoctor.R;

/**
 * 关于我们: the app's name and icon, its version and the service hotline.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(getString(R.string.about_us_title));

        // Stays empty if the package lookup fails. A null versionName also becomes an empty
        // string, so the formatted text never shows "null".
        String versionName = "";
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        TextView versionTv = findViewById(R.id.about_us_version_tv);
        versionTv.setText(getString(R.string.about_us_version, versionName == null ? "" : versionName));

        TextView hotlineTv = findViewById(R.id.about_us_hotline_tv);
        hotlineTv.setText(getString(R.string.about_us_hotline, getString(R.string.support_phone_number)));
    }
}
