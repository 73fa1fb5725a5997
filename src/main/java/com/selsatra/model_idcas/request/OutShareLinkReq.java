/*
 * Request for creating an outer share link. The observation id and doctor name are fixed at
 * construction. Expiry hours, a not-share flag, related observation ids and a share reason are
 * optional setters with no getters. Unless set, those stay null and the flag stays false.
 */
package com.selsatra.model_idcas.request;

import java.util.List;

public class OutShareLinkReq {
    private Integer expire_hours;       // 过期时间(小时)
    private String  observation_id;       // 检查id
    private boolean is_not_share_link;
    private List<String> related_observation_ids;  // 相关检查id列表
    private String  doctor_name;        // 医生姓名
    private String  share_reason;       // 分享原因

    public OutShareLinkReq(String observation_id, String doctor_name) {
        this.observation_id = observation_id;
        this.doctor_name = doctor_name;
    }

    public void setExpireHours(Integer expire_hours) {
        this.expire_hours = expire_hours;
    }

    public void setIsNotShareLink(boolean is_not_share_link) {
        this.is_not_share_link = is_not_share_link;
    }

    public void setRelatedIds(List<String> related_observation_ids) {
        this.related_observation_ids = related_observation_ids;
    }

    public void setShareReason(String share_reason) {
        this.share_reason = share_reason;
    }
}
