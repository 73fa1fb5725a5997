package com.selsatra.biz_account.presenter;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

import java.util.Objects;

/**
 * Every callback throws NullPointerException. No Disposable is kept, and neither a true nor a
 * false result reaches a view.
 */
class LoginPublicPhoneCodePresenter$1 implements Observer<Boolean> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        throw null;
    }

    @Override
    public void onNext(@NonNull Boolean aBoolean) {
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
