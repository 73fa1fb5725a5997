/*
 * Holds a service-doctor response in a LiveData that its getter creates lazily, returning that one
 * instance on every later call.
 */
package com.selsatra.biz_consult_schedule.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatra.model_operation.response.ServiceDoctorResp;

public class ChooseExpertViewModel extends ViewModel {

    public MutableLiveData<ServiceDoctorResp> serviceDoctorLiveData;

    public MutableLiveData<ServiceDoctorResp> getServiceDoctorLiveData() {
        if (serviceDoctorLiveData == null) {
            serviceDoctorLiveData = new MutableLiveData<>();
        }
        return serviceDoctorLiveData;
    }
}
