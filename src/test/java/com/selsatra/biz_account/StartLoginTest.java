/*
 * Tests of the way from a fresh start to the main screen, run against the test server: the
 * first-start privacy dialog, the policy page, choosing a cloud, password login and SMS-code
 * login. phoneForm switches LoginFragment to the code form. captchaFor fills in the phone,
 * finishes the slider dialog and launches CaptchaCodeActivity, then waits until the server's sms
 * table holds one more text for that phone; tests then read the code with server.smsCodeFor.
 * Results are checked through started intents, toasts and AppPrefs keys such as the access token,
 * the user info and the last login name or phone.
 */
package com.selsatra.biz_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.biz_account.presenter.version_13.LoginPasswordPresenter13;
import com.selsatra.biz_browse_web.PrivacyPolicyWebActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.activity.CaptchaCodeActivity;
import com.selsatra.eclouddoctor.ui.activity.CloudManagerActivity;
import com.selsatra.eclouddoctor.ui.activity.LoginActivity;
import com.selsatra.eclouddoctor.ui.activity.MainActivity;
import com.selsatra.eclouddoctor.ui.activity.SplashActivity;
import com.selsatra.eclouddoctor.ui.dialog.PrivacyPolicyDialog;
import com.selsatra.eclouddoctor.ui.dialog.SimpleSliderCaptchaDialog;
import com.selsatra.eclouddoctor.ui.fragment.LoginFragment;
import com.selsatra.eclouddoctor.ui.fragment.LoginPasswordFragment;
import com.selsatra.eclouddoctor.ui.fragment.LoginPhoneCodeFragment;
import com.selsatra.widget_captcha_input_view.VerificationCodeInput;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** First start, the privacy policy, choosing the cloud, logging in by password and by SMS code. */
public class StartLoginTest extends AccountTestSupport {

    @Test
    public void firstStartAgreeThenLogInByPasswordReachesMain() {
        SplashActivity splash = launch(SplashActivity.class, null);
        // With empty prefs the splash screen shows the privacy dialog; agreeing leads on to the
        // login screen.
        click(inDialog(privacyDialog(splash), R.id.ok_tv));
        LoginActivity login = next(splash, LoginActivity.class);

        LoginFragment main = login.loginFragment;
        LoginPasswordFragment form = main.passwordFragment;
        type(form.userNameEdt, "wangsq");
        type(form.passwordEdt, PASSWORD);
        // The consent box must be ticked, because without it the form refuses to log in, as
        // passwordLoginRules shows.
        click(main.privacyPolicyChkImg);
        click(form.loginTv);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        started(login, MainActivity.class);
        // The access token is stored as a complete header value with its "Bearer " prefix.
        assertTrue(AppPrefs.getString("USER_OIDC_AUTH_TKEN").startsWith("Bearer "));
        String user = AppPrefs.getString("AUTH_USER_INFO");
        // The stored user info joins two replies: the name from the user info and the officeList
        // array from the user detail.
        assertTrue(user.contains("王申请") && user.contains("\"officeList\":[{"));   // user info + user detail
        assertEquals("wangsq", AppPrefs.getString("Last_Login_Name"));
    }

    @Test
    public void cancellingTheFirstStartDialogClosesTheApp() {
        SplashActivity splash = launch(SplashActivity.class, null);
        click(inDialog(privacyDialog(splash), R.id.cancel_tv));
        assertTrue(splash.isFinishing());
        // Cancelling finishes the splash screen without starting any other screen.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void readThePolicyFromTheFirstStartDialog() {
        SplashActivity splash = launch(SplashActivity.class, null);
        click(inDialog(privacyDialog(splash), R.id.policy_tv));
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        PrivacyPolicyWebActivity web = next(splash, PrivacyPolicyWebActivity.class);
        // The page's html field holds the loaded policy text, and the test checks that it contains
        // the policy heading.
        assertTrue(web.html.contains("隐私政策"));
    }

    @Test
    public void readThePolicyFromTheLoginScreen() {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login.loginFragment.privacyPolityTv);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        PrivacyPolicyWebActivity web = next(login, PrivacyPolicyWebActivity.class);
        assertTrue(web.html.contains("隐私政策"));
    }

    @Test
    public void chooseTheHospitalCloud() {
        LoginActivity login = launch(LoginActivity.class, null);
        LoginFragment main = login.loginFragment;
        click(main.settingTv);
        Intent open = started(login, CloudManagerActivity.class);
        CloudManagerActivity clouds = launch(CloudManagerActivity.class, open);
        RecyclerView list = clouds.recyclerView;
        // The cloud list arrives from the server asynchronously, so the test waits for the
        // expected count of entries.
        waitFor(() -> clouds.adapter.getItemCount() == 2);   // the stopped cloud is not offered

        click(holder(list, 1).itemView);                       // no document address: refused
        assertEquals("云朵地址缺失，请联系运营管理员处理", toast());
        assertFalse(clouds.isFinishing());

        click(holder(list, 0).itemView);
        assertTrue(clouds.isFinishing());
        // The cloud screen saves its choice to AppPrefs and sets RESULT_OK before it finishes.
        assertEquals(Activity.RESULT_OK, shadowOf(clouds).getResultCode());
        assertEquals("示例医联体云", AppPrefs.getString("PRIVATE_CLOUD_NAME"));
        // The document address saved is the portal's base URL with "doc/" appended.
        assertEquals(server.baseUrl("portal.example") + "doc/", AppPrefs.getString("API_DOCUMENT_ADDRESS"));
        // The cloud screen was launched separately, so its result is handed to the login screen
        // with receiveResult; the label then shows the chosen cloud's name.
        shadowOf(login).receiveResult(open, Activity.RESULT_OK, shadowOf(clouds).getResultIntent());
        assertEquals("示例医联体云", main.settingTv.getText().toString());
    }

    /** A cloud refused for a missing address leaves the chosen cloud as it was. */
    @Test
    public void aRefusedCloudKeepsTheChosenOne() {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login.loginFragment.settingTv);
        CloudManagerActivity clouds = launch(CloudManagerActivity.class, started(login, CloudManagerActivity.class));
        waitFor(() -> clouds.adapter.getItemCount() == 2);
        click(holder(clouds.recyclerView, 1).itemView);         // no document address: refused
        // "demo" is the cloud name that prefs hold before any choice, and the refused entry leaves
        // it in place.
        assertEquals("demo", AppPrefs.getString("PRIVATE_CLOUD_NAME"));
    }

    /** What the password form refuses before and after asking the server. */
    @Test
    public void passwordLoginRules() {
        LoginActivity login = launch(LoginActivity.class, null);
        LoginFragment main = login.loginFragment;
        LoginPasswordFragment form = main.passwordFragment;
        // The login button is disabled while the fields are empty.
        assertFalse("login button off while fields are empty", form.loginTv.isEnabled());
        type(form.userNameEdt, "wangsq");
        type(form.passwordEdt, PASSWORD);
        click(form.loginTv);
        // With both fields filled but consent not given, the form refuses locally.
        assertEquals("请勾选隐私政策协议", toast());

        click(main.privacyPolicyChkImg);
        // Ticking the box also stores the consent flag in AppPrefs.
        assertTrue(AppPrefs.getBoolean("IS_READ_PRIVACY_POLICY", false));
        type(form.passwordEdt, "");
        // The keyboard's done action on the password field submits the form as well and runs the
        // same local checks; settle runs the pending work before the toast is read.
        form.passwordEdt.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        assertEquals(login.getString(R.string.warn_password_empty), toast());
        type(form.userNameEdt, "");
        type(form.passwordEdt, PASSWORD);
        form.passwordEdt.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        assertEquals(login.getString(R.string.warn_username_empty), toast());

        type(form.userNameEdt, "wangsq");
        type(form.passwordEdt, "Wrong@1234");
        click(form.loginTv);
        waitForToast("用户名或密码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
        // A failed login stores no refresh token.
        assertEquals("", AppPrefs.getString("USER_OIDC_REFRESH_AUTH_TKEN"));

        String[] sent = new String[1];
        // The presenter is replaced by one that only records the password it receives, so this
        // last submit never reaches the server.
        form.presenter = new LoginPasswordPresenter13(login, form, null) {
            @Override
            public void login(String account, String password) {
                sent[0] = password;
            }
        };
        // Only the account is retyped; the password field still holds the wrong password typed
        // above, and that value is what sent[0] must hold.
        type(form.userNameEdt, "13900000000");
        click(form.loginTv);
        assertEquals("the preset account logs in with the password typed", "Wrong@1234", sent[0]);
    }

    @Test
    public void logInByPhoneAndSmsCode() {
        CaptchaCodeActivity captcha = captchaFor("13800000002");
        String code = server.smsCodeFor("13800000002");
        assertNotNull("the stand-in recorded the code it sent", code);
        // the code arrives as a text message that the user copies; the page offers it, one tap fills it in
        ClipboardManager clipboard = (ClipboardManager) captcha.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard text puts the code inside a longer message; the page must pick out the
        // digits alone.
        clipboard.setPrimaryClip(ClipData.newPlainText("sms", "您的登录验证码为" + code + "，5分钟内有效。"));
        settle();
        // settle lets the page react to the new clip before its code view is checked.
        assertEquals(code, captcha.mCodeTv.getText().toString());
        // Tapping the offered code fills it in and submits it with no further step.
        click(captcha.mCodeTv);
        waitFor(() -> shadowOf(captcha).peekNextStartedActivity() != null);
        started(captcha, MainActivity.class);
        // A code login remembers the phone, just as password login remembers the name.
        assertEquals("13800000002", AppPrefs.getString("Last_Login_Phone"));
        assertTrue(AppPrefs.getString("AUTH_USER_INFO").contains("赵审核"));
    }

    /** A code other than the one sent is refused; a phone number of the wrong form never reaches the slider. */
    @Test
    public void smsCodeRules() {
        LoginActivity login = launch(LoginActivity.class, null);
        LoginPhoneCodeFragment form = phoneForm(login);
        click(login.loginFragment.privacyPolicyChkImg);
        // Seven digits is not a valid phone number, so the form refuses it locally and the slider
        // is never shown.
        type(form.phoneEdt, "1380000");
        click(form.loginTv);
        assertEquals("请正确输入手机号", toast());

        CaptchaCodeActivity captcha = captchaFor("13800000003");
        String sent = server.smsCodeFor("13800000003");
        // The same trick as in the forget-password test: the wrong code differs from the sent one
        // in every digit.
        String wrong = sent.equals("000000") ? "111111" : "000000";
        VerificationCodeInput boxes = captcha.verificationCodeInput;
        // Each box takes one character of the six-character wrong code, so this loop relies on
        // boxCount being at most six. No submit button is tapped, because filling the boxes is
        // enough to send the code.
        for (int i = 0; i < boxes.boxCount; i++) {
            ((EditText) boxes.getChildAt(i)).setText(wrong.substring(i, i + 1));
        }
        waitForToast("验证码错误或已过期");
        assertNull(shadowOf(captcha).getNextStartedActivity());
        // A refused code leaves no refresh token stored.
        assertEquals("", AppPrefs.getString("USER_OIDC_REFRESH_AUTH_TKEN"));
    }

    /** The login screen rebuilt in code mode (e.g. a rotation) opens on the password form. */
    @Test
    public void loginScreenRebuiltInCodeModeShowsThePasswordForm() {
        // An ActivityController is built directly so that recreate can be called; the finally
        // block tears it down even when an assertion fails.
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        try {
            settle();
            phoneForm(controller.get());
            // recreate builds a new LoginActivity instance, so the assertion reads it again
            // through controller.get().
            controller.recreate();
            settle();
            assertTrue(controller.get().loginFragment.passwordFragment.isVisible());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /** Login screen, code login, consent, phone, slider to the end: the code page, which has asked for a code. */
    private CaptchaCodeActivity captchaFor(String phone) {
        LoginActivity login = launch(LoginActivity.class, null);
        LoginPhoneCodeFragment form = phoneForm(login);
        // A click toggles the box, so it is clicked only when it is not already selected.
        if (!login.loginFragment.privacyPolicyChkImg.isSelected()) {
            click(login.loginFragment.privacyPolicyChkImg);
        }
        type(form.phoneEdt, phone);
        click(form.loginTv);
        SimpleSliderCaptchaDialog slider = null;
        // The slider is a child fragment of LoginFragment, found by type in that fragment's
        // manager; if several match, the last one wins.
        for (Fragment f : login.loginFragment.getChildFragmentManager().getFragments()) {
            if (f instanceof SimpleSliderCaptchaDialog) {
                slider = (SimpleSliderCaptchaDialog) f;
            }
        }
        assertNotNull("slider shown", slider);
        // Dragging the seek bar to its maximum completes the slider, and settle runs the work that
        // starts the code page.
        slider.mSeekBar.setProgress(slider.mSeekBar.getMax());
        settle();
        Intent open = started(login, CaptchaCodeActivity.class);
        assertEquals(phone, open.getStringExtra("PHONE"));
        // The count is taken before the code page launches, so the wait below needs a text sent by
        // this page, not one left by an earlier login with the same phone.
        int sent = smsSent(phone);
        CaptchaCodeActivity captcha = launch(CaptchaCodeActivity.class, open);
        waitFor(() -> smsSent(phone) > sent);
        return captcha;
    }

    private LoginPhoneCodeFragment phoneForm(LoginActivity login) {
        // Tapping the switch shows the code form; the visibility assertion makes a caller fail
        // here if the switch did not happen.
        click(login.loginFragment.loginMethodTv);
        LoginPhoneCodeFragment form = login.loginFragment.phoneCodeFragment;
        assertTrue(form.isVisible());
        return form;
    }

    /** How many texts the stand-in's SMS gateway has sent to the phone (other tests may have sent some). */
    private int smsSent(String phone) {
        // Counts the rows of the sms table whose phone field, turned into a string, equals the
        // given phone; String.valueOf turns a missing field into "null", so such rows are not
        // counted.
        return server.store().where("sms", r -> phone.equals(String.valueOf(r.get("phone")))).size();
    }

    private static PrivacyPolicyDialog privacyDialog(SplashActivity splash) {
        // The dialog fragment is found by its tag. Its dialog must be showing before inDialog
        // reads views from it.
        PrivacyPolicyDialog dialog = (PrivacyPolicyDialog) splash.getSupportFragmentManager().findFragmentByTag("privacy_policy_dialog");
        assertNotNull("privacy dialog shown", dialog);
        assertTrue(dialog.getDialog().isShowing());
        return dialog;
    }
}
