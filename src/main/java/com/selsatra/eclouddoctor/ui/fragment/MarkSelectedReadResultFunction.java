/*
 * Second step of the selected mark-read chain: it holds the id list from MarkSelectedReadFunction
 * and, when the server result is true, updates those ids' local read status through
 * updateReadStatus2; it emits true either way.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

class MarkSelectedReadResultFunction implements Function<Boolean, ObservableSource<Boolean>> {

    public final MarkSelectedReadFunction function;
    public final List<Long> list;

    public MarkSelectedReadResultFunction(MarkSelectedReadFunction markSelectedReadFunction, List<Long> list) {
        this.function = markSelectedReadFunction;
        this.list = list;
    }

    @Override
    public ObservableSource<Boolean> apply(Boolean b) throws Exception {
        if (b) {
            this.function.fragment.messageManager.updateReadStatus2(this.list, true, true);
        }
        return Observable.just(true);
    }
}
