/*
 * Second step of the selected-delete chain: when the server result is true it deletes local
 * messages through deleteMessages(null), and it emits true downstream in either case.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class DeleteSelectedResultFunction implements Function<Boolean, ObservableSource<Boolean>> {

    public final DeleteSelectedFunction function;

    public DeleteSelectedResultFunction(DeleteSelectedFunction deleteSelectedFunction) {
        this.function = deleteSelectedFunction;
    }

    @Override
    public ObservableSource<Boolean> apply(Boolean b) throws Exception {
        if (b) {
            this.function.fragment.messageManager.deleteMessages(null);
        }
        return Observable.just(true);
    }
}
