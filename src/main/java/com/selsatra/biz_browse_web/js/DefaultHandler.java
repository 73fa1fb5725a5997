package com.selsatra.biz_browse_web.js;

/**
 * BridgeHandler with no behaviour of its own, so it can be passed to setDefaultHandler.
 */
public class DefaultHandler implements BridgeHandler {

}
