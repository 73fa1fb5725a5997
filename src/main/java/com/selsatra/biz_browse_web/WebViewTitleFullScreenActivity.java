package com.selsatra.biz_browse_web;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Web page under a fixed title (online teaching, quality and hospital reports, lab reports, the
 * imaging alliance), whose videos may play full screen. Extras: "url", "title".
 */
public class WebViewTitleFullScreenActivity extends BaseWebActivity {

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(TextUtils.isEmpty(title) ? "" : title);
        super.initViews(savedInstanceState);
    }

    @Override
    public void loadPage() {
        if (hasUrl()) {
            webView.loadUrl(url);
        }
    }
}
