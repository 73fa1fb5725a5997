/*
 * Holds query LiveData for consult, referral and follow-up records. The first two are created on
 * their first getter call and reused after that, so the filter writer and the list observer share
 * one holder.
 */
package com.selsatra.common_ui_remote_collaboration.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;
import com.selsatra.model_remote_collaboration.entity.FollowUpQueryEntity;
import com.selsatra.model_remote_collaboration.entity.ReferralQueryEntity;

public class QueryViewModel extends ViewModel {
    public MutableLiveData<ConsultQueryEntity> consultQuery;
    public MutableLiveData<ReferralQueryEntity> referralQuery;
    /**
     * No getter creates this holder, so it stays null until something assigns it directly.
     */
    public MutableLiveData<FollowUpQueryEntity> followUpQuery;

    public MutableLiveData<ConsultQueryEntity> getConsultQuery() {
        if (consultQuery == null) {
            consultQuery = new MutableLiveData<>();
        }
        return consultQuery;
    }

    public MutableLiveData<ReferralQueryEntity> getReferralQuery() {
        if (referralQuery == null) {
            referralQuery = new MutableLiveData<>();
        }
        return referralQuery;
    }
}
