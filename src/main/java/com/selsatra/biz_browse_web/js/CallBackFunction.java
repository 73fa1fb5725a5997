package com.selsatra.biz_browse_web.js;

/**
 * Receives the answer of one bridge call; the BridgeWebView$1 classes implement it.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
