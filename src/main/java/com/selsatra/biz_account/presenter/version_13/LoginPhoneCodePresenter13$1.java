package com.selsatra.biz_account.presenter.version_13;

import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;

/**
 * Every callback, on either branch of onNext, throws NullPointerException at once, and the
 * Disposable is never stored.
 */
class LoginPhoneCodePresenter13$1 implements Observer<Boolean> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        throw null;
    }

    @Override
    public void onNext(@NonNull Boolean aBoolean) {
        if (aBoolean) {
            throw null;
        } else {
            throw null;
        }
    }

    @Override
    public void onError(@NonNull Throwable e) {
        throw null;
    }

    @Override
    public void onComplete() {
        throw null;
    }

}
