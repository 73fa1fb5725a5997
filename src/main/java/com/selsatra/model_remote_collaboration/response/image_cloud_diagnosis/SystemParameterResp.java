/*
 * Holds one report setting, read as ReportParameter.enableSuggestionInputBox; ReportParameter
 * stays null until it is filled.
 */
package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

public class SystemParameterResp {
    public ReportParameterBean ReportParameter;

    public class ReportParameterBean {
        public boolean enableSuggestionInputBox;
    }
}
