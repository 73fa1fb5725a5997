package com.selsatra.biz_browse_web.js;

/**
 * Receives the answer of one bridge call; the nested function classes of BridgeWebView implement it.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
