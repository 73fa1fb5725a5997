package com.selsatra.biz_browse_web.js;

/**
 * Implemented by BridgeWebView: sends data to the page's default handler, with or without a
 * callback for its answer.
 */
public interface WebViewJavascriptBridge {

    void send(String data);

    void send(String data, CallBackFunction responseCallback);
}
