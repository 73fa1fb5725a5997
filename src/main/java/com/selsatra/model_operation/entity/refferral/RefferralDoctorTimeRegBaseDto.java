package com.selsatra.model_operation.entity.refferral;

import java.util.List;

/**
 * The hospital system's answer to a number-source query: result code and text, and the free numbers.
 */
public class RefferralDoctorTimeRegBaseDto {

    private String result_code;
    private String result_desc;
    private List<RefferralDoctorTimeRegDto> time_reg_list;

    public String getResult_desc() {
        return result_desc;
    }

    public List<RefferralDoctorTimeRegDto> getTime_reg_list() {
        return time_reg_list;
    }

    /**
     * The hospital interface answers result_code "0" on success; anything else carries the reason
     * in result_desc.
     */
    public boolean success() {
        return "0".equals(result_code);
    }
}
