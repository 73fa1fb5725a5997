/*
 * Holds the reserve-meeting request as a MutableLiveData made lazily on the first
 * getReserveMeetingRQ call; the value is null until a caller sets one.
 */
package com.selsatra.video_meeting.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatra.model_video_meeting.request.ReserveMeetingRQ;

/**
 * 描述：预约会议
 */
public class ReserveMeetingRQViewModel extends ViewModel {

    public MutableLiveData<ReserveMeetingRQ> reserveMeetingRQ;

    public MutableLiveData<ReserveMeetingRQ> getReserveMeetingRQ() {
        if(reserveMeetingRQ==null){
            reserveMeetingRQ = new MutableLiveData<>();
        }
        return reserveMeetingRQ;
    }
}
