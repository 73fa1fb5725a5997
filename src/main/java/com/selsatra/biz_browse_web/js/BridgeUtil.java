package com.selsatra.biz_browse_web.js;

/**
 * Declares no fields or methods, so it provides no behaviour.
 */
public class BridgeUtil {

}
