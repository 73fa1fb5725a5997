/*
 * Runs a password login as one RxJava chain that fetches an OIDC token, uses it to read the RSA
 * public key config item, then logs in with the account, password and that key. Every outcome goes
 * to the ILoginPasswordView. Loading is switched on before the chain and off in each terminal
 * callback. A false result becomes an error, and a completed chain records the account name in
 * preferences.
 */
package com.selsatra.biz_account.presenter;

import android.app.Activity;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_account.contract.ILoginPasswordView;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model_operation.manager.crm.OIDCManager;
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

public class LoginPasswordPresenter {

    /**
     * Receives loading, error and success callbacks; must be non-null before login is called.
     */
    public ILoginPasswordView view;

    public OIDCManager oidcManager;
    public CommonOperateManager commonOperateManager;

    /**
     * Set by each login call to that chain's subscription, replacing any earlier one; disposing it
     * stops further view callbacks.
     */
    public Disposable disposable;

    /**
     * The OIDC manager comes from the caller, while the config manager is created here.
     */
    public LoginPasswordPresenter(Activity activity, ILoginPasswordView view, OIDCManager oidcManager) {
        this.view = view;

        this.oidcManager = oidcManager;
        commonOperateManager = new CommonOperateManager();
    }

    public void login(final String account, final String password) {
        view.showLoading(true);
        // Steps must run in this order: the config request needs the token's authorization header,
        // and the login needs the key that request returns.
        disposable = AppHelpers.applyUiTransform(oidcManager.fetchOidcToken()
                .flatMap(new Function<OIDCTokenResp, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(OIDCTokenResp oidcTokenResp) throws Exception {
                        // Header value is token type, a space, then access token; type "Bearer"
                        // with token "abc" gives "Bearer abc".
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
                        // The fetched public key is handed over together with the raw account and
                        // password; any use of the key happens inside loginWithPassword.
                        return oidcManager.loginWithPassword(account, password, publicKey);
                    }
                }))
                .subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                view.showLoading(false);
                if (aBoolean) {
                    view.onLoginSuccess();
                } else {
                    // A false result carries no exception of its own, so one is built with code -1
                    // for the view.
                    view.showError(new HttpRespException(-1, "登录失败"));
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // RxJava never calls onComplete after onError, so a failed chain neither hides
                // loading there nor saves the login name.
                view.showLoading(false);
                view.showError(throwable);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                view.showLoading(false);

                // onComplete follows onNext whatever the Boolean was, so the name is stored even
                // after a false result.
                AppPrefs.putString("Last_Login_Name", account);
            }
        });
    }

}
