/*
 * Drives SMS code login in two steps that share one view and one disposable field.
 * requestPhoneCode asks the auth service to send a code to the phone number, then reports success
 * or a message. requestLogin passes the phone number and code to OIDCManager13.loginBySmac and
 * reports success or an error. Each step shows loading at the start, hides it on error or
 * completion, and stores its subscription when it subscribes, so a later call replaces the stored
 * disposable of an earlier one. Two nested helper types follow.
 */
package com.selsatra.biz_account.presenter.version_13;

import android.app.Activity;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_account.R;
import com.selsatra.biz_account.contract.ILoginPhoneCodeView;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model.base.response.base.ApiResult;
import com.selsatra.model.base.utils.ApiErrorMsgHelper;
import com.selsatra.model_operation.IOIDCHttpService;
import com.selsatra.model_operation.manager.crm.version_13.OIDCManager13;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.OIDCTokenResp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.Objects;

/**
 * @类描述：验证码登陆
 */

public class LoginPhoneCodePresenter13 {

    /**
     * Used to resolve the string resource shown when no code could be sent.
     */
    public Activity activity;
    public ILoginPhoneCodeView view;

    public OIDCManager13 oidcManager;

    /**
     * Assigned in onSubscribe by both requestPhoneCode and requestLogin, so it always refers to
     * whichever subscribed last.
     */
    public Disposable disposable;

    public LoginPhoneCodePresenter13(Activity activity, ILoginPhoneCodeView view, OIDCManager13 oidcManager) {
        this.activity = activity;
        this.view = view;
        this.oidcManager = oidcManager;
        new CommonOperateManager();
    }

    /**
     * Loading is switched on here but hidden only in onError or onComplete, not in onNext.
     */
    public void requestPhoneCode(final String phone) {
        view.showLoading(true);

        // Throws NullPointerException before any request is made when the manager's source is
        // null.
        Objects.requireNonNull(oidcManager.source);
        // The send-code request goes through a newly created auth service, not through the OIDC
        // manager.
        Observable<ApiResult> oidc = IOIDCHttpService.Factory.createAuthService().sendVerifyCode(phone);
        // applyErrorTrans turns the ApiResult stream into the Boolean stream observed below, using
        // the given text as the failure message for getting the SMS code.
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("获取登录短信验证码失败", oidc)).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                disposable = d;
            }

            @Override
            public void onNext(@NonNull Boolean aBoolean) {
                // True means the code was sent; false shows the localized message for a failed
                // code request instead of an error.
                if (aBoolean) {
                    view.onCodeSent();
                } else {
                    view.showMessage(activity.getString(R.string.act_request_error_get_verify_code));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Unlike requestLogin, failures are shown as text via ApiErrorMsgHelper rather
                // than passed to showError.
                view.showMessage(ApiErrorMsgHelper.getMsg(e));
                view.showLoading(false);
            }

            @Override
            public void onComplete() {
                view.showLoading(false);
            }
        });
    }

    /**
     * May be called without requestPhoneCode in the same presenter; the code is forwarded exactly
     * as entered.
     */
    public void requestLogin(final String phone, String code) {
        view.showLoading(true);
        // The manager both verifies the code and logs in, emitting whether the login succeeded.
        Observable<Boolean> oidc = oidcManager.loginBySmac(phone, code);
        AppHelpers.applyUiTransform(oidc).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Overwrites any disposable stored by an earlier requestPhoneCode or requestLogin
                // call.
                disposable = d;
            }

            @Override
            public void onNext(@NonNull Boolean aBoolean) {
                view.showLoading(false);
                if (aBoolean) {
                    view.onLoginSuccess();
                } else {
                    // A false result is turned into an HttpRespException with code -1 so the view
                    // can use one error path.
                    view.showError(new HttpRespException(-1, "登录失败"));
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Loading is cleared before the error is shown; onComplete will not follow.
                view.showLoading(false);

                view.showError(e);
            }

            @Override
            public void onComplete() {
                // Also runs after a successful onNext, so loading may be hidden twice, which
                // leaves it hidden.
                view.showLoading(false);
            }
        });
    }

    static class PhoneCodeLoginObserver implements Observer<Boolean> {

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            throw null;
        }

        @Override
        public void onNext(@NonNull Boolean aBoolean) {
            if (aBoolean) {
                throw null;
            } else {
                throw null;
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            throw null;
        }

        @Override
        public void onComplete() {
            throw null;
        }

    }

    static class TokenHeaderFunction implements Function<OIDCTokenResp, ObservableSource<Boolean>> {

        public ObservableSource<Boolean> apply(@NonNull OIDCTokenResp oidcTokenResp) throws Exception {
            StringBuffer accessToken = new StringBuffer();
            // Concatenates token type, a space and access token, e.g. "Bearer" and "t1" give
            // "Bearer t1".
            accessToken.append(oidcTokenResp.getToken_type()).append(" ").append(oidcTokenResp.getAccess_token());
            throw null;
        }

    }
}
