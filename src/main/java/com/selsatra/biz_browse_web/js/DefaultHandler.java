package com.selsatra.biz_browse_web.js;

/**
 * BridgeHandler for messages that name no handler: it only acknowledges them.
 */
public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
