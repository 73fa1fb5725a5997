package com.selsatra.biz_browse_web.js;

import android.annotation.SuppressLint;

import com.tencent.smtt.sdk.WebView;

import java.util.List;

/**
 * WebView that holds a list of startup messages and a fallback handler, both set from outside.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    /**
     * Stays null until setStartupMessage is called, so readers must check for null.
     */
    public List<Message> startupMessage;

    protected BridgeWebView() {
        super(null);
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    public BridgeHandler defaultHandler;

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }
}
