package com.selsatra.biz_browse_web.js;

/**
 * Answer function for page calls that want no answer: drops it.
 */
class BridgeWebView$1$2 implements CallBackFunction {

    @Override
    public void onCallBack(String data) {
    }
}
