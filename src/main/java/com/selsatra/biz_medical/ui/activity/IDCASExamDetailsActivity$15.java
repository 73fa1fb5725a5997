package com.selsatra.biz_medical.ui.activity;

import com.selsatra.model_idcas.response.ShareLinkResp;

import io.reactivex.functions.Consumer;

/**
 * Raw Consumer, so the cast fails unless a ShareLinkResp arrives.
 */
class IDCASExamDetailsActivity$15 implements Consumer {
    @Override
    public void accept(Object obj) throws Exception {
        ShareLinkResp shareLinkResp = (ShareLinkResp) obj;
        throw null;
    }
}
