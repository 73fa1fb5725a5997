package com.selsatra.biz_browse_web.js;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView that holds a list of startup messages and a fallback handler (a DefaultHandler unless set
 * from outside). It is the native side of the bridge a page loads (see BridgeUtil): the page's
 * calls go to the fallback handler, and its answers go back to the page.
 */
@SuppressLint("SetJavaScriptEnabled")
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {

    /**
     * Stays null until setStartupMessage is called, so readers must check for null.
     */
    public List<Message> startupMessage;

    public Map<String, CallBackFunction> responseCallbacks = new HashMap<>();

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setDefaultHandler(new DefaultHandler());
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public List<Message> getStartupMessage() {
        return startupMessage;
    }

    public void setStartupMessage(List<Message> startupMessage) {
        this.startupMessage = startupMessage;
    }

    public BridgeHandler defaultHandler;

    public void setDefaultHandler(BridgeHandler handler) {
        this.defaultHandler = handler;
    }

    /** A page's handler answered: runs the callback waiting under that function name, once. */
    public void handlerReturnData(String url) {
        String functionName = BridgeUtil.getFunctionFromReturnUrl(url);
        CallBackFunction f = responseCallbacks.get(functionName);
        String data = BridgeUtil.getDataFromReturnUrl(url);
        if (f != null) {
            f.onCallBack(data);
            responseCallbacks.remove(functionName);
        }
    }

    public void dispatchMessage(Message m) {
        String messageJson = m.toJson();
        // Escapes backslashes and quotes so the JSON survives inside a single-quoted JS string.
        messageJson = messageJson.replaceAll("(\\\\)([^utrn])", "\\\\\\\\$1$2");
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(\")", "\\\\\"");
        messageJson = messageJson.replaceAll("(?<=[^\\\\])(\')", "\\\\\'");
        String javascriptCommand = String.format(BridgeUtil.JS_HANDLE_MESSAGE_FROM_JAVA, messageJson);
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl(javascriptCommand);
        } else {
            post(() -> loadUrl(javascriptCommand));
        }
    }

    /** The page has messages queued: asks for them; MessageQueueFunction handles what comes back. */
    public void flushMessageQueue() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            loadUrl(BridgeUtil.JS_FETCH_QUEUE_FROM_JAVA, new MessageQueueFunction(this));
        }
    }

    public void loadUrl(String jsUrl, CallBackFunction returnCallback) {
        loadUrl(jsUrl);
        responseCallbacks.put(BridgeUtil.parseFunctionName(jsUrl), returnCallback);
    }

    /**
     * Catches the page's yy:// addresses; any other address loads in this view. When a page has
     * loaded, installs the page side of the bridge.
     */
    public static class BridgeWebViewClient extends WebViewClient {
        public final BridgeWebView webView;

        public BridgeWebViewClient(BridgeWebView webView) {
            this.webView = webView;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try {
                url = URLDecoder.decode(url, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            if (url.startsWith(BridgeUtil.YY_RETURN_DATA)) {
                webView.handlerReturnData(url);
                return true;
            } else if (url.startsWith(BridgeUtil.YY_OVERRIDE_SCHEMA)) {
                webView.flushMessageQueue();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            BridgeUtil.webViewLoadBridgeJs(view);
        }
    }

    /**
     * Receives the page's flushed message queue. Its calls go to the default handler with a function
     * that sends the handler's answer back (SendResponseFunction), or one that drops it when the page
     * wants none (DropResponseFunction).
     */
    static class MessageQueueFunction implements CallBackFunction {
        public final BridgeWebView webView;

        public MessageQueueFunction(BridgeWebView webView) {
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
                    responseFunction = new SendResponseFunction(webView, m.getCallbackId());
                } else {
                    responseFunction = new DropResponseFunction();
                }
                webView.defaultHandler.handler(m.getData(), responseFunction);
            }
        }
    }

    /**
     * Sends a native handler's answer back to the page call that asked for it.
     */
    static class SendResponseFunction implements CallBackFunction {
        public final BridgeWebView webView;
        public final String callbackId;

        public SendResponseFunction(BridgeWebView webView, String callbackId) {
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

    /**
     * Answer function for page calls that want no answer: drops it.
     */
    static class DropResponseFunction implements CallBackFunction {

        @Override
        public void onCallBack(String data) {
        }
    }
}
