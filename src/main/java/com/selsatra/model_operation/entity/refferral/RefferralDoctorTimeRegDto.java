/*
 * Holds one free number of a time slice from a number-source query: its number, source code, and
 * start and end times, all kept as strings.
 */
package com.selsatra.model_operation.entity.refferral;

/**
 * One free number of a time slice.
 */
public class RefferralDoctorTimeRegDto {

    private String reg_no;
    private String source_code;
    private String start_time;
    private String end_time;

    public String getReg_no() {
        return reg_no;
    }

    public String getSource_code() {
        return source_code;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}
