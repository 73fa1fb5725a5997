package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;

/**
 * Retry for the error state (3): clicking reloads the templates.
 */
class CloudPacsWriteTemplateFragment$7 implements View.OnClickListener {

  public final CloudPacsWriteTemplateFragment fragment;

  public CloudPacsWriteTemplateFragment$7(CloudPacsWriteTemplateFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View p0) {
    fragment.loadTemplates();
  }
}
