package com.selsatra.biz_browse_web.js;

/**
 * Sends a native handler's answer back to the page call that asked for it.
 */
class BridgeWebView$1$1 implements CallBackFunction {
    public final BridgeWebView webView;
    public final String callbackId;

    public BridgeWebView$1$1(BridgeWebView webView, String callbackId) {
        this.webView = webView;
        this.callbackId = callbackId;
    }

    @Override
    public void onCallBack(String data) {
        Message responseMsg = new Message();
        responseMsg.setResponseId(callbackId);
        responseMsg.setResponseData(data);
        webView.dispatchMessage(responseMsg);
    }
}
