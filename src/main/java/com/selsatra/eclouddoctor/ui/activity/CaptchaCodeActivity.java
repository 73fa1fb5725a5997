/*
 * Drives an SMS verification-code screen. initViews reads the intent extras, shows a masked phone
 * number, starts a 60-second resend countdown and requests a code. A six-digit code found on the
 * clipboard or in an incoming SMS is offered in mCodeTv, and tapping it fills the input boxes.
 * When every box is filled, the code goes to the password presenter with the user name in
 * two-factor mode, or to the phone-code presenter otherwise. Any message or error stops the
 * countdown and re-enables sending. onDestroy disposes both presenters' subscriptions, cancels the
 * timer, removes the clipboard listener and unregisters the SMS receiver.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.SmsMessage;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_account.contract.ILoginPasswordView;
import com.selsatra.biz_account.contract.ILoginPhoneCodeView;
import com.selsatra.biz_account.presenter.version_13.LoginPasswordPresenter13;
import com.selsatra.biz_account.presenter.version_13.LoginPhoneCodePresenter13;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.eclouddoctor.R;
import com.selsatra.model.base.utils.ApiErrorMsgHelper;
import com.selsatra.model_operation.manager.crm.version_13.OIDCManager13;
import com.selsatra.widget_captcha_input_view.VerificationCodeInput;

import io.reactivex.disposables.Disposable;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CaptchaCodeActivity extends BaseActivity implements ILoginPhoneCodeView, ILoginPasswordView {
    public static final int DEFAULT_CODE = 0;

    @BindView(R.id.phone_tv)
    public TextView phoneTv;
    @BindView(R.id.cache_input)
    public VerificationCodeInput verificationCodeInput;
    @BindView(R.id.captcha_send_tv)
    public TextView captchaSendTv;
    @BindView(R.id.code_tv)
    public TextView mCodeTv;

    public LoginPhoneCodePresenter13 phoneCodePresenter;
    public LoginPasswordPresenter13 passwordPresenter;

    public String phone;
    public String userName;
    public boolean twoFactorAuth;
    public boolean firstSend;
    public CountDownTimer countDownTimer;

    public ClipboardManager clipboardManager;
    public ClipboardManager.OnPrimaryClipChangedListener clipChangeListener;
    public SMSReceiver smsReceiver;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_captcha_code;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Chooses which presenter handles a completed code.
        twoFactorAuth = getIntent().getBooleanExtra("TWO_FACTOR_AUTH", false);
        userName = getIntent().getStringExtra("user_name");

        // When true, no code is requested here, the send button is hidden, and the phone is not
        // saved on success.
        firstSend = getIntent().getBooleanExtra("FIRST_SEND", false);

        phone = getIntent().getStringExtra("PHONE");
        if (!StringUtil.isEmpty(phone)) {
            // Masks the middle of the number; for example "13800138000" becomes "138****8000".
            // phone needs at least four characters, or substring throws.
            String before = phone.substring(0, 3);
            String end = phone.substring(phone.length() - 4, phone.length());
            String t = before + "****" + end;
            String s = TextBuilders.concatThreeStrings("我们已向 ", t, " 发送验证码短信");
            SpannableString spannableString = new SpannableString(s);
            // Offset 5 skips the five-character prefix "我们已向 ". End 16 covers the 11 characters of
            // a masked 11-character phone (3 + 4 + 4).
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1C8BE4")), 5, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            phoneTv.setText(spannableString);
        }

        // This listener only fires on user input, which cannot happen until initViews returns, so
        // the presenters assigned below are already set.
        verificationCodeInput.setOnCompleteListener(new VerificationCodeInput.Listener() {
            @Override
            public void onComplete(String code) {
                if (twoFactorAuth) {
                    passwordPresenter.login(userName, code);
                } else {
                    phoneCodePresenter.requestLogin(phone, code);
                }
            }
        });

        // Both presenters share one manager instance.
        OIDCManager13 manager13 = new OIDCManager13();
        phoneCodePresenter = new LoginPhoneCodePresenter13(this, this, manager13);
        passwordPresenter = new LoginPasswordPresenter13(this, this, manager13);

        // Must follow the presenter setup, because it calls phoneCodePresenter.requestPhoneCode.
        onClickCaptchaSend();

        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        clipChangeListener = new ClipboardManager.OnPrimaryClipChangedListener() {
            @Override
            public void onPrimaryClipChanged() {
                // Guards against an empty clipboard before reading item 0.
                if (clipboardManager.hasPrimaryClip() && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                    CharSequence addedText = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                    // non-text clips have no text; match against "null" instead of crashing
                    String addedTextString = String.valueOf(addedText);

                    // Takes the first run of six digits; in "码123456，" it yields "123456", and a
                    // longer run yields only its first six digits.
                    Pattern smsCodePattern = Pattern.compile("(\\d{6})");
                    Matcher matcher = smsCodePattern.matcher(addedTextString);

                    if (matcher.find()) {
                        String code = matcher.group(0);

                        mCodeTv.setVisibility(View.VISIBLE);
                        mCodeTv.setText(code);
                    }
                }
            }
        };
        clipboardManager.addPrimaryClipChangedListener(clipChangeListener);

        IntentFilter intentFilter = new IntentFilter();
        // Listens for incoming SMS broadcasts; SMSReceiver applies the same six-digit search.
        intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
        intentFilter.setPriority(100);

        smsReceiver = new SMSReceiver();
        registerReceiver(smsReceiver, intentFilter);
    }

    @Override
    public void onCodeSent() {
    }

    @Override
    public void showMessage(String msg) {
        // A message ends the pending request, so the countdown stops and the user can resend right
        // away.
        showToast(msg);

        cancelCountDown();
        setSendEnabled(true);

        verificationCodeInput.setEnabled(true);
    }

    @Override
    public void showError(Throwable ex) {
        // Same reset as showMessage, after converting the throwable to readable text.
        String msg = ApiErrorMsgHelper.getMsg(ex);
        showToast(msg);

        cancelCountDown();
        setSendEnabled(true);

        verificationCodeInput.setEnabled(true);
    }

    @Override
    public void showLoading(boolean show) {
        showProgressDialog(show, true, "请求中...");
    }

    @Override
    public void onLoginSuccess() {
        // Keeps the phone as the last login phone only for flows that sent the code from this
        // screen.
        if (!firstSend) {
            AppPrefs.putString("Last_Login_Phone", phone);
        }

        Intent intent = new Intent(this, MainActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity in the task,
        // this one included.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @OnClick
    public void onClickCaptchaSend() {
        // In first-send mode the button is hidden and nothing is requested.
        if (firstSend) {
            captchaSendTv.setVisibility(View.GONE);
            return;
        }

        if (StringUtil.isEmpty(phone)) {
            String emptyTips = getResources().getString(R.string.warn_phone_empty);
            showToast(emptyTips);
            return;
        }

        // Cancels any running timer so only one countdown drives the button.
        if (countDownTimer != null) {
            cancelCountDown();
        }
        // Runs 60 s in 1 s ticks. Each tick keeps sending disabled and shows whole seconds left;
        // 45300 ms shows 45. onFinish restores the send button.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setSendEnabled(false);
                captchaSendTv.setText(getString(R.string.captcha_code_get_again, String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                setSendEnabled(true);
            }
        };
        countDownTimer.start();

        // The request goes out after the countdown starts, so the button is already locked while
        // it is in flight.
        phoneCodePresenter.requestPhoneCode(phone);
    }

    @OnClick
    public void onClickCode() {
        // code must have at least boxCount characters, or substring throws inside the second loop.
        String code = mCodeTv.getText().toString();
        // clear every box, then fill them one digit each
        for (int i = 0; i < verificationCodeInput.boxCount; i++) {
            ((EditText) verificationCodeInput.getChildAt(i)).setText("");
        }
        // Each box gets one character; for "123456" in six boxes, box 0 gets "1" and box 5 gets
        // "6".
        for (int i = 0; i < verificationCodeInput.boxCount; i++) {
            ((EditText) verificationCodeInput.getChildAt(i)).setText(code.substring(i, i + 1));
        }

        // Hides the suggestion once it has been applied.
        mCodeTv.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        // Disposing in-flight requests keeps late callbacks from touching a destroyed screen.
        if (passwordPresenter != null && passwordPresenter.disposable != null) {
            passwordPresenter.disposable.dispose();
        }
        if (phoneCodePresenter != null && phoneCodePresenter.disposable != null) {
            phoneCodePresenter.disposable.dispose();
        }

        cancelCountDown();

        // Both checks are needed, since either could still be null if initViews did not finish.
        if (clipboardManager != null && clipChangeListener != null) {
            clipboardManager.removePrimaryClipChangedListener(clipChangeListener);
        }

        unregisterReceiver(smsReceiver);

        super.onDestroy();
    }

    /**
     * Nulling the field makes repeat calls harmless and lets onClickCaptchaSend see that no timer
     * is running.
     */
    public final void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final void setSendEnabled(boolean enabled) {
        // Enabled shows blue underlined "get code" text. Disabled clears the underline and greys
        // the text, leaving the wording to onTick.
        captchaSendTv.setEnabled(enabled);
        if (enabled)
        {
            captchaSendTv.setTextColor(Color.parseColor("#1C8BE4"));
            captchaSendTv.setText(getString(R.string.captcha_code_get));
            captchaSendTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            captchaSendTv.getPaint().setAntiAlias(true);
        }
        else
        {
            captchaSendTv.getPaint().setFlags(0);
            captchaSendTv.setTextColor(Color.parseColor("#999999"));
        }
    }

    /**
     * An inner class, so it can write to the activity's mCodeTv directly.
     */
    public class SMSReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A long SMS arrives as several PDUs, and their bodies are joined in order below.
            Object[] objects = (Object[]) intent.getExtras().get("pdus");
            SmsMessage[] smsMessage = new SmsMessage[objects.length];

            for (int i = 0; i < smsMessage.length; i++) {
                smsMessage[i] = SmsMessage.createFromPdu((byte[]) objects[i]);
            }

            //拿到信息的发送者
            String address = smsMessage[0].getOriginatingAddress();

            // Starts empty so the first body becomes the whole text.
            String content = "";
            for (SmsMessage message : smsMessage) {
                content = TextBuilders.newBuilderFrom(content).append(message.getMessageBody()).toString();//拼接信息
            }

            // Same six-digit rule as the clipboard listener.
            Pattern smsCodePattern = Pattern.compile("(\\d{6})");
            Matcher matcher = smsCodePattern.matcher(content);
            if (matcher.find()) {
                String code = matcher.group(0);

                mCodeTv.setVisibility(View.VISIBLE);
                mCodeTv.setText(code);
            }
        }
    }
}
