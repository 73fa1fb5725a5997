/*
 * Holds a specialist-group response in a LiveData that the getter creates on its first call and
 * then returns as the same instance on every later call.
 */
package com.selsatra.biz_consult_schedule.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatra.model_operation.response.SpecialistGroupResp;

public class ChooseExpertGroupViewModel extends ViewModel {

    public MutableLiveData<SpecialistGroupResp> specialistGroupLiveData;

    public MutableLiveData<SpecialistGroupResp> getSpecialistGroupLiveData() {
        // The public field stays null until this getter has run once.
        if (specialistGroupLiveData == null) {
            specialistGroupLiveData = new MutableLiveData<>();
        }
        return specialistGroupLiveData;
    }
}
