package com.selsatra.biz_browse_web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Feedback page (a Tencent support board) in a WeChat-style title bar: fixed title, back through
 * the page history, Close to leave. The user's name and id, when given, are posted to the page as
 * nickname and openid so the feedback is signed. Extras: "url", "title", "name", "user_id".
 */
public class WeiXinTitleActivity extends BaseWebActivity {

    public String name;
    public String userId;

    @Override
    public void parseIntentExtras(Bundle extrasBundle) {
        super.parseIntentExtras(extrasBundle);
        name = extrasBundle.getString("name");
        userId = extrasBundle.getString("user_id");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(TextUtils.isEmpty(title) ? "" : title);
        titleBarHelper.setTitleRightText(getString(R.string.browse_web_close));
        super.initViews(savedInstanceState);
    }

    @Override
    public void loadPage() {
        if (!hasUrl()) {
            return;
        }
        if (TextUtils.isEmpty(name) && TextUtils.isEmpty(userId)) {
            webView.loadUrl(url);
            return;
        }
        String postData = "nickname=" + encode(name) + "&openid=" + encode(userId);
        webView.postUrl(url, postData.getBytes());
    }

    public static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    public void onTitleRightClick(View layoutView) {
        finish();
    }
}
