/*
 * Holds NotifyPersons in LiveData that outlives configuration changes. getNotifyPersons creates it
 * on first call and returns that same instance afterwards.
 */
package com.selsatra.biz_notify.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatra.biz_notify.entity.NotifyPersons;

public class NotifyPersonsViewModel extends ViewModel {
    public MutableLiveData<NotifyPersons> notifyPersons;

    public MutableLiveData<NotifyPersons> getNotifyPersons() {
        if (notifyPersons == null) {
            notifyPersons = new MutableLiveData<>();
        }
        return notifyPersons;
    }
}
