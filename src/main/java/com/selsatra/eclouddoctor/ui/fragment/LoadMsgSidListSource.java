/*
 * Same shape as LoadAllMsgSidListSource, but calls loadMsgSidList with false instead of null; each
 * subscription emits one id list and then completes.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class LoadMsgSidListSource implements ObservableOnSubscribe<List<Long>> {

    public final MessageFragment fragment;

    public LoadMsgSidListSource(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(ObservableEmitter<List<Long>> e) throws Exception {
        e.onNext(fragment.messageManager.loadMsgSidList(false));
        e.onComplete();
    }
}
