package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.app.Activity;
import android.content.Intent;

import com.selsatra.common_ui_remote_collaboration.ui.dialog.WriteTemplateDialog;
import com.selsatra.model_remote_collaboration.entity.DiagnosisTemplateEntity;

/**
 * Both choices return the entity under the "TEMPLATE" extra with RESULT_OK and finish the host
 * activity. The caller must start that activity for a result, and putExtra requires the entity to
 * be Parcelable or Serializable.
 */
class CloudPacsWriteTemplateFragment$9 implements WriteTemplateDialog.CallBack {

  public final CloudPacsWriteTemplateFragment fragment;

  public CloudPacsWriteTemplateFragment$9(CloudPacsWriteTemplateFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onCover(DiagnosisTemplateEntity template) {
    // Fill type 2 marks cover; onAppend uses 1.
    template.setFillReportType(2);
    fragment.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("TEMPLATE", template));
    fragment.activity.finish();
  }

  @Override
  public void onAppend(DiagnosisTemplateEntity template) {
    template.setFillReportType(1);
    fragment.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("TEMPLATE", template));
    fragment.activity.finish();
  }
}
