/*
 * Carries remote-consultation parameters: several string switches keyed by kind, a set of
 * evaluation levels, a case-history expansion flag, a specimen delivery contact and a task mode
 * number. All accessors read or write the field directly, with no checks or conversion.
 * EvaluationLevelsBean holds an enabled flag plus a list of OptionsBean entries, each with a code,
 * colour and name. SpecimenDeliveryBean groups the three delivery contact strings.
 */
package com.selsatra.model_remote_collaboration.response.consult;

import java.util.List;

public class TelParametersResp {
    private String enabledApplyReviewByKind;
    private String enabledCAByKind;
    private EvaluationLevelsBean evaluationLevels;
    private String examineType;
    /**
     * This is a boxed Boolean that is null when absent, so using getExpandCaseHistory directly as
     * an if condition throws NullPointerException. Boolean.TRUE.equals treats null as false.
     */
    private Boolean expandCaseHistory;
    private String openImageByKind;
    private SpecimenDeliveryBean specimenDelivery;
    /**
     * taskMode is boxed as well and may be null, so unboxing it needs a null check first.
     */
    private Integer taskMode;

    public String getEnabledApplyReviewByKind() {
        return this.enabledApplyReviewByKind;
    }

    public String getEnabledCAByKind() {
        return this.enabledCAByKind;
    }

    public EvaluationLevelsBean getEvaluationLevels() {
        return this.evaluationLevels;
    }

    public String getExamineType() {
        return this.examineType;
    }

    public Boolean getExpandCaseHistory() {
        return this.expandCaseHistory;
    }

    public String getOpenImageByKind() {
        return this.openImageByKind;
    }

    public SpecimenDeliveryBean getSpecimenDelivery() {
        return this.specimenDelivery;
    }

    public Integer getTaskMode() {
        return this.taskMode;
    }

    public void setEnabledApplyReviewByKind(String enabledApplyReviewByKind) {
        this.enabledApplyReviewByKind = enabledApplyReviewByKind;
    }

    /**
     * Stores the given bean reference, not a copy, so later changes to that bean show through this
     * object.
     */
    public void setEvaluationLevels(EvaluationLevelsBean evaluationLevelsBean) {
        this.evaluationLevels = evaluationLevelsBean;
    }

    public void setExpandCaseHistory(Boolean expandCaseHistory) {
        this.expandCaseHistory = expandCaseHistory;
    }

    public void setOpenImageByKind(String openImageByKind) {
        this.openImageByKind = openImageByKind;
    }

    public void setSpecimenDelivery(SpecimenDeliveryBean specimenDeliveryBean) {
        this.specimenDelivery = specimenDeliveryBean;
    }

    public void setTaskMode(Integer taskMode) {
        this.taskMode = taskMode;
    }

    /**
     * Nothing here ties enabled to options. The list is kept as given even when enabled is false
     * or null.
     */
    public static class EvaluationLevelsBean {
        private Boolean enabled;
        private List<OptionsBean> options;

        public static class OptionsBean {
            private String code;
            private String colour;
            private String name;

            public String getCode() {
                return this.code;
            }

            public String getColour() {
                return this.colour;
            }

            public String getName() {
                return this.name;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setColour(String colour) {
                this.colour = colour;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public Boolean getEnabled() {
            return this.enabled;
        }

        public List<OptionsBean> getOptions() {
            return this.options;
        }

        public void setEnabled(Boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Keeps the caller's list itself, so later changes to that list are seen through
         * getOptions.
         */
        public void setOptions(List<OptionsBean> options) {
            this.options = options;
        }
    }

    /**
     * Has the same three contact fields as ServiceCenterReceiveInfoResp.SpecimenDelivery and adds
     * setters. The two are separate types and cannot be used in place of each other.
     */
    public static class SpecimenDeliveryBean {
        private String address;
        private String name;
        private String telPhone;

        public String getAddress() {
            return this.address;
        }

        public String getName() {
            return this.name;
        }

        public String getTelPhone() {
            return this.telPhone;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTelPhone(String telPhone) {
            this.telPhone = telPhone;
        }
    }
}
