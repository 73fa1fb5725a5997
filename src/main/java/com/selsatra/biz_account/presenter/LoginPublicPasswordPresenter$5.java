package com.selsatra.biz_account.presenter;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.Objects;

/**
 * The publicKey argument is never read, and every call throws NullPointerException.
 */
class LoginPublicPasswordPresenter$5 implements Function<String, ObservableSource<String>> {

    public ObservableSource<String> apply(@NonNull String publicKey) throws Exception {
        Objects.requireNonNull(null);
        throw null;
    }

}
