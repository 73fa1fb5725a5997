package com.selsatra.medicalimageqc.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatra.model_quality.response.ScoredTaskDetialDto;

/**
 * Score detail of one institution's QC task, shared between a scored-details screen (which loads
 * it) and its ScoredDetailFragment (which shows the totals and deductions).
 */
public class ScoredDetailVM extends ViewModel {
    public MutableLiveData<ScoredTaskDetialDto> scoredDetail;

    /**
     * Created on first call; later calls return the same instance, so the host and the fragment
     * share it.
     */
    public MutableLiveData<ScoredTaskDetialDto> getScoredDetail() {
        if (scoredDetail == null) {
            scoredDetail = new MutableLiveData<>();
        }
        return scoredDetail;
    }
}
