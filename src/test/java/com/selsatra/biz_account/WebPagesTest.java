/*
 * Launches the token web view activity once per URL and reads the extra headers its shadowed
 * WebView was asked to send. For a URL under the configured platform web address, the stored OIDC
 * token must arrive as the Authorization header. For an outside host, that header must be absent.
 */
package com.selsatra.biz_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.common.storage.AppPrefs;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The platform's web pages open as the logged-in user; pages elsewhere never get the user's token. */
public class WebPagesTest extends AccountTestSupport {

    @Test
    public void theUsersTokenGoesOnlyToThePlatformsOwnPages() {
        login("wangsq");
        Map<String, String> platform = headersFor(AppPrefs.getString("API_WEB_ADDRESS") + "viewer/index.html?id=1");
        assertEquals(AppPrefs.getString("USER_OIDC_AUTH_TKEN"), platform.get("Authorization"));
        Map<String, String> outside = headersFor("https://www.example.org/page.html");
        assertFalse(outside.containsKey("Authorization"));
    }

    private Map<String, String> headersFor(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewTokenActivity.class);
        intent.putExtra("url", url);
        WebViewTokenActivity page = launch(WebViewTokenActivity.class, intent);
        // The instanceof check turns a wrong view type into a test failure instead of a
        // ClassCastException on the cast below.
        assertTrue(page.webView.getView() instanceof WebView);
        WebView view = (WebView) page.webView.getView();
        // The exact URL must match, so the headers read next belong to this launch and not to an
        // earlier page.
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        return shadowOf(view).getLastAdditionalHttpHeaders();
    }
}
