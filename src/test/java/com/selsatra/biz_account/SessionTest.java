/*
 * Tests of session handling at start and during use, run against the test server. Each test first
 * stores a login with login(...), then changes AppPrefs or the server's store before launching a
 * screen. The first test removes the cached user info and checks that a start from the splash
 * screen renews the refresh token and reloads the user. The second deletes the refresh token on
 * the server, so MainActivity sets loginRequired and opens login. The third expires the access
 * token, so the next request shows a notice dialog whose positive button opens login.
 */
package com.selsatra.biz_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.activity.LoginActivity;
import com.selsatra.eclouddoctor.ui.activity.MainActivity;
import com.selsatra.eclouddoctor.ui.activity.SettingActivity;
import com.selsatra.eclouddoctor.ui.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** A stored session is renewed on start; a session the server ended sends the user back to login. */
public class SessionTest extends AccountTestSupport {

    @Test
    public void startWithAStoredSessionRenewsItAndStaysOnMain() {
        login("wangsq");
        // With the consent flag already set, the splash screen goes on to the main screen without
        // stopping on the first-start privacy dialog.
        AppPrefs.putBoolean("IS_READ_PRIVACY_POLICY", true);
        String refresh = AppPrefs.getString("USER_OIDC_REFRESH_AUTH_TKEN");
        // Removing the cached user info gives the wait below something to detect; without this its
        // condition would already hold before the start does anything.
        AppPrefs.remove("AUTH_USER_INFO");

        SplashActivity splash = launch(SplashActivity.class, null);
        MainActivity main = next(splash, MainActivity.class);
        waitFor(() -> !AppPrefs.getString("AUTH_USER_INFO").isEmpty());
        // A refresh token different from the one saved before launch shows that the start renewed
        // the session rather than reusing it.
        assertNotEquals(refresh, AppPrefs.getString("USER_OIDC_REFRESH_AUTH_TKEN"));
        assertTrue(AppPrefs.getString("AUTH_USER_INFO").contains("王申请"));
        assertFalse(main.loginRequired);
        Intent next = shadowOf(main).peekNextStartedActivity();
        assertTrue("not sent to login", next == null || !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    /** A refresh token the server no longer knows (expired or revoked) ends on the login screen. */
    @Test
    public void startWithAnEndedSessionGoesToLogin() {
        login("wangsq");
        // The row is keyed by the token value the app holds, so the app keeps its local copy while
        // the server no longer accepts it.
        server.store().remove("refresh_tokens", AppPrefs.getString("USER_OIDC_REFRESH_AUTH_TKEN"));
        MainActivity main = launch(MainActivity.class, null);
        waitFor(() -> main.loginRequired);
        started(main, LoginActivity.class);
    }

    @Test
    public void sessionEndedByTheServerShowsTheOfflineNoticeAndLeadsToLogin() {
        login("wangsq");
        SettingActivity settings = launch(SettingActivity.class, null);
        // the server lets the access token lapse while the user is on a screen
        String access = AppPrefs.getString("USER_OIDC_AUTH_TKEN").substring("Bearer ".length());
        // The server keys tokens without the "Bearer " prefix that prefs store, so for a stored
        // "Bearer abc" substring(7) gives "abc"; an expires_at of 0 makes that token count as
        // lapsed.
        server.store().get("tokens", access).put("expires_at", 0L);

        // Opening phone binding sends a request, and that request is what meets the lapsed token.
        click(settings.findViewById(R.id.phone_bind_layout));
        // The server's reply is asynchronous, and getLatestDialog can return nothing or another
        // dialog until then, so the wait checks both the type and that it is showing.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("下线通知", shadowOf(notice).getTitle().toString());
        click(((AlertDialog) notice).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent intent = started(settings, LoginActivity.class);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(settings.isFinishing());
    }
}
