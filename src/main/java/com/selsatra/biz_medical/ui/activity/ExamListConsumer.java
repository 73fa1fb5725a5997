/*
 * Publishes the related exam list from a successful request into the activity's view model
 * LiveData, replacing any list that was there before.
 */
package com.selsatra.biz_medical.ui.activity;

import io.reactivex.functions.Consumer;

import java.util.List;

class ExamListConsumer implements Consumer<List> {

    private final IDCASCaseDiscussionDetailsActivity activity;

    public ExamListConsumer(IDCASCaseDiscussionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List list) throws Exception {
        activity.examInfoViewModel.getExamListLiveData().setValue(list);
    }
}
