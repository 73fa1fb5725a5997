package com.selsatra.model_operation.entity.refferral;

import java.util.List;

/**
 * The hospital system's answer to a schedule query: result code and text, and the doctors' schedules.
 */
public class RefferralDoctorListBaseDto {

    private String result_code;
    private String result_desc;
    private List<RefferralDoctorListDto> schedule_list;

    public String getResult_desc() {
        return result_desc;
    }

    public List<RefferralDoctorListDto> getSchedule_list() {
        return schedule_list;
    }

    /**
     * The hospital interface answers result_code "0" on success; anything else carries the reason
     * in result_desc.
     */
    public boolean success() {
        return "0".equals(result_code);
    }
}
