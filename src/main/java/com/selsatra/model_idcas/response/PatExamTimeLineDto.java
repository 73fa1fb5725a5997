/*
 * Holds a perfotm_time string and a list of ExtendedListDto items; both are read-only and start
 * null.
 */
package com.selsatra.model_idcas.response;

import java.util.List;

public class PatExamTimeLineDto {
    private String perfotm_time;
    private List<ExtendedListDto> extended_info_list;

    public List<ExtendedListDto> getExtended_info_list() {
        return extended_info_list;
    }

    public String getPerfotm_time() {
        return perfotm_time;
    }
}
