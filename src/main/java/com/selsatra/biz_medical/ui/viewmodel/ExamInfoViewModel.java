/*
 * Holds observable exam details and an exam list for UI components sharing this ViewModel. Each
 * LiveData is created lazily on first access.
 */
package com.selsatra.biz_medical.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatra.model_idcas.response.IDCASExamDetailsRespEntity;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;

import java.util.List;

public class ExamInfoViewModel extends ViewModel {

    public MutableLiveData<IDCASExamDetailsRespEntity> examDetailsLiveData;
    public MutableLiveData<List<IDCASExamListItemRESPEntity>> examListLiveData;

    /**
     * Creates the LiveData on the first call and returns that same instance afterwards, so
     * observers and writers share it. Reading the public field before any getter call yields null.
     */
    public MutableLiveData<IDCASExamDetailsRespEntity> getExamDetailsLiveData() {
        if (examDetailsLiveData == null) {
            examDetailsLiveData = new MutableLiveData<>();
        }
        return examDetailsLiveData;
    }

    public MutableLiveData<List<IDCASExamListItemRESPEntity>> getExamListLiveData() {
        if (examListLiveData == null) {
            examListLiveData = new MutableLiveData<>();
        }
        return examListLiveData;
    }
}
