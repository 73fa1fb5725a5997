/*
 * Keeps one ApplyConsultPreQ LiveData that is created on first request and survives configuration
 * changes, so observers and posters share one instance.
 */
package com.selsatra.common_ui_remote_collaboration.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatra.model_remote_collaboration.entity.ApplyConsultPreQ;

public class ApplyConsultQViewModel extends ViewModel {
    public MutableLiveData<ApplyConsultPreQ> applyConsultPre;

    public MutableLiveData<ApplyConsultPreQ> getApplyConsultPre() {
        if (applyConsultPre == null) {
            applyConsultPre = new MutableLiveData<>();
        }
        return applyConsultPre;
    }
}
