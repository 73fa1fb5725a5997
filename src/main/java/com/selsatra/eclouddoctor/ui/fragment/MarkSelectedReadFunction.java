/*
 * Sends a non-empty id list to markRemoteMessagesRead and hands the result, together with the same
 * list, to MarkSelectedReadResultFunction; an empty list yields false with no request.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_operation.request.IDsReq;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

class MarkSelectedReadFunction implements Function<List<Long>, ObservableSource<Boolean>> {

    public final MessageFragment fragment;

    public MarkSelectedReadFunction(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ObservableSource<Boolean> apply(final List<Long> list) throws Exception {
        if (CollectionVerify.isNotEmpty(list)) {
            // The list is passed along so the local update touches exactly the ids that were sent
            // to the server.
            return fragment.messageManager.markRemoteMessagesRead(new IDsReq(list)).flatMap(new MarkSelectedReadResultFunction(this, list));
        }
        return Observable.just(false);
    }
}
