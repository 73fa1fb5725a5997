package com.selsatra.biz_browse_web.js;

/**
 * Element type of the BridgeWebView startup message list; it declares no fields.
 */
public class Message {

}
