/*
 * Observable source that, on each subscription, loads a message id list from the fragment's
 * MessageManager with a null argument, emits it once and then completes.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class LoadAllMsgSidListSource implements ObservableOnSubscribe<List<Long>> {

    public final MessageFragment fragment;

    public LoadAllMsgSidListSource(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<List<Long>> e) throws Exception {
        e.onNext(fragment.messageManager.loadMsgSidList(null));
        e.onComplete();
    }
}
