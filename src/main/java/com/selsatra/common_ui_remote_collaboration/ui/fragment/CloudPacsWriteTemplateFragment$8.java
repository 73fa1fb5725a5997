package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;

/**
 * Retry for the network-error state (4): clicking reloads the templates.
 */
class CloudPacsWriteTemplateFragment$8 implements View.OnClickListener {

  public final CloudPacsWriteTemplateFragment fragment;

  public CloudPacsWriteTemplateFragment$8(CloudPacsWriteTemplateFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View p0) {
    fragment.loadTemplates();
  }
}
