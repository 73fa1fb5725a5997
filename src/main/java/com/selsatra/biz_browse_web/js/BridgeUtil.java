package com.selsatra.biz_browse_web.js;

import com.tencent.smtt.sdk.WebView;

/**
 * The bridge's wire format and its page side. The page talks to the app by loading yy:// addresses
 * in a hidden frame (BridgeWebView catches them); the app talks to the page through javascript:
 * addresses that call window.WebViewJavascriptBridge, which BRIDGE_JS installs once a page has
 * loaded.
 */
public class BridgeUtil {
    public static final String YY_OVERRIDE_SCHEMA = "yy://";
    /** Format: yy://return/{function}/returncontent || yy://return/_fetchQueue/[json] */
    public static final String YY_RETURN_DATA = YY_OVERRIDE_SCHEMA + "return/";
    /**
     * Only the page's _fetchQueue answer uses this prefix; getDataFromReturnUrl tests it first so
     * the queue's JSON is returned whole.
     */
    public static final String YY_FETCH_QUEUE = YY_RETURN_DATA + "_fetchQueue/";
    public static final String EMPTY_STR = "";
    public static final String SPLIT_MARK = "/";

    /**
     * The %s sits inside single quotes, so the JSON filled in must have its quotes and backslashes
     * escaped first, as dispatchMessage does.
     */
    public static final String JS_HANDLE_MESSAGE_FROM_JAVA = "javascript:WebViewJavascriptBridge._handleMessageFromNative('%s');";
    /**
     * Makes the page serialise and empty its send queue, then answer with a YY_FETCH_QUEUE
     * address.
     */
    public static final String JS_FETCH_QUEUE_FROM_JAVA = "javascript:WebViewJavascriptBridge._fetchQueue();";
    public static final String JAVASCRIPT_STR = "javascript:";

    /**
     * Page side of the bridge. Pages wait for the "WebViewJavascriptBridgeReady" event (or find
     * window.WebViewJavascriptBridge), call init(defaultHandler) once, then registerHandler,
     * callHandler and send.
     */
    public static final String BRIDGE_JS = "(function() {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var messagingIframe;"
            + "var sendMessageQueue = [];"
            + "var receiveMessageQueue = [];"
            + "var messageHandlers = {};"
            + "var responseCallbacks = {};"
            + "var uniqueId = 1;"
            + "function _createQueueReadyIframe(doc) {"
            + "  messagingIframe = doc.createElement('iframe');"
            + "  messagingIframe.style.display = 'none';"
            + "  doc.documentElement.appendChild(messagingIframe);"
            + "}"
            + "function init(messageHandler) {"
            + "  if (WebViewJavascriptBridge._messageHandler) { throw new Error('WebViewJavascriptBridge.init called twice'); }"
            + "  WebViewJavascriptBridge._messageHandler = messageHandler;"
            + "  var receivedMessages = receiveMessageQueue;"
            + "  receiveMessageQueue = null;"
            + "  for (var i = 0; i < receivedMessages.length; i++) { _dispatchMessageFromNative(receivedMessages[i]); }"
            + "}"
            + "function send(data, responseCallback) { _doSend({data: data}, responseCallback); }"
            + "function registerHandler(handlerName, handler) { messageHandlers[handlerName] = handler; }"
            + "function callHandler(handlerName, data, responseCallback) { _doSend({handlerName: handlerName, data: data}, responseCallback); }"
            + "function _doSend(message, responseCallback) {"
            + "  if (responseCallback) {"
            + "    var callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();"
            + "    responseCallbacks[callbackId] = responseCallback;"
            + "    message.callbackId = callbackId;"
            + "  }"
            + "  sendMessageQueue.push(message);"
            + "  messagingIframe.src = 'yy://__QUEUE_MESSAGE__/';"
            + "}"
            + "function _fetchQueue() {"
            + "  var messageQueueString = JSON.stringify(sendMessageQueue);"
            + "  sendMessageQueue = [];"
            + "  messagingIframe.src = 'yy://return/_fetchQueue/' + encodeURIComponent(messageQueueString);"
            + "}"
            + "function _dispatchMessageFromNative(messageJSON) {"
            + "  setTimeout(function() {"
            + "    var message = JSON.parse(messageJSON);"
            + "    var responseCallback;"
            + "    if (message.responseId) {"
            + "      responseCallback = responseCallbacks[message.responseId];"
            + "      if (!responseCallback) { return; }"
            + "      responseCallback(message.responseData);"
            + "      delete responseCallbacks[message.responseId];"
            + "    } else {"
            + "      if (message.callbackId) {"
            + "        var callbackResponseId = message.callbackId;"
            + "        responseCallback = function(responseData) { _doSend({responseId: callbackResponseId, responseData: responseData}); };"
            + "      }"
            + "      var handler = WebViewJavascriptBridge._messageHandler;"
            + "      if (message.handlerName) { handler = messageHandlers[message.handlerName]; }"
            + "      try { handler(message.data, responseCallback); } catch (exception) {"
            + "        if (typeof console != 'undefined') { console.log('WebViewJavascriptBridge: WARNING: javascript handler threw.', message, exception); }"
            + "      }"
            + "    }"
            + "  });"
            + "}"
            + "function _handleMessageFromNative(messageJSON) {"
            + "  if (receiveMessageQueue) { receiveMessageQueue.push(messageJSON); } else { _dispatchMessageFromNative(messageJSON); }"
            + "}"
            + "var WebViewJavascriptBridge = window.WebViewJavascriptBridge = {"
            + "  init: init, send: send, registerHandler: registerHandler, callHandler: callHandler,"
            + "  _fetchQueue: _fetchQueue, _handleMessageFromNative: _handleMessageFromNative"
            + "};"
            + "var doc = document;"
            + "_createQueueReadyIframe(doc);"
            + "var readyEvent = doc.createEvent('Events');"
            + "readyEvent.initEvent('WebViewJavascriptBridgeReady');"
            + "readyEvent.bridge = WebViewJavascriptBridge;"
            + "doc.dispatchEvent(readyEvent);"
            + "})();";

    /**
     * The data part of a yy://return/ address: the whole queue for _fetchQueue, else everything
     * after the function name. Null when the address has no data part.
     */
    public static String getDataFromReturnUrl(String url) {
        // Checked before the split below: the queue is JSON that can itself contain slashes, which
        // splitting would cut apart.
        if (url.startsWith(YY_FETCH_QUEUE)) {
            return url.replace(YY_FETCH_QUEUE, EMPTY_STR);
        }
        String temp = url.replace(YY_RETURN_DATA, EMPTY_STR);
        String[] functionAndData = temp.split(SPLIT_MARK);
        if (functionAndData.length >= 2) {
            StringBuilder sb = new StringBuilder();
            for (int i = 1; i < functionAndData.length; i++) {
                sb.append(functionAndData[i]);
            }
            return sb.toString();
        }
        return null;
    }

    /** The function name of a yy://return/ address, e.g. "_fetchQueue". */
    public static String getFunctionFromReturnUrl(String url) {
        String temp = url.replace(YY_RETURN_DATA, EMPTY_STR);
        String[] functionAndData = temp.split(SPLIT_MARK);
        if (functionAndData.length >= 1) {
            return functionAndData[0];
        }
        return null;
    }

    /** "javascript:WebViewJavascriptBridge._fetchQueue();" gives "_fetchQueue". */
    public static String parseFunctionName(String jsUrl) {
        // The pattern is greedy, so it removes everything from the first "(" to the last ");"; the
        // result is the key that loadUrl(String, CallBackFunction) stores the callback under.
        return jsUrl.replace("javascript:WebViewJavascriptBridge.", "").replaceAll("\\(.*\\);", "");
    }

    /** Installs the page side of the bridge into the page now shown; a second call does nothing. */
    public static void webViewLoadBridgeJs(WebView view) {
        // Called from onPageFinished for every page, so each newly loaded document gets its own
        // copy of the bridge and its hidden frame.
        view.loadUrl(JAVASCRIPT_STR + BRIDGE_JS);
    }
}
