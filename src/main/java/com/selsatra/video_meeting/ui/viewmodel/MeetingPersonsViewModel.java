/*
 * Holds the meeting participants as one MutableLiveData, created on the first getPersons call; its
 * value stays null until some caller sets it.
 */
package com.selsatra.video_meeting.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatra.model_video_meeting.request.MeetingPersons;

/**
 * 描述：会议人员数据管理
 */
public class MeetingPersonsViewModel extends ViewModel {

    public MutableLiveData<MeetingPersons> persons;

    public MutableLiveData<MeetingPersons> getPersons() {
        if (persons == null) {
            persons = new MutableLiveData<>();
        }
        return persons;
    }

}
