package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;

/**
 * Click listener that holds no fragment reference, unlike $7 and $8.
 */
class CloudPacsWriteTemplateFragment$10 implements View.OnClickListener {
  @Override
  public void onClick(View p0) {
    throw null;
  }
}
