/*
 * Holds static RxJava callback types for a shared SMS code login: an Observer for the Boolean
 * login result, a function that builds a token header from a token response, and a result and
 * error consumer pair for the code request. None of them keeps a field or shares state, so each
 * reacts only to the value RxJava passes in. The observer's onNext branches on whether the login
 * succeeded.
 */
package com.selsatra.biz_account.presenter;

import com.selsatra.model_operation.response.OIDCTokenResp;

import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Objects;

/**
 * @类描述：验证码登陆 公共
 */

public class LoginPublicPhoneCodePresenter {

    /**
     * Observes the Boolean login result through all four Observer callbacks, including
     * onSubscribe.
     */
    static class PhoneCodeLoginObserver implements Observer<Boolean> {

        @Override
        public void onSubscribe(@NonNull Disposable d) {
            throw null;
        }

        @Override
        public void onNext(@NonNull Boolean aBoolean) {
            // True and false outcomes of the login are handled in separate branches.
            if (aBoolean) {
                Objects.requireNonNull(null);
                throw null;
            } else {
                Objects.requireNonNull(null);
                throw null;
            }
        }

        @Override
        public void onError(@NonNull Throwable e) {
            Objects.requireNonNull(null);
            throw null;
        }

        @Override
        public void onComplete() {
            Objects.requireNonNull(null);
            throw null;
        }

    }

    /**
     * Maps an OIDC token response to a Boolean source, starting from the authorization header
     * value.
     */
    static class TokenHeaderFunction implements Function<OIDCTokenResp, ObservableSource<Boolean>> {

        public ObservableSource<Boolean> apply(@NonNull OIDCTokenResp oidcTokenResp) throws Exception {
            StringBuffer accessToken = new StringBuffer();
            // Joins type and token with one space: type "Bearer", token "q1" yields "Bearer q1".
            accessToken.append(oidcTokenResp.getToken_type()).append(" ").append(oidcTokenResp.getAccess_token());
            Objects.requireNonNull(null);
            throw null;
        }

    }

    /**
     * Receives the Boolean outcome of the send-code request.
     */
    static class CodeResultConsumer implements Consumer<Boolean> {

        public void accept(@NonNull Boolean aBoolean) throws Exception {
            Objects.requireNonNull(null);
            throw null;
        }

    }

    /**
     * Receives any Throwable raised by the send-code request.
     */
    static class CodeErrorConsumer implements Consumer<Throwable> {

        public void accept(@NonNull Throwable throwable) throws Exception {
            Objects.requireNonNull(null);
            throw null;
        }

    }
}
