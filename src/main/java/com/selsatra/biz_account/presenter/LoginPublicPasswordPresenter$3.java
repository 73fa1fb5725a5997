package com.selsatra.biz_account.presenter;

import io.reactivex.functions.Action;

import java.util.Objects;

/**
 * run always ends in NullPointerException, and nothing else happens on completion.
 */
class LoginPublicPasswordPresenter$3 implements Action {

    public void run() throws Exception {
        Objects.requireNonNull(null);
        throw null;
    }

}
