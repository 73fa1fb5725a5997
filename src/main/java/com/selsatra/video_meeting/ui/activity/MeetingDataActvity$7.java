package com.selsatra.video_meeting.ui.activity;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_video_meeting.request.AddAttachmentsQ;
import com.selsatra.model_video_meeting.response.MeetingAttchmentsDto;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Collects each uploaded attachment record into the shared request. The records are registered
 * only after all uploads finish.
 */
class MeetingDataActvity$7 implements Observer {
    public final AddAttachmentsQ request;
    public final MeetingDataActvity activity;

    public MeetingDataActvity$7(MeetingDataActvity meetingDataActvity, AddAttachmentsQ addAttachmentsQ) {
        this.activity = meetingDataActvity;
        this.request = addAttachmentsQ;
    }

    /**
     * Reached only when every upload succeeded; $9 and $10 handle the registration result.
     */
    public void onComplete() {
        MeetingDataActvity meetingDataActvity = this.activity;
        AddAttachmentsQ addAttachmentsQ = this.request;
        AppHelpers.applyUiTransform(meetingDataActvity.meetingManager.addAttachments(addAttachmentsQ)).subscribe(new MeetingDataActvity$9(meetingDataActvity), new MeetingDataActvity$10(meetingDataActvity));
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    /**
     * One failed upload ends the stream here, so onComplete and registration never run for this
     * batch.
     */
    public void onError(Throwable th) {
        this.activity.showProgressDialog(false, true);
        this.activity.showToast(th.getMessage());
    }

    public void onNext(Object obj) {
        MeetingAttchmentsDto meetingAttchmentsDto = (MeetingAttchmentsDto) obj;
        // The list is created on the first record; an empty preset list is replaced too.
        if (!CollectionVerify.isNotEmpty(this.request.getAttchments())) {
            this.request.setAttchments(new ArrayList<>());
        }
        this.request.getAttchments().add(meetingAttchmentsDto);
    }
}
