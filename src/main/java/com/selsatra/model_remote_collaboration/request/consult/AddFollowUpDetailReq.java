/*
 * Holds the fields for one follow-up detail; each value has its own setter, nothing here checks or
 * converts it, and any field never set stays null.
 */
package com.selsatra.model_remote_collaboration.request.consult;

/**
 * Description : 添加随访详情请求实体类
 */
public class AddFollowUpDetailReq {

    private String content;// 随访详情
    /**
     * Both ids are plain strings set independently; nothing here ties the detail id to the
     * follow-up id.
     */
    private String follow_up_detail_id;
    private String follow_up_id;
    private String opinion;
    private Integer period; // 预约周期
    private String phone_no; // 联系电话
    private String pre_doctor_id; // 预约医生id
    private String pre_doctor_name; // 预约医生姓名
    private String pre_follow_up_date; // 预约随访时间

    public void setContent(String content) {
        this.content = content;
    }

    public void setFollowUpDetailId(String follow_up_detail_id) {
        this.follow_up_detail_id = follow_up_detail_id;
    }

    public void setFollowUpId(String follow_up_id) {
        this.follow_up_id = follow_up_id;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    /**
     * period is a boxed Integer, so leaving it unset keeps null rather than 0.
     */
    public void setPeriod(Integer period) {
        this.period = period;
    }

    public void setPhoneNo(String phone_no) {
        this.phone_no = phone_no;
    }

    public void setPreDoctorId(String pre_doctor_id) {
        this.pre_doctor_id = pre_doctor_id;
    }

    public void setPreDoctorName(String pre_doctor_name) {
        this.pre_doctor_name = pre_doctor_name;
    }

    /**
     * The date is kept as the caller's string; no format is enforced here.
     */
    public void setPreFollowUpDate(String pre_follow_up_date) {
        this.pre_follow_up_date = pre_follow_up_date;
    }

}
