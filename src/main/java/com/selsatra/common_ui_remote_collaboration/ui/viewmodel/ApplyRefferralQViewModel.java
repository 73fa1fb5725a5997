/*
 * The ApplyRefferralPreQ LiveData is built lazily on the first getter call and kept for the
 * ViewModel's life, so every caller of the getter gets the same instance.
 */
package com.selsatra.common_ui_remote_collaboration.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatra.model_remote_collaboration.entity.ApplyRefferralPreQ;

public class ApplyRefferralQViewModel extends ViewModel {
    public MutableLiveData<ApplyRefferralPreQ> applyRefferralPre;

    public MutableLiveData<ApplyRefferralPreQ> getApplyRefferralPre() {
        if(applyRefferralPre == null){
            applyRefferralPre = new MutableLiveData<>();
        }
        return applyRefferralPre;
    }
}
