package com.selsatra.biz_medical.ui.activity;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Success handler for the related-exam list. It pushes the list into the shared view model.
 */
class IDCASExamDetailsActivity$13 implements Consumer {
    public final IDCASExamDetailsActivity activity;
 
    public IDCASExamDetailsActivity$13(IDCASExamDetailsActivity activity) {
        this.activity = activity;
    }
 
    @Override
    public void accept(Object obj) throws Exception {
        // The raw Consumer makes this cast fail if anything other than a List arrives.
        this.activity.examInfoViewModel.getExamListLiveData().postValue((List) obj);
    }
}
