package com.selsatra.model_quality.response;

import java.util.List;

/**
 * Describes one task in the evaluation history: its id, its name and a list of institutions, each
 * with a creation time, a state, a state description and a total score. The outer class has only
 * getters, so its fields are not set through any method shown. Each InstitutionListBean also
 * carries parent-task fields and an isHead flag that are marked transient and change only through
 * their own setters.
 */
public class EvaluatedHistoryListResp {
    // region 声明
    private String id;
    /**
     * Returned as stored, with no copy, and null until it is filled.
     */
    private List<InstitutionListBean> institution_list;
    private String task_name;
    // endregion

    // region 属性方法
    public String getId() {
        return id;
    }

    public List<InstitutionListBean> getInstitution_list() {
        return institution_list;
    }

    public String getTask_name() {
        return task_name;
    }
    // endregion

    // region 静态类
    public static class InstitutionListBean {
        // region 声明
        private String create_time;
        private String institution_id;
        private String institution_name;
        /**
         * Like parentTaskName and isHead, this field is transient, so Java serialization skips it;
         * its value comes only from its setter.
         */
        private transient String parentTaskId;
        private transient String parentTaskName;
        /**
         * state and total_score are Integer, so they can be null; their getters turn null into 0.
         */
        private Integer state;
        private String state_desc;
        private Integer total_score;
        // endregion

        // region 状态：是头
        private transient boolean isHead = false;

        public boolean isHead() {
            return isHead;
        }

        public void setHead(boolean head) {
            isHead = head;
        }
        // endregion

        // region 属性方法
        public String getCreate_time() {
            return create_time;
        }

        public String getInstitution_id() {
            return institution_id;
        }

        public String getInstitution_name() {
            return institution_name;
        }

        public String getParentTaskId() {
            return parentTaskId;
        }

        public String getParentTaskName() {
            return parentTaskName;
        }

        /**
         * Unboxes with a null check, so a null state gives 0 and a state of 2 gives 2; callers
         * avoid a NullPointerException but cannot tell a missing state from 0.
         */
        public int getState() {
            return state == null ? 0 : state;
        }

        public String getState_desc() {
            return state_desc;
        }

        public int getTotal_score() {
            return total_score == null ? 0 : total_score;
        }

        public void setInstitution_id(String institution_id) {
            this.institution_id = institution_id;
        }

        public void setInstitution_name(String institution_name) {
            this.institution_name = institution_name;
        }

        public void setParentTaskId(String parentTaskId) {
            this.parentTaskId = parentTaskId;
        }

        public void setParentTaskName(String parentTaskName) {
            this.parentTaskName = parentTaskName;
        }

        // endregion

        public void setState(Integer state) {
            this.state = state;
        }

        public void setState_desc(String state_desc) {
            this.state_desc = state_desc;
        }
    }
    // endregion
}
