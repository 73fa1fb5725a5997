package com.selsatra.biz_diagnosis.ui.fragment;

import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp;

import io.reactivex.functions.Consumer;

import java.util.Collection;

/**
 * Consumer for a loaded page of items. Its accept never returns normally, whatever is passed.
 */
class DiagnosisApplyListFragment$4 implements Consumer<Collection<ImageCloudDiagnosisListResp>> {
  @Override
  public void accept(Collection<ImageCloudDiagnosisListResp> imageCloudDiagnosisListResps)
      throws Exception {
    throw null;
  }
}
