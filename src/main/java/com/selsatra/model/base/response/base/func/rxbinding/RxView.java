package com.selsatra.model.base.response.base.func.rxbinding;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Cancellable;

/**
 * View 点击事件转为 Observable（配合 throttleFirst 防重复点击）
 */
public final class RxView {

    public static final Object CLICK = new Object();

    /**
     * Emits on every click while subscribed. Subscribing replaces the view's click listener, and
     * disposing removes it. Subscribe on the main thread.
     */
    public static Observable<Object> clicks(final View view) {
        return Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(CLICK);
                        }
                    }
                });
                emitter.setCancellable(new Cancellable() {
                    @Override
                    public void cancel() {
                        view.setOnClickListener(null);
                    }
                });
            }
        });
    }
}
