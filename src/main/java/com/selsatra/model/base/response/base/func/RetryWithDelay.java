/*
 * Retry policy for retryWhen. Each upstream error maps to a timer, and the timer's tick makes
 * retryWhen resubscribe after the delay. Once the count passes maxRetries, the error itself is
 * passed on and ends the stream.
 */
package com.selsatra.model.base.response.base.func;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * 供 retryWhen 使用：出错后等待 retryDelayMillis 再重试，最多 maxRetries 次，之后把最后的错误交给下游
 */
public class RetryWithDelay implements Function<Observable<Throwable>, ObservableSource<?>> {

    public final int maxRetries;

    public final int retryDelayMillis;

    /**
     * The count spans every error this instance sees and is never reset. With maxRetries 3, errors
     * 1 to 3 each wait and retry, and error 4 is rethrown.
     */
    public int retryCount;

    public RetryWithDelay(int maxRetries, int retryDelayMillis) {
        this.maxRetries = maxRetries;
        this.retryDelayMillis = retryDelayMillis;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> attempts) {
        return attempts.flatMap(new Function<Throwable, ObservableSource<?>>() {
            @Override
            public ObservableSource<?> apply(Throwable throwable) {
                if (++retryCount <= maxRetries) {
                    return Observable.timer(retryDelayMillis, TimeUnit.MILLISECONDS);
                }
                return Observable.error(throwable);
            }
        });
    }
}
