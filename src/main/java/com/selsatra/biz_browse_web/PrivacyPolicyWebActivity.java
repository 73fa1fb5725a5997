package com.selsatra.biz_browse_web;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Shows the privacy policy text the server returned (HTML, extra "H5_XML"). Reached before login,
 * so it sends no token; BaseAppCompatActivity skips the anti-hijacking warning for this screen.
 */
public class PrivacyPolicyWebActivity extends BaseWebActivity {

    public String html;

    @Override
    public void parseIntentExtras(Bundle extrasBundle) {
        html = extrasBundle.getString("H5_XML");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(getString(R.string.browse_web_privacy_policy_title));
        super.initViews(savedInstanceState);
    }

    @Override
    public void loadPage() {
        webView.loadDataWithBaseURL(null, TextUtils.isEmpty(html) ? "" : html, "text/html", "utf-8", null);
    }
}
