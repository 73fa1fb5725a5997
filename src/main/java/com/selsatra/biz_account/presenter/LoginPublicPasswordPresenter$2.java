package com.selsatra.biz_account.presenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.Objects;

/**
 * Every call throws NullPointerException before the received Throwable is used.
 */
class LoginPublicPasswordPresenter$2 implements Consumer<Throwable> {

    public void accept(@NonNull Throwable throwable) throws Exception {
        Objects.requireNonNull(null);
        throw null;
    }

}
