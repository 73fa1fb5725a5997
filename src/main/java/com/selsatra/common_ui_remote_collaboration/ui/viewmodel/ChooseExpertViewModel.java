/*
 * Lazily creates and then reuses one LiveData carrying ServiceDoctorResp, so observers and writers
 * going through the getter see the same holder.
 */
package com.selsatra.common_ui_remote_collaboration.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatra.model_operation.response.ServiceDoctorResp;

public class ChooseExpertViewModel extends ViewModel {
    public MutableLiveData<ServiceDoctorResp> serviceDoctor;

    public MutableLiveData<ServiceDoctorResp> getServiceDoctor(){
        if(serviceDoctor == null){
            serviceDoctor = new MutableLiveData<>();
        }
        return serviceDoctor;
    }
}
