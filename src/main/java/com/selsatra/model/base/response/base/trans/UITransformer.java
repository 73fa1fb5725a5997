/*
 * Runs subscription and upstream work on the io scheduler and delivers every signal on the Android
 * main thread; apply it with compose.
 */
package com.selsatra.model.base.response.base.trans;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 在 io 线程订阅，在主线程接收结果
 */
public class UITransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
