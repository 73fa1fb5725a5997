/*
 * Keeps one lazily created LiveData holder for a query entity; the getter builds it on the first
 * call and returns that same instance on later calls, so everything sharing this ViewModel sees
 * one value.
 */
package com.selsatra.biz_cloud_pacs.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.selsatra.model_remote_collaboration.entity.CloudPacsQueryEntity;

/**
 * 功能描述：查询页ViewModel
 *
 */
public class QueryViewModel extends ViewModel {

    public MutableLiveData<CloudPacsQueryEntity> cloudPacsQueryLiveData;

    public MutableLiveData<CloudPacsQueryEntity> getCloudPacsQueryLiveData() {
        if (cloudPacsQueryLiveData == null) cloudPacsQueryLiveData = new MutableLiveData<>();
        return cloudPacsQueryLiveData;
    }


}
