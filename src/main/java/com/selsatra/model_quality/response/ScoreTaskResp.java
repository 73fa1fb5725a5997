/*
 * Describes a scoring task: an id, a name, start and end date strings, and a list of institutions
 * with their state. The accessors use camel-case names such as getEndDate and setInstitutionList,
 * while the fields keep underscore names such as end_date and institution_list. A mapper that
 * works by field name therefore sees the underscore forms.
 */
package com.selsatra.model_quality.response;

import java.util.List;

public class ScoreTaskResp {
    // region 声明
    private String end_date;
    private String id;
    /**
     * Stored and returned by reference; null until setInstitutionList is called.
     */
    private List<InstitutionListDTO> institution_list;
    /**
     * start_date and end_date are plain strings, so the setters check no date format.
     */
    private String start_date;
    private String task_name;
    // endregion

    // region 属性方法
    public String getEndDate() {
        return end_date;
    }

    public String getId() {
        return id;
    }

    public List<InstitutionListDTO> getInstitutionList() {
        return institution_list;
    }

    public String getStartDate() {
        return start_date;
    }

    public String getTaskName() {
        return task_name;
    }

    public void setEndDate(String end_date) {
        this.end_date = end_date;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstitutionList(List<InstitutionListDTO> institution_list) {
        this.institution_list = institution_list;
    }

    public void setStartDate(String start_date) {
        this.start_date = start_date;
    }

    public void setTaskName(String task_name) {
        this.task_name = task_name;
    }
    // endregion

    // region 静态类
    public static class InstitutionListDTO {
        // region 声明
        private String institution_id;
        private String institution_name;
        /**
         * Kept as an Integer and returned unchanged by getState, so it can be null here, unlike
         * EvaluatedHistoryListResp.InstitutionListBean.getState, which maps null to 0.
         */
        private Integer state;
        private String state_desc;
        // endregion

        // region 属性方法
        public String getInstitution_id() {
            return institution_id;
        }

        public String getInstitution_name() {
            return institution_name;
        }

        public Integer getState() {
            return state;
        }

        public String getState_desc() {
            return state_desc;
        }

        public void setInstitution_id(String institution_id) {
            this.institution_id = institution_id;
        }

        public void setInstitution_name(String institution_name) {
            this.institution_name = institution_name;
        }

        public void setState(Integer state) {
            this.state = state;
        }

        public void setState_desc(String state_desc) {
            this.state_desc = state_desc;
        }
        // endregion
    }
    // endregion
}
