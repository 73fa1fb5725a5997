package com.selsatra.biz_browse_web;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.selsatra.biz_browse_web.js.BridgeWebView;
import com.selsatra.common_ui.activity.BaseActivity;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

/**
 * Web page screen shared by the browse-web activities: title bar, a thin progress bar and a
 * BridgeWebView (Tencent X5 WebView; where the X5 core is not installed it runs on the system
 * WebView). Back goes back through the page history first. Pages may go full screen (video); back
 * or the page leaves it again. Subclasses load their page in loadPage.
 */
public abstract class BaseWebActivity extends BaseActivity {

    public BridgeWebView webView;
    public ProgressBar progressBar;
    public FrameLayout fullScreenContainer;
    public View toolBarLayout;

    /** The page's full-screen view while one is shown, else null. */
    public View customView;
    public IX5WebChromeClient.CustomViewCallback customViewCallback;

    /** Extras "url" and "title" of the screens that open an address. */
    public String url;
    public String title;

    @Override
    public void parseIntentExtras(Bundle extrasBundle) {
        url = extrasBundle.getString("url");
        title = extrasBundle.getString("title");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_browse_web;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.web_progress);
        fullScreenContainer = findViewById(R.id.web_full_screen_container);
        toolBarLayout = findViewById(R.id.tool_bar_layout);

        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setMediaPlaybackRequiresUserGesture(false);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                progressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                onPageTitle(title);
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });

        loadPage();
    }

    /** Loads this screen's page into webView. */
    public abstract void loadPage();

    /** Whether there is an address to open; when there is none, tells the user. */
    public boolean hasUrl() {
        if (TextUtils.isEmpty(url)) {
            showToast(getString(R.string.browse_web_no_url));
            return false;
        }
        return true;
    }

    /** The loaded page's title; screens with a fixed title ignore it. */
    public void onPageTitle(String title) {
    }

    public void showCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        fullScreenContainer.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        fullScreenContainer.setVisibility(View.VISIBLE);
        toolBarLayout.setVisibility(View.GONE);
    }

    public void hideCustomView() {
        if (customView == null) {
            return;
        }
        fullScreenContainer.removeView(customView);
        fullScreenContainer.setVisibility(View.GONE);
        toolBarLayout.setVisibility(View.VISIBLE);
        customView = null;
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
            customViewCallback = null;
        }
    }

    /** Leaves full screen, else goes one page back, else closes the screen. */
    public void goBack() {
        if (customView != null) {
            hideCustomView();
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    @Override
    public void onTitleLeftClick(View layoutView) {
        goBack();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }
}
