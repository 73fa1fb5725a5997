package com.selsatra.biz_browse_web.js;

/**
 * Declares no methods; the BridgeWebView$1 classes implement it.
 */
public interface CallBackFunction {
}
