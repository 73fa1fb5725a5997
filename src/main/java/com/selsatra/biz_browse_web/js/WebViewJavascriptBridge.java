/*
 * Declares no methods; BridgeWebView implements it as a marker type.
 */
package com.selsatra.biz_browse_web.js;

public interface WebViewJavascriptBridge {
}
