/*
 * Request for scheduling a consult: the constructor fixes the consult id and whether it is passed,
 * and setters add the date, place, reason and expert list. Each ExpertBean holds a user id, a user
 * name and an organizer flag.
 */
package com.selsatra.model_remote_collaboration.request.consult;

import java.util.List;

public class ScheduleConsultReq {

    private String consult_id;
    private boolean is_passed;
    private String consult_date;
    private List<ExpertBean> consult_experts;
    private String place;
    private String reason;
    private long mdt_group_id;

    public ScheduleConsultReq(String consult_id, boolean is_passed) {
        this.consult_id = consult_id;
        this.is_passed = is_passed;
    }

    public String getConsultId() {
        return consult_id;
    }

    public void setConsultDate(String consult_date) {
        this.consult_date = consult_date;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list show in this request.
     */
    public void setConsult_experts(List<ExpertBean> consult_experts) {
        this.consult_experts = consult_experts;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public static class ExpertBean {

        private String user_id;

        /**
         * Marked transient, so default Java serialization skips it; the name stays reachable on
         * the object through getUserName and setUserName.
         */
        private transient String userName;

        /**
         * The constructor always assigns this from its argument, so the false initializer never
         * survives construction.
         */
        private boolean is_organizer = false;

        public ExpertBean(String user_id, String userName, boolean is_organizer) {
            this.user_id = user_id;
            this.userName = userName;
            this.is_organizer = is_organizer;
        }

        public String getUserName() {
            return userName;
        }

        public boolean isIs_organizer() {
            return is_organizer;
        }

        public void setIs_organizer(boolean is_organizer) {
            this.is_organizer = is_organizer;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
