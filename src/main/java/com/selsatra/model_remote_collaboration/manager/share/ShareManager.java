package com.selsatra.model_remote_collaboration.manager.share;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.model_remote_collaboration.request.share.CaseDiscussionReq;

import io.reactivex.Observable;

public class ShareManager {

    public ShareSource shareSource = new ShareSource();

    /**
     * Passes the fixed failure text and the submitCaseDiscussion call to AppHelpers.applyDataErrorTrans, and returns
     * whatever that gives back.
     */
    public Observable<String> addCaseDiscussion(String patient_id, CaseDiscussionReq caseDiscussionReq) {
        return AppHelpers.applyDataErrorTrans("添加病例讨论失败", shareSource.httpService.submitCaseDiscussion(patient_id, caseDiscussionReq));
    }

}
