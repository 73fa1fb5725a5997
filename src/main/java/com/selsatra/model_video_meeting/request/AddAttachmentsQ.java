/*
 * Request body pairing a meeting's business_id with a list of attachment records; the getter and
 * setter both read and write the single public attachments field, so they share one list
 * reference.
 */
package com.selsatra.model_video_meeting.request;

import com.selsatra.model_video_meeting.response.MeetingAttchmentsDto;

import java.util.List;

public class AddAttachmentsQ {

    public List<MeetingAttchmentsDto> attachments;

    public String business_id;

    public List<MeetingAttchmentsDto> getAttchments() {
        return attachments;
    }

    public String getBusiness_id() {
        return business_id;
    }

    public void setAttchments(List<MeetingAttchmentsDto> attchments) {
        this.attachments = attchments;
    }

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }
}
