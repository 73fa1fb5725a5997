/*
 * Only declares a public LiveData for an exam list; nothing here creates it, so it is null until
 * assigned.
 */
package com.selsatra.common_ui_remote_collaboration.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;

import java.util.List;

public class MedicalHistoryViewModel extends ViewModel {

    public MutableLiveData<List<IDCASExamListItemRESPEntity>> examList;
}
