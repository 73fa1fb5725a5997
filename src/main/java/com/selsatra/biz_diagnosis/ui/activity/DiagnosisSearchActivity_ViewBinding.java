/*
 * Binds DiagnosisSearchActivity's title center layout from the view tree into its field, and
 * clears that field again on unbind.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_diagnosis.R;

public class DiagnosisSearchActivity_ViewBinding implements Unbinder {
  public DiagnosisSearchActivity target;

  @UiThread
  public DiagnosisSearchActivity_ViewBinding(DiagnosisSearchActivity target, View source) {
    this.target = target;

    target.mTitleCenterLLayout = Utils.castView(Utils.findRequiredView(source, R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'"), R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnosisSearchActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here instead of clearing the
    // field twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleCenterLLayout = null;
  }
}
