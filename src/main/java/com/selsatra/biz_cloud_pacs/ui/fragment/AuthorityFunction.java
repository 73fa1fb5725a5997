/*
 * Turns the Boolean from a permission lookup into the lock response itself, so the chain
 * downstream keeps emitting an ExamLockInfoResp.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

class AuthorityFunction implements Function<Boolean, ObservableSource<? extends ExamLockInfoResp>> {
    public final ExamLockInfoResp resp;

    public AuthorityFunction(ExamLockCheckFunction function, ExamLockInfoResp resp) {
        this.resp = resp;
    }

    @Override
    public ObservableSource<? extends ExamLockInfoResp> apply(Boolean aBoolean) throws Exception {
        // The response is changed in place, and the emitted object is the same instance the
        // constructor received.
        resp.setAuthority(aBoolean);
        return Observable.just(resp);
    }
}
