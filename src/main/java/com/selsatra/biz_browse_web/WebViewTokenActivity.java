package com.selsatra.biz_browse_web;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.selsatra.common.storage.AppPrefs;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens a page of the platform (image viewer, reports, QR-code links) as the logged-in user: a
 * page on one of the platform's own hosts (the stored server addresses) is requested with the
 * user's Authorization header; other hosts get no token. Extras: "url"; "title" (optional, else
 * the page's own title); "is_show_close_btn" (default true) shows a Close button that leaves the
 * screen at once, while back goes through the page history.
 */
public class WebViewTokenActivity extends BaseWebActivity {

    public static final String[] PLATFORM_ADDRESS_KEYS = {"API_WEB_ADDRESS", "API_ADDRESS", "API_CRM_ADDRESS",
            "API_DOCUMENT_ADDRESS", "API_HOSPITAL_REPORT_ADDRESS"};

    public boolean showCloseBtn = true;

    @Override
    public void parseIntentExtras(Bundle extrasBundle) {
        super.parseIntentExtras(extrasBundle);
        showCloseBtn = extrasBundle.getBoolean("is_show_close_btn", true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(TextUtils.isEmpty(title) ? "" : title);
        if (showCloseBtn) {
            titleBarHelper.setTitleRightText(getString(R.string.browse_web_close));
        }
        super.initViews(savedInstanceState);
    }

    @Override
    public void loadPage() {
        if (!hasUrl()) {
            return;
        }
        Map<String, String> headers = new HashMap<>();
        String token = AppPrefs.getString("USER_OIDC_AUTH_TKEN");
        if (!TextUtils.isEmpty(token) && isPlatformHost(url)) {
            headers.put("Authorization", token);
        }
        webView.loadUrl(url, headers);
    }

    /** Whether url is on the host of one of the stored server addresses. */
    public static boolean isPlatformHost(String url) {
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String key : PLATFORM_ADDRESS_KEYS) {
            String address = AppPrefs.getString(key);
            if (!TextUtils.isEmpty(address) && host.equalsIgnoreCase(Uri.parse(address).getHost())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onPageTitle(String pageTitle) {
        if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
            setTitle(pageTitle);
        }
    }

    @Override
    public void onTitleRightClick(View layoutView) {
        if (showCloseBtn) {
            finish();
        }
    }
}
