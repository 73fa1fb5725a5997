/*
 * Holds one entry of a follow-up detail list: the recording doctor, time, opinion code and
 * free-text content, all as strings read through camel-case getters.
 */
package com.selsatra.model_remote_collaboration.response.consult;

public class FollowUpDetailListResp {


    /**
     * id
     */
    private String id;

    /**
     * follow_up_id
     */
    private String follow_up_id;

    /**
     * follow_up_time
     */
    private String follow_up_time;

    /**
     * doctor_id
     */
    private String doctor_id;

    /**
     * doctor_name
     */
    private String doctor_name;

    /**
     * opinion
     * 随访意见"1":"出院"2":"随访"
     */
    private String opinion;

    /**
     * content
     */
    private String content;


    /**
     * Getters return the stored values unchanged, so a field never filled in reads as null.
     */
    public String getContent() {
        return content;
    }

    public String getDoctorId() {
        return doctor_id;
    }

    public String getDoctorName() {
        return doctor_name;
    }

    public String getFollowUpId() {
        return follow_up_id;
    }

    public String getFollowUpTime() {
        return follow_up_time;
    }

    public String getId() {
        return id;
    }

    public String getOpinion() {
        return opinion;
    }
}
