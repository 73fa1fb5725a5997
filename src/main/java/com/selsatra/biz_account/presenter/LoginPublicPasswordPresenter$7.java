package com.selsatra.biz_account.presenter;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.util.Objects;

/**
 * Every call throws NullPointerException, and the Boolean result is never inspected.
 */
class LoginPublicPasswordPresenter$7 implements Consumer<Boolean> {

    public void accept(@NonNull Boolean aBoolean) throws Exception {
        Objects.requireNonNull(null);
        throw null;
    }

}
