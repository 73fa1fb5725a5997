/*
 * Checks how CommonOperateManager calls against the test server unwrap responses. A successful
 * call yields the typed payload on the main looper thread. A failing call surfaces an
 * HttpRespException carrying the server's code and message. A page index far beyond the list
 * yields an empty list rather than an error. Each test logs in first, so its requests go out with
 * a session.
 */
package com.selsatra.model.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.AppTestCase;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.UserDetailResp;
import com.selsatra.model_operation.response.UserInfoResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The envelope rules through the app's managers against the stand-in server: data unwrapped on success,
 * the server's code and message on failure, an empty page past the end of a list.
 */
public class ApiEnvelopeTest extends AppTestCase {

    @Test
    public void successUnwrapsTheDataOntoTheMainThread() {
        login("wangsq");
        List<Object> results = new ArrayList<>();
        // A one-element array, so that the lambda can record which thread delivered the value; a
        // captured local could not be assigned from inside it.
        Thread[] deliveredOn = new Thread[1];
        AppHelpers.applyUiTransform(new CommonOperateManager().getUserDetail()).subscribe(detail -> {
            deliveredOn[0] = Thread.currentThread();
            results.add(detail);
        }, results::add);
        waitFor(() -> !results.isEmpty());
        assertTrue(String.valueOf(results.get(0)), results.get(0) instanceof UserDetailResp);
        assertEquals("13800000001", ((UserDetailResp) results.get(0)).getPhone());
        assertSame(Looper.getMainLooper().getThread(), deliveredOn[0]);
    }

    @Test
    public void failureCarriesTheServersCodeAndMessage() {
        login("wangsq");
        Throwable error = null;
        try {
            new CommonOperateManager().getPaper(AppPrefs.getString("USER_OIDC_AUTH_TKEN"), "no-such-paper").blockingFirst();
        } catch (RuntimeException e) {
            // The test expects the server's HttpRespException to be the cause of what
            // blockingFirst throws, so it keeps the cause rather than the wrapper.
            error = e.getCause();
        }
        assertTrue(String.valueOf(error), error instanceof HttpRespException);
        assertEquals(4120010, ((HttpRespException) error).getCode());
        assertEquals("文案未配置: no-such-paper", error.getMessage());
    }

    @Test
    public void aPagePastTheEndOfAListIsEmpty() {
        login("wangsq");
        CommonOperateManager manager = new CommonOperateManager();
        // Page 1 with size 2 must hold exactly two users. Page 1000 lies past any list and must
        // come back as an empty list, not as a failure.
        List<UserInfoResp> first = manager.getUserList(null, null, null, null, 1, 2).blockingFirst();
        assertEquals(2, first.size());
        assertTrue(manager.getUserList(null, null, null, null, 1000, 2).blockingFirst().isEmpty());
    }
}
