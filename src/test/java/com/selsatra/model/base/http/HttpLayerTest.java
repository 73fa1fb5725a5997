/*
 * Runs the app's request stack against an in-process JDK HttpServer, whose replies each test
 * scripts with reply and then. The server records each request's Authorization header and serves
 * queued status and body pairs, repeating the last one, while API_ADDRESS points the app at it.
 * The tests cover the auth header and the logout event on a 401, how HTTP, server and connection
 * failures map to codes and user messages, empty or data-less success bodies, and RetryWithDelay's
 * attempt count and delay. error() turns a blocking call's failure into the HttpRespException for
 * inspection.
 */
package com.selsatra.model.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.selsatra.AppTestCase;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model.base.event.LoginInvalidEvent;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model.base.response.ResultCodeHelper;
import com.selsatra.model.base.response.base.func.RetryWithDelay;
import com.selsatra.model.base.response.base.trans.ApiErrorTrans;
import com.selsatra.model.base.utils.ApiErrorMsgHelper;
import com.selsatra.model_operation.IOperationHttpService;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.message.MessageManager;
import com.selsatra.model_operation.request.DevicesLoginReq;
import com.selsatra.model_operation.request.IDsReq;
import com.sun.net.httpserver.HttpServer;

import io.reactivex.Observable;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedDeque;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The app's HTTP layer (IOperationHttpService.Factory with its interceptors, the managers' transformers,
 * RetryWithDelay) against a tiny local server that answers what the stand-in can't on demand: HTTP errors,
 * empty bodies, failures in a row.
 */
public class HttpLayerTest extends AppTestCase {

    /**
     * The preference key the tests store the token under; its value is expected verbatim as the
     * Authorization header.
     */
    private static final String TOKEN = AccountAuthHeaderInterceptor.PREF_TOKEN;

    private HttpServer local;
    /** Replies {status, body} in order; the last one repeats. */
    private final Deque<Object[]> replies = new ConcurrentLinkedDeque<>();
    /**
     * The Authorization header of each request received, or null when absent; synchronized because
     * the server handles requests on its own threads.
     */
    private final List<String> authorizations = Collections.synchronizedList(new ArrayList<String>());
    /**
     * Read before the test and written back in stopLocalServer, so the token survives this test's
     * changes.
     */
    private String savedToken;

    @Before
    public void startLocalServer() throws Exception {
        savedToken = AppPrefs.getString(TOKEN);
        // Port 0 lets the system pick a free port; the actual port is read back for API_ADDRESS.
        local = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        local.createContext("/", exchange -> {
            authorizations.add(exchange.getRequestHeaders().getFirst("Authorization"));
            // Takes a reply off the queue while more than one remains; the last reply is only
            // peeked, so it repeats.
            Object[] reply = replies.size() > 1 ? replies.poll() : replies.peek();
            byte[] body = ((String) reply[1]).getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpServer that no body follows, which is how an empty reply
            // string is sent.
            exchange.sendResponseHeaders((Integer) reply[0], body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        local.start();
        AppPrefs.putString("API_ADDRESS", "http://127.0.0.1:" + local.getAddress().getPort() + "/");
    }

    @After
    public void stopLocalServer() {
        local.stop(0);
        if (savedToken.isEmpty()) {
            AppPrefs.remove(TOKEN);
        } else {
            AppPrefs.putString(TOKEN, savedToken);
        }
    }

    @Test
    public void authHeaderIsTheStoredTokenAndItsRejectionEndsTheLogin() {
        LoginInvalidListener listener = new LoginInvalidListener();
        EventBus.getDefault().register(listener);
        try {
            // Every request in this test is answered with 401.
            reply(401, "");
            AppPrefs.remove(TOKEN);
            assertEquals(401, error(new CommonOperateManager().getUserDetail()).getCode());
            // The first request went out with the token removed, so it carried no header, and its
            // 401 posted no logout event.
            assertEquals("no header before login", null, authorizations.get(0));
            assertEquals("a 401 without a stored token is no logout", 0, listener.count);

            AppPrefs.putString(TOKEN, "Bearer abc");
            HttpRespException e = error(new CommonOperateManager().getUserDetail());
            // The second request carries the stored value as its header, and its 401 posts exactly
            // one LoginInvalidEvent.
            assertEquals("Bearer abc", authorizations.get(1));
            assertEquals(401, e.getCode());
            assertEquals("登录已失效，请重新登录", e.getMessage());
            assertEquals(1, listener.count);
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }

    @Test
    public void httpAndNetworkErrorsBecomeMessagesForTheUser() {
        reply(500, "<html>Internal Server Error</html>");
        HttpRespException e = error(new CommonOperateManager().getUserDetail());
        assertEquals(500, e.getCode());
        // A 500 with an HTML body keeps the HTTP status as its code, gets the generic server
        // message from ApiErrorMsgHelper and counts as a network error.
        assertEquals("服务器异常，请稍后重试", ApiErrorMsgHelper.getMsg(e));
        assertTrue(ResultCodeHelper.isNetworkError(e));

        // A 400 whose body is the JSON envelope takes its code and msg from the body rather than
        // from the status, and is not a network error.
        reply(400, "{\"code\":4000123,\"msg\":\"科室不存在\"}");
        e = error(new CommonOperateManager().getUserDetail());
        assertEquals(4000123, e.getCode());
        assertEquals("科室不存在", e.getMessage());
        assertFalse(ResultCodeHelper.isNetworkError(e));

        // With the server stopped, the next call cannot connect and is mapped to
        // CODE_NETWORK_ERROR with its own message.
        local.stop(0);
        e = error(new CommonOperateManager().getUserDetail());
        assertEquals(ResultCodeHelper.CODE_NETWORK_ERROR, e.getCode());
        assertEquals("网络连接失败，请检查网络设置", e.getMessage());
    }

    @Test
    public void emptyOrIncompleteAnswersFailWithTheCallersMessage() {
        // An empty 200 fails with CODE_LOCAL_ERROR and the message the manager passes for this
        // call; the MessageManager call shows that another call gets its own message.
        reply(200, "");
        HttpRespException e = error(new CommonOperateManager().getUserDetail());
        assertEquals(ResultCodeHelper.CODE_LOCAL_ERROR, e.getCode());
        assertEquals("获取用户详情失败", e.getMessage());
        assertEquals("消息置为已读失败", error(new MessageManager().markRemoteMessagesRead(new IDsReq(Collections.singletonList(1L)))).getMessage());

        reply(200, "{\"code\":0,\"msg\":\"success\"}");
        assertEquals("success without data", "获取用户详情失败", error(new CommonOperateManager().getUserDetail()).getMessage());

        // A nonzero code with a blank msg keeps the server's code but falls back to the caller's
        // message.
        reply(200, "{\"code\":4000007,\"msg\":\"\"}");
        e = error(new CommonOperateManager().getUserDetail());
        assertEquals(4000007, e.getCode());
        assertEquals("获取用户详情失败", e.getMessage());

        // For a list call, a success with page_info and no data is an empty list rather than a
        // failure.
        reply(200, "{\"code\":0,\"msg\":\"success\",\"page_info\":{\"total_count\":0}}");
        assertTrue(new CommonOperateManager().getUserList(null, null, null, null, 1, 10).blockingFirst().isEmpty());
    }

    @Test
    public void retryWithDelayRetriesAfterTheDelayThenGivesUpWithTheLastError() {
        // Two 500s and then a success: with three attempts and a 100 ms delay, the third request
        // succeeds, and at least 200 ms must have passed.
        reply(500, "");
        then(500, "");
        then(200, "{\"code\":0,\"msg\":\"success\"}");
        long start = System.currentTimeMillis();
        assertTrue(deviceLogin(new RetryWithDelay(3, 100)).blockingFirst());
        assertEquals(3, authorizations.size());
        assertTrue("waited between tries", System.currentTimeMillis() - start >= 200);

        authorizations.clear();
        reply(200, "{\"code\":4000001,\"msg\":\"设备未登记\"}");
        // A business error is retried as well: the first try plus two retries make three requests,
        // and the last error's message is the one that surfaces.
        HttpRespException e = error(deviceLogin(new RetryWithDelay(2, 10)));
        assertEquals("设备未登记", e.getMessage());
        assertEquals("first try and two retries", 3, authorizations.size());
    }

    /** The chain CustomPushReceiver runs to log the device in for push. */
    private static Observable<Boolean> deviceLogin(RetryWithDelay retry) {
        // ApiErrorTrans runs before retryWhen, so error envelopes already fail the stream and are
        // retried like HTTP failures.
        return IOperationHttpService.Factory.createOperateService().loginDevices(new DevicesLoginReq())
                .compose(new ApiErrorTrans("消息推送的设备登录失败"))
                .retryWhen(retry);
    }

    /** The local server answers this from now on. */
    private void reply(int status, String body) {
        // Clearing drops any queued replies, so only this one is served from now on.
        replies.clear();
        then(status, body);
    }

    /** ... and this after the replies before it. */
    private void then(int status, String body) {
        replies.add(new Object[]{status, body});
    }

    private static HttpRespException error(Observable<?> observable) {
        try {
            observable.blockingFirst();
        } catch (RuntimeException e) {
            // Accepts the HttpRespException either as the cause of the wrapper or thrown bare; any
            // other failure is rethrown unchanged.
            Throwable cause = e.getCause() instanceof HttpRespException ? e.getCause() : e;
            if (cause instanceof HttpRespException) {
                return (HttpRespException) cause;
            }
            throw e;
        }
        // Reached only when the call emitted a value instead of failing.
        fail("the request succeeded");
        return null;
    }

    public static class LoginInvalidListener {
        int count;

        @Subscribe
        public void onLoginInvalid(LoginInvalidEvent event) {
            count++;
        }
    }
}
