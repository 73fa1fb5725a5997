/*
 * Holds a SpecialistGroupResp LiveData created on the first getter call; later calls return that
 * same holder, so all observers share its value.
 */
package com.selsatra.common_ui_remote_collaboration.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatra.model_operation.response.SpecialistGroupResp;

public class ExpertGroupViewModel extends ViewModel {
    public MutableLiveData<SpecialistGroupResp> specialistGroup;

    public MutableLiveData<SpecialistGroupResp> getSpecialistGroup(){
        if(specialistGroup == null){
            specialistGroup = new MutableLiveData<>();
        }
        return specialistGroup;
    }
}
