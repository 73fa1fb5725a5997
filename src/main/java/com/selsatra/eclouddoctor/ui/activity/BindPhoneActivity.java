/*
 * Sends an SMS code to a new phone number, then submits the number with the code to bind it.
 * initViews shows the phone from the stored user info JSON and wires the two buttons. Sending
 * disables its button: on success a 60-second countdown enables it again at the end, and on
 * failure it is enabled at once. A successful bind writes the new number back into the stored JSON
 * and closes the screen. onDestroy stops the timer and disposes both requests so no callback
 * touches the views afterwards.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager2.adapter.AppHelpers;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.eclouddoctor.R;
import com.selsatra.model.base.utils.ApiErrorMsgHelper;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机绑定: binds a phone number to the account, or changes the bound one. An SMS code goes to the
 * new number (POST users/sms/verify/code); the number and code are then submitted (PUT
 * users/phone). Reached from SettingActivity only when the server allows changing the phone.
 */
public class BindPhoneActivity extends BaseActivity {

    public TextView currentPhoneTv;
    public EditText phoneEdt;
    public EditText verificationCodeEdt;
    public TextView sendCodeTv;

    public CommonOperateManager operateManager;
    /**
     * At most one timer runs, because startCountDown cancels the old one first.
     */
    public CountDownTimer countDownTimer;
    public Disposable disposable;
    /**
     * Kept apart from the bind request so that both can be disposed on destroy.
     */
    private Disposable sendCodeDisposable;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle(getString(R.string.bind_phone_title));
        operateManager = new CommonOperateManager();

        currentPhoneTv = findViewById(R.id.bind_phone_current_tv);
        phoneEdt = findViewById(R.id.phone_edt);
        verificationCodeEdt = findViewById(R.id.verification_code_edt);
        sendCodeTv = findViewById(R.id.send_code_tv);

        AuthUserInfoResp userInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        String currentPhone = userInfoResp == null ? null : userInfoResp.getPhone_number();
        // A null user info and an empty number both show the "none" text.
        if (StringUtil.isEmpty(currentPhone)) {
            currentPhoneTv.setText(R.string.bind_phone_none);
        } else {
            currentPhoneTv.setText(getString(R.string.bind_phone_current, currentPhone));
        }

        sendCodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickSendCode();
            }
        });
        findViewById(R.id.bind_phone_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBind();
            }
        });
    }

    public void onClickSendCode() {
        final String phone = phoneEdt.getText().toString().trim();
        // Empty input gets its own toast before the format check.
        if (StringUtil.isEmpty(phone)) {
            showToast(getString(R.string.warn_phone_empty));
            return;
        }
        if (!StringUtil.isMobile(phone)) {
            showToast(getString(R.string.bind_phone_invalid));
            return;
        }
        // Disabled before the request so a second tap cannot send another code while one is
        // pending. Only the failure paths or the end of the countdown enable it again.
        sendCodeTv.setEnabled(false);
        Map<String, String> req = new HashMap<>();
        req.put("phone_number", phone);
        sendCodeDisposable = AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("发送短信验证码失败", operateManager.source.service.sendSmsVerifyCode(req)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean sent) throws Exception {
                        // The server may answer false without an error; that is handled like a
                        // failure, and the button comes back at once.
                        if (sent) {
                            startCountDown();
                        } else {
                            sendCodeTv.setEnabled(true);
                            showToast(getString(R.string.act_request_error_get_verify_code));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        sendCodeTv.setEnabled(true);
                        showToast(ApiErrorMsgHelper.getMsg(throwable));
                    }
                });
    }

    public void onClickBind() {
        final String phone = phoneEdt.getText().toString().trim();
        // There is no separate empty check here; the number goes straight to isMobile.
        if (!StringUtil.isMobile(phone)) {
            showToast(getString(R.string.bind_phone_invalid));
            return;
        }
        String code = verificationCodeEdt.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            showToast(getString(R.string.warn_code_empty));
            return;
        }
        // Closed in both callbacks. On success the screen finishes; on a false answer or an error
        // it stays open with the input kept.
        showProgressDialog(true, true);
        Map<String, String> req = new HashMap<>();
        req.put("phone_number", phone);
        req.put("code", code);
        disposable = AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("绑定手机失败", operateManager.source.service.updatePhone(req)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean bound) throws Exception {
                        showProgressDialog(false, true);
                        if (bound) {
                            // Stored before finishing, using the number the user typed rather than
                            // one returned by the server.
                            storePhone(phone);
                            showToast(getString(R.string.bind_phone_success));
                            finish();
                        } else {
                            showToast(getString(R.string.bind_phone_failed));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showProgressDialog(false, true);
                        showToast(ApiErrorMsgHelper.getMsg(throwable));
                    }
                });
    }

    /** Keeps the stored user info in step, so screens that show or pre-fill the phone see the new one. */
    public static void storePhone(String phone) {
        String json = AppPrefs.getString("AUTH_USER_INFO");
        // With nothing stored there is nothing to update, and no new user info is created.
        if (StringUtil.isEmpty(json)) {
            return;
        }
        Gson gson = new Gson();
        // Parsed as a generic JsonObject so every other stored property is written back as read,
        // with only phone_number added or replaced.
        JsonObject userInfo = gson.fromJson(json, JsonObject.class);
        if (userInfo != null) {
            userInfo.addProperty("phone_number", phone);
            AppPrefs.putString("AUTH_USER_INFO", gson.toJson(userInfo));
        }
    }

    public void startCountDown() {
        cancelCountDown();
        // Runs 60 s in 1 s steps, and the label shows whole seconds left, e.g. 42,300 ms shows 42
        // because integer division drops the rest.
        countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeTv.setText(getString(R.string.captcha_code_get_again, String.valueOf(millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                // Sending becomes possible again only when the countdown ends, about 60 s after a
                // successful send.
                sendCodeTv.setEnabled(true);
                sendCodeTv.setText(R.string.captcha_code_get);
            }
        }.start();
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Cleared so a later cancel call skips it.
            countDownTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelled first so onTick and onFinish no longer change the label after destroy.
        cancelCountDown();
        if (disposable != null) {
            disposable.dispose();
        }
        if (sendCodeDisposable != null) {
            sendCodeDisposable.dispose();
        }
        super.onDestroy();
    }
}
