/*
 * Holds three lazily created LiveData holders for an exam-info screen: apply details, exam info
 * and a diagnosis template. Each getter creates its holder on the first call and returns that same
 * instance afterwards, so observers and writers that go through the getters share one stream.
 */
package com.selsatra.biz_cloud_pacs.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatra.model_remote_collaboration.entity.DiagnosisTemplateEntity;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisApplyDetailsResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;

public class ExamInfoViewModel extends ViewModel {

    /**
     * Public and null until its getter runs, so reading the field directly before then yields
     * null; go through the getter instead.
     */
    public MutableLiveData<ImageCloudDiagnosisApplyDetailsResp> applyDetailsLiveData;
    public MutableLiveData<ImageCloudDiagnosisExamInfoResp> examInfoLiveData;
    public MutableLiveData<DiagnosisTemplateEntity> diagnosisTemplateLiveData; // 诊断模板


    public MutableLiveData<ImageCloudDiagnosisApplyDetailsResp> getApplyDetailsLiveData() {
        if (applyDetailsLiveData == null) applyDetailsLiveData = new MutableLiveData<>();
        return applyDetailsLiveData;
    }

    public MutableLiveData<ImageCloudDiagnosisExamInfoResp> getExamInfoLiveData() {
        if (examInfoLiveData == null) examInfoLiveData = new MutableLiveData<>();
        return examInfoLiveData;
    }

    public MutableLiveData<DiagnosisTemplateEntity> getDiagnosisTemplateLiveData() {
        if (diagnosisTemplateLiveData == null) diagnosisTemplateLiveData = new MutableLiveData<>();
        return diagnosisTemplateLiveData;
    }
}
