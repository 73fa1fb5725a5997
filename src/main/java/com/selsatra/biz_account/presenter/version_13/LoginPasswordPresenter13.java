/*
 * Performs password login through the OIDCManager13 API in one RxJava chain: a client token is
 * obtained, its type and value become the header for reading the RSA public key config item, and
 * the key is passed to loginByPassword with the account and password. Loading is shown before
 * subscribing and hidden on result, error or completion. A true result reports success, false is
 * turned into an HttpRespException, and on completion the account is written to preferences under
 * Last_Login_Name.
 */
package com.selsatra.biz_account.presenter.version_13;

import android.app.Activity;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_account.contract.ILoginPasswordView;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model_operation.manager.crm.version_13.OIDCManager13;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.OIDCTokenResp;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * @类描述：密码登陆
 */

public class LoginPasswordPresenter13 {

    /**
     * Target of all loading, error and success calls made from login.
     */
    public ILoginPasswordView view;

    public OIDCManager13 oidcManager;
    public CommonOperateManager commonOperateManager;

    /**
     * Holds the subscription of the most recent login; a new call overwrites it.
     */
    public Disposable disposable;

    /**
     * Creates its own CommonOperateManager; the OIDCManager13 is injected by the caller.
     */
    public LoginPasswordPresenter13(Activity activity, ILoginPasswordView view, OIDCManager13 oidcManager) {
        this.view = view;

        this.oidcManager = oidcManager;
        commonOperateManager = new CommonOperateManager();
    }

    public void login(final String account, final String password) {
        view.showLoading(true);
        // The client token is fetched first because the public key request must be authorized with
        // it.
        disposable = AppHelpers.applyUiTransform(oidcManager.getClientToken()
                .flatMap(new Function<OIDCTokenResp, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(OIDCTokenResp oidcTokenResp) throws Exception {
                        // Builds the authorization value as token type + " " + access token, for
                        // example "Bearer xyz".
                        StringBuffer accessToken = new StringBuffer();
                        accessToken.append(oidcTokenResp.getToken_type()).append(" ")
                                .append(oidcTokenResp.getAccess_token());
                        return commonOperateManager.getConfigItem(accessToken.toString(),
                                "TransmissionSecurity.RSA.PublicKey");
                    }
                })
                .flatMap(new Function<String, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(String publicKey) throws Exception {
                        // Forwards account and password as given, together with the key returned
                        // by the config request.
                        return oidcManager.loginByPassword(account, password, publicKey);
                    }
                }))
                .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                view.showLoading(false);
                if (aBoolean) {
                    view.onLoginSuccess();
                } else {
                    // Maps a false login result to an HttpRespException with code -1 and the text
                    // "登录失败".
                    view.showError(new HttpRespException(-1, "登录失败"));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Errors from any of the three requests end here; loading is cleared and the
                // throwable goes to the view unchanged.
                view.showLoading(false);
                view.showError(throwable);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                view.showLoading(false);

                // Runs only when the chain completes, which RxJava skips after an error; a false
                // result still completes, so the name is saved then too.
                AppPrefs.putString("Last_Login_Name", account);
            }
        });
    }

}
