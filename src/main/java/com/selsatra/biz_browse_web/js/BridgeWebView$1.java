package com.selsatra.biz_browse_web.js;

import android.text.TextUtils;

import java.util.List;

/**
 * Receives the page's flushed message queue. Answers go to the callbacks waiting for them; calls go
 * to the named handler (or the default one) with a function that sends the handler's answer back
 * (BridgeWebView$1$1), or one that drops it when the page wants none (BridgeWebView$1$2).
 */
class BridgeWebView$1 implements CallBackFunction {
    public final BridgeWebView webView;

    public BridgeWebView$1(BridgeWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onCallBack(String data) {
        List<Message> list = Message.toArrayList(data);
        if (list == null || list.size() == 0) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Message m = list.get(i);
            String responseId = m.getResponseId();
            if (!TextUtils.isEmpty(responseId)) {
                CallBackFunction function = webView.responseCallbacks.get(responseId);
                if (function != null) {
                    function.onCallBack(m.getResponseData());
                }
                webView.responseCallbacks.remove(responseId);
            } else {
                CallBackFunction responseFunction;
                final String callbackId = m.getCallbackId();
                if (!TextUtils.isEmpty(callbackId)) {
                    responseFunction = new BridgeWebView$1$1(webView, callbackId);
                } else {
                    responseFunction = new BridgeWebView$1$2();
                }
                BridgeHandler handler;
                if (!TextUtils.isEmpty(m.getHandlerName())) {
                    handler = webView.messageHandlers.get(m.getHandlerName());
                } else {
                    handler = webView.defaultHandler;
                }
                if (handler != null) {
                    handler.handler(m.getData(), responseFunction);
                }
            }
        }
    }
}
