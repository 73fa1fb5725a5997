package com.selsatra.biz_account.presenter;

import com.selsatra.common.storage.AppPrefs;

import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.Objects;

class LoginPublicPasswordPresenter$4 implements Function<String, ObservableSource<String>> {

    public ObservableSource<String> apply(@NonNull String s) throws Exception {
        // The stored value is read and discarded. The method then always throws
        // NullPointerException.
        AppPrefs.getString("USER_ENCRYPTION_PASSWORD");
        Objects.requireNonNull(null);
        throw null;
    }

}
