package com.selsatra.biz_browse_web.js;

/**
 * Type accepted by BridgeWebView.setDefaultHandler; it declares no methods.
 */
public interface BridgeHandler {

}
