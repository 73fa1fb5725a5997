package com.selsatra.biz_browse_web.js;

import android.text.TextUtils;

import java.util.List;

/**
 * Receives the page's flushed message queue. Its calls go to the default handler with a function
 * that sends the handler's answer back (BridgeWebView$1$1), or one that drops it when the page
 * wants none (BridgeWebView$1$2).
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
            // An answer (responseId) would answer a call from the app, which makes none; a call
            // naming a handler finds none, as the app only sets the default one.
            if (!TextUtils.isEmpty(m.getResponseId()) || !TextUtils.isEmpty(m.getHandlerName())
                    || webView.defaultHandler == null) {
                continue;
            }
            CallBackFunction responseFunction;
            if (!TextUtils.isEmpty(m.getCallbackId())) {
                responseFunction = new BridgeWebView$1$1(webView, m.getCallbackId());
            } else {
                responseFunction = new BridgeWebView$1$2();
            }
            webView.defaultHandler.handler(m.getData(), responseFunction);
        }
    }
}
