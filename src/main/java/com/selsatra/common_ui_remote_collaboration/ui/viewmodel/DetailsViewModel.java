/*
 * Holds two independent LiveData holders, one for consult details and one for referral details,
 * each created on its first getter call and reused afterwards. A screen can observe either without
 * the other being created.
 */
package com.selsatra.common_ui_remote_collaboration.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.referral.ReferralDetailResp;

public class DetailsViewModel extends ViewModel {
    public MutableLiveData<ConsultDetailsResp> consultDetails;
    public MutableLiveData<ReferralDetailResp> referralDetail;

    public MutableLiveData<ConsultDetailsResp> getConsultDetails(){
        if(consultDetails == null){
            consultDetails = new MutableLiveData<>();
        }
        return consultDetails;
    }

    /**
     * Separate from consultDetails, so posting a referral result never notifies consult observers.
     */
    public MutableLiveData<ReferralDetailResp> getReferralDetail(){
        if(referralDetail == null){
            referralDetail = new MutableLiveData<>();
        }
        return referralDetail;
    }
}
