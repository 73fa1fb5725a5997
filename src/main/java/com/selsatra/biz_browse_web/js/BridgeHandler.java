package com.selsatra.biz_browse_web.js;

/**
 * Native side of a bridge call: receives the data a page sent and answers through the function.
 */
public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
