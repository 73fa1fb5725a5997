package com.selsatra.biz_browse_web.js;

/**
 * CallBackFunction implementation that declares no members of its own.
 */
class BridgeWebView$1$1 implements CallBackFunction {
}
