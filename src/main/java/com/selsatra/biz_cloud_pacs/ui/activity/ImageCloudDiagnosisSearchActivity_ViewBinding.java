/*
 * Binds the search screen's title center layout to mTitleCenterLLayout of an
 * ImageCloudDiagnosisSearchActivity and clears it again on unbind; no clicks are bound. The lookup
 * throws if the id is missing or the view is not a LinearLayout.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;

public class ImageCloudDiagnosisSearchActivity_ViewBinding implements Unbinder {
  public ImageCloudDiagnosisSearchActivity target;

  @UiThread
  public ImageCloudDiagnosisSearchActivity_ViewBinding(ImageCloudDiagnosisSearchActivity target,
                                                       View source) {
    this.target = target;

    target.mTitleCenterLLayout = Utils.castView(Utils.findRequiredView(source, R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'"), R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageCloudDiagnosisSearchActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleCenterLLayout = null;
  }
}
