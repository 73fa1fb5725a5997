package com.selsatra.medicalimageqc.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatra.model_quality.response.EvaluatedHistoryDetailsResp;

/**
 * Evaluation of one institution's QC task, shared between an evaluation screen (which loads the
 * server copy or the local draft into it) and its QCHistoryDetailFragment (which shows it).
 */
public class EvaluationDetailVM extends ViewModel {
    public MutableLiveData<EvaluatedHistoryDetailsResp> evaluationDetail;

    /**
     * Created on first call; later calls return the same instance, so the host and the fragment
     * share it.
     */
    public MutableLiveData<EvaluatedHistoryDetailsResp> getEvaluationDetail() {
        if (evaluationDetail == null) {
            evaluationDetail = new MutableLiveData<>();
        }
        return evaluationDetail;
    }
}
