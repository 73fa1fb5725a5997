/*
 * Swallows errors from the related exam list request, so the LiveData keeps its previous list.
 */
package com.selsatra.biz_medical.ui.activity;

import io.reactivex.functions.Consumer;

class ExamListErrorConsumer implements Consumer<Throwable> {
    @Override
    public void accept(Throwable throwable) throws Exception {
    }

    public ExamListErrorConsumer(IDCASCaseDiscussionDetailsActivity activity) {
    }
}
