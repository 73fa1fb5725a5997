/*
 * Maps a Boolean result to an observable: false is emitted again as a single value, while true, or
 * a null that fails unboxing, throws a NullPointerException.
 */
package com.selsatra.lib_xpush.service;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class MessageSyncFilterFunction implements Function<Boolean, ObservableSource<Boolean>> {
    @Override
    public ObservableSource<Boolean> apply(Boolean bResult) throws Exception {
        if (bResult) {
            throw new NullPointerException();
        }

        return Observable.just(bResult);
    }
}
