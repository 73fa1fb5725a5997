/*
 * Turns a list of message ids into a remote delete. A non-empty list goes to deleteRemoteMessages,
 * whose result passes to DeleteSelectedResultFunction; an empty list yields false with no request.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_operation.request.IDsReq;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

class DeleteSelectedFunction implements Function<List<Long>, ObservableSource<Boolean>> {

    public final MessageFragment fragment;

    public DeleteSelectedFunction(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public ObservableSource<Boolean> apply(List<Long> ids) throws Exception {
        if (CollectionVerify.isNotEmpty(ids)) {
            // messageManager is read from the fragment at call time, so the fragment must have
            // created it in initViews before this runs.
            return fragment.messageManager.deleteRemoteMessages(new IDsReq(ids)).flatMap(new DeleteSelectedResultFunction(this));
        }
        return Observable.just(false);
    }
}
