/*
 * Keeps a lazily created LiveData holding an insertion-ordered map from string keys to
 * ServiceDoctorResp entries. Because it lives in a ViewModel, the value outlives configuration
 * changes.
 */
package com.selsatra.biz_consult.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatra.model_operation.response.ServiceDoctorResp;

import java.util.LinkedHashMap;

public class ChooseInvitedExpertViewModel extends ViewModel {
    public MutableLiveData<LinkedHashMap<String, ServiceDoctorResp>> invitedExperts;

    public MutableLiveData<LinkedHashMap<String, ServiceDoctorResp>> getInvitedExperts() {
        // The field is public, so reading it directly before the first getter call yields null.
        if(null == invitedExperts){
            invitedExperts = new MutableLiveData<>();
        }
        return invitedExperts;
    }


}
