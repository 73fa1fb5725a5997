/*
 * Tests of the Me tab, the settings screen and the screens its rows open. Each test logs in a
 * seeded account and launches a screen. It drives the views with click and type, then checks
 * started intents, toasts, AppPrefs and the server's users table through user(id). The open helper
 * launches SettingActivity, taps a row and waits for the row's activity to start, so the password,
 * phone and cancellation screens are all reached the same way. Tests that change stored
 * credentials use accounts no other test logs in with.
 */
package com.selsatra.biz_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.selsatra.biz_browse_web.WeiXinTitleActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.activity.AboutUsActivity;
import com.selsatra.eclouddoctor.ui.activity.BindPhoneActivity;
import com.selsatra.eclouddoctor.ui.activity.CancelAccountActivity;
import com.selsatra.eclouddoctor.ui.activity.LoginActivity;
import com.selsatra.eclouddoctor.ui.activity.MainActivity;
import com.selsatra.eclouddoctor.ui.activity.PasswordChangeActivity;
import com.selsatra.eclouddoctor.ui.activity.PasswordForgetActivity;
import com.selsatra.eclouddoctor.ui.activity.SettingActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Me tab and the settings screen. Password and phone changes use users of their own
 * (sunxg, zhouwj, wubd in the stand-in's seed), so that the other tests' logins stay valid.
 */
public class SettingsTest extends AccountTestSupport {

    @Test
    public void meTabOffersAboutUsFeedbackHotlineAndSettings() {
        login("wangsq");
        MainActivity main = launch(MainActivity.class, null);
        click(main.meTab);
        // The Me tab shows the logged-in user's name taken from the stored user info.
        assertEquals("王申请", main.meFragment.doctorNameTv.getText().toString());

        click(main.findViewById(R.id.about_us_cl));
        AboutUsActivity about = next(main, AboutUsActivity.class);
        // The expected line is built from the about_us_hotline format string filled with the
        // support number, so it follows whatever the resources hold.
        assertNotNull(viewWithText(about, about.getString(R.string.about_us_hotline, about.getString(R.string.support_phone_number))));

        click(main.findViewById(R.id.feedback_cl));
        Intent feedback = started(main, WeiXinTitleActivity.class);
        assertEquals("王申请", feedback.getStringExtra("name"));
        // The feedback page receives the user's name and id as extras; 10001 is the same record
        // that user(10001) reads in changePasswordRules.
        assertEquals("10001", feedback.getStringExtra("user_id"));
        // Launching the captured intent checks that the web screen can be created from those
        // extras.
        launch(WeiXinTitleActivity.class, feedback);

        click(main.findViewById(R.id.phone_call_cl));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number in the dial URI must contain no dash.
        assertFalse(dial.getData().toString().contains("-"));

        click(main.findViewById(R.id.setting_cl));
        SettingActivity settings = next(main, SettingActivity.class);
        click(settings.findViewById(R.id.about_us_llayout));
        started(settings, AboutUsActivity.class);
    }

    @Test
    public void changePassword() {
        login("sunxg");
        PasswordChangeActivity change = open(R.id.password_change_layout, PasswordChangeActivity.class);
        assertEquals("*密码长度8-20位，须同时包含字母和数字", change.pwRuleTv.getText().toString());
        type(change.passwordOldEdt, PASSWORD);
        type(change.passwordNewEdt, "Changed2024");
        type(change.passwordConfirmEdt, "Changed2024");
        click(change.findViewById(R.id.password_change_btn));
        // The change is confirmed by a server reply, so the test waits until some activity has
        // been started before checking which one.
        waitFor(() -> shadowOf(change).peekNextStartedActivity() != null);
        started(change, LoginActivity.class);
        assertEquals(change.getString(R.string.act_request_success_pwd_modify), toast());
        // The server's record for the account changed above now holds the new password.
        assertEquals("Changed2024", user(10311).get("password"));
    }

    /** Empty old password, new passwords that differ, and a wrong old password are refused. */
    @Test
    public void changePasswordRules() {
        login("wangsq");
        PasswordChangeActivity change = open(R.id.password_change_layout, PasswordChangeActivity.class);
        // With every field empty, the old-password check fails first and locally, so the toast can
        // be read at once without waiting.
        click(change.findViewById(R.id.password_change_btn));
        assertEquals(change.getString(R.string.warn_password_old_empty), toast());
        type(change.passwordOldEdt, "Wrong@1234");
        type(change.passwordNewEdt, "Changed2024");
        // The confirmation differs in its last digit, 2024 against 2025. This is refused locally
        // before the wrong old password is ever sent.
        type(change.passwordConfirmEdt, "Changed2025");
        click(change.findViewById(R.id.password_change_btn));
        assertEquals(change.getString(R.string.warn_password_confirm_diff), toast());
        type(change.passwordConfirmEdt, "Changed2024");
        click(change.findViewById(R.id.password_change_btn));
        // Once both local checks pass, the wrong old password reaches the server, and its refusal
        // arrives asynchronously.
        waitForToast("原密码错误");
        assertNull(shadowOf(change).getNextStartedActivity());
        // The refused attempt leaves the stored password unchanged.
        assertEquals(PASSWORD, user(10001).get("password"));
    }

    @Test
    public void resetAForgottenPasswordBySmsCode() {
        login("zhouwj");
        PasswordChangeActivity change = open(R.id.password_change_layout, PasswordChangeActivity.class);
        click(change.findViewById(R.id.password_forget_tv));
        PasswordForgetActivity forget = next(change, PasswordForgetActivity.class);
        // The forget screen opens with the logged-in user's phone already filled in.
        assertEquals("13800003112", forget.phoneEdt.getText().toString());
        click(forget.sendCodeTv);
        waitFor(() -> server.smsCodeFor("13800003112") != null);
        String code = server.smsCodeFor("13800003112");

        // The typed code can never match the one sent: a sent "000000" gives "111111", and any
        // other code gives "000000". The first submit therefore always fails.
        type(forget.verificationCodeEdt, code.equals("000000") ? "111111" : "000000");
        type(forget.passwordNewEdt, "Reset2024x");
        type(forget.passwordConfirmEdt, "Reset2024x");
        click(forget.findViewById(R.id.password_change_btn));
        waitForToast("验证码错误或已过期");
        // After the failed code, the stored password is still the old one.
        assertEquals(PASSWORD, user(10312).get("password"));

        // Only the code is retyped; the new-password fields keep their values from the failed
        // attempt.
        type(forget.verificationCodeEdt, code);
        click(forget.findViewById(R.id.password_change_btn));
        waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        started(forget, LoginActivity.class);
        assertEquals("Reset2024x", user(10312).get("password"));
    }

    @Test
    public void bindAnotherPhone() {
        login("wubd");
        BindPhoneActivity bind = open(R.id.phone_bind_layout, BindPhoneActivity.class);
        // The server refuses to send a code to a number that another account already has.
        type(bind.phoneEdt, "13800000001");                  // wangsq's number
        click(bind.sendCodeTv);
        waitForToast("该手机号已被其他账号绑定");

        type(bind.phoneEdt, "13900003113");
        click(bind.sendCodeTv);
        waitFor(() -> server.smsCodeFor("13900003113") != null);
        type(bind.verificationCodeEdt, server.smsCodeFor("13900003113"));
        click(bind.findViewById(R.id.bind_phone_btn));
        // A successful bind closes the screen, and the success toast is then read.
        waitFor(bind::isFinishing);
        assertEquals(bind.getString(R.string.bind_phone_success), toast());
        assertEquals("13900003113", user(10313).get("phone"));
        // Besides the server record, the cached user info in AppPrefs is updated with the new
        // phone.
        assertTrue(AppPrefs.getString("AUTH_USER_INFO").contains("13900003113"));
    }

    @Test
    public void bindingIsRefusedWhereTheServerForbidsIt() {
        // For this account the server forbids binding, so tapping the row shows a toast and opens
        // no screen.
        login("zhougl");
        SettingActivity settings = launch(SettingActivity.class, null);
        click(settings.findViewById(R.id.phone_bind_layout));
        waitForToast("禁止绑定手机,请联系管理员");
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    /** Cancelling the account asks for the account and password again; the present code goes no further. */
    @Test
    public void cancelAccountChecksTheAccountAndPassword() {
        login("wangsq");
        CancelAccountActivity cancel = open(R.id.cancel_account_llayout, CancelAccountActivity.class);
        // An empty account field is refused locally before any request.
        click(cancel.findViewById(R.id.cancel_account_tv));
        assertEquals(cancel.getString(R.string.warn_username_empty), toast());
        type(cancel.mAccountEdt, "wangsq");
        type(cancel.mPwdEdt, "Wrong@1234");
        click(cancel.findViewById(R.id.cancel_account_tv));
        waitForToast("用户名或密码错误");
        // The correct submit is detected by the stored refresh token changing, so its value is
        // taken just before that submit.
        String before = AppPrefs.getString("USER_OIDC_REFRESH_AUTH_TKEN");
        type(cancel.mPwdEdt, PASSWORD);
        click(cancel.findViewById(R.id.cancel_account_tv));
        waitFor(() -> !before.equals(AppPrefs.getString("USER_OIDC_REFRESH_AUTH_TKEN")));
        // After a successful check the screen stays open.
        assertFalse(cancel.isFinishing());
    }

    @Test
    public void logOut() {
        login("wangsq");
        MainActivity main = launch(MainActivity.class, null);
        SettingActivity settings = launch(SettingActivity.class, null);
        click(settings.findViewById(R.id.logout));
        // The confirm dialog fragment is found by its tag; inDialog then needs its dialog to be
        // showing.
        DialogFragment confirm = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("exit_dialog");
        click(inDialog(confirm, R.id.ok_tv));
        Intent intent = started(settings, LoginActivity.class);
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(settings.isFinishing());
        // The MainActivity launched first is finishing too, so logging out closes the screens
        // under settings as well.
        assertTrue("screens below close too", main.isFinishing());
        // Logging out empties both the stored refresh token and the cached user info.
        assertEquals("", AppPrefs.getString("USER_OIDC_REFRESH_AUTH_TKEN"));
        assertEquals("", AppPrefs.getString("AUTH_USER_INFO"));
    }

    @Test
    public void clearCacheAndAppPermissions() {
        login("wangsq");
        SettingActivity settings = launch(SettingActivity.class, null);
        click(settings.findViewById(R.id.cache_clear));
        // Clearing the cache asks for confirmation at once in an AlertDialog, with no server call
        // before it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(dialog.isShowing());

        click(settings.findViewById(R.id.granted_permission_llayout));
        // The permissions row opens the system's app-details settings. For a URI of the form
        // "package:<name>", getSchemeSpecificPart returns the package name.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        assertEquals(settings.getPackageName(), intent.getData().getSchemeSpecificPart());
    }

    /** Settings (as the Me tab opens it), then the screen the row opens. */
    private <T extends android.app.Activity> T open(int row, Class<T> screen) {
        // Each call launches a fresh settings screen, so an earlier call leaves nothing behind
        // that the next one could pick up.
        SettingActivity settings = launch(SettingActivity.class, null);
        click(settings.findViewById(row));
        // Some rows start their screen only after a server reply, such as phone binding, which the
        // server may refuse, so the helper waits before next reads the started intent.
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        return next(settings, screen);
    }

    /**
     * Reads a record from the server's users table by numeric id; the tests read its password and
     * phone fields.
     */
    private Map<String, Object> user(long id) {
        return server.store().get("users", id);
    }
}
