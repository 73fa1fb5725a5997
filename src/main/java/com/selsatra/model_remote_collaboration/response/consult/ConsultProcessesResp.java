/*
 * One event in a consultation's process history: who acted, an integer event code, its time,
 * description and source ip. setDescription and setEvent let callers overwrite those two values.
 */
package com.selsatra.model_remote_collaboration.response.consult;

public class ConsultProcessesResp {

    /**
     * Numeric long id, unlike the String user ids in ConsultExpertResp.
     */
    private long user_id;
    private String description;
    private int event;
    private String ip;
    private String event_time;
    private String user_name;

    public String getDescription() {
        return description;
    }

    public int getEvent() {
        return event;
    }

    public String getEvent_time() {
        return event_time;
    }

    public String getIp() {
        return ip;
    }

    public long getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEvent(int event) {
        this.event = event;
    }
}
