package com.selsatra.biz_browse_web;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Web page under a fixed title (online teaching, quality and hospital reports, lab reports, the
 * imaging alliance), whose videos may play full screen. Extras: "url", "title".
 */
public class WebViewTitleFullScreenActivity extends BaseWebActivity {

    public String url;
    public String title;

    @Override
    public void parseIntentExtras(Bundle extrasBundle) {
        url = extrasBundle.getString("url");
        title = extrasBundle.getString("title");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(TextUtils.isEmpty(title) ? "" : title);
        super.initViews(savedInstanceState);
    }

    @Override
    public void loadPage() {
        if (TextUtils.isEmpty(url)) {
            showToast(getString(R.string.browse_web_no_url));
            return;
        }
        webView.loadUrl(url);
    }
}
