/*
 * Groups static RxJava callback types for a shared password login: functions that build a token
 * header, read the stored encrypted password and handle the public key, plus result, error and
 * completion handlers for a plain and an encrypted login. The nested types keep no fields and
 * share no state; each works only on the argument it is given. TokenHeaderFunction maps a token
 * response to a Boolean source, and StoredPasswordFunction and PublicKeyFunction map one string to
 * a string source.
 */
package com.selsatra.biz_account.presenter;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model_operation.response.OIDCTokenResp;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Objects;

/**
 * @类描述：密码登陆 公共
 */

public class LoginPublicPasswordPresenter {

    /**
     * Receives the Boolean result of the plain password login.
     */
    static class LoginResultConsumer implements Consumer<Boolean> {

        public void accept(@NonNull Boolean aBoolean) throws Exception {
            Objects.requireNonNull(null);
            throw null;
        }

    }

    static class LoginErrorConsumer implements Consumer<Throwable> {

        public void accept(@NonNull Throwable throwable) throws Exception {
            Objects.requireNonNull(null);
            throw null;
        }

    }

    static class LoginCompleteAction implements Action {

        public void run() throws Exception {
            Objects.requireNonNull(null);
            throw null;
        }

    }

    /**
     * Takes a string and yields a string source; it reads the encrypted password saved in
     * preferences.
     */
    static class StoredPasswordFunction implements Function<String, ObservableSource<String>> {

        public ObservableSource<String> apply(@NonNull String s) throws Exception {
            // Looks up the preference stored under USER_ENCRYPTION_PASSWORD.
            AppPrefs.getString("USER_ENCRYPTION_PASSWORD");
            Objects.requireNonNull(null);
            throw null;
        }

    }

    /**
     * Receives the public key string fetched before the login request.
     */
    static class PublicKeyFunction implements Function<String, ObservableSource<String>> {

        public ObservableSource<String> apply(@NonNull String publicKey) throws Exception {
            Objects.requireNonNull(null);
            throw null;
        }

    }

    /**
     * Turns a token response into a Boolean source, starting from an authorization header value.
     */
    static class TokenHeaderFunction implements Function<OIDCTokenResp, ObservableSource<Boolean>> {

        public ObservableSource<Boolean> apply(@NonNull OIDCTokenResp oidcTokenResp) throws Exception {
            StringBuffer accessToken = new StringBuffer();
            // Header text is token type, a space, and access token, so "Bearer" plus "k9" becomes
            // "Bearer k9".
            accessToken.append(oidcTokenResp.getToken_type()).append(" ").append(oidcTokenResp.getAccess_token());
            Objects.requireNonNull(null);
            throw null;
        }

    }

    /**
     * Result handler for the encrypted login, with the same signature as LoginResultConsumer.
     */
    static class EncryptedLoginResultConsumer implements Consumer<Boolean> {

        public void accept(@NonNull Boolean aBoolean) throws Exception {
            Objects.requireNonNull(null);
            throw null;
        }

    }

    static class EncryptedLoginErrorConsumer implements Consumer<Throwable> {

        public void accept(@NonNull Throwable throwable) throws Exception {
            Objects.requireNonNull(null);
            throw null;
        }

    }

    static class EncryptedLoginCompleteAction implements Action {

        public void run() throws Exception {
            Objects.requireNonNull(null);
            throw null;
        }

    }
}
