/*
 * Binds the activity's title center layout field to its view by id, failing if the view is absent,
 * and clears the field on unbind.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_diagnosis.R;

public class DiagnosisApplySearchActivity_ViewBinding implements Unbinder {
  public DiagnosisApplySearchActivity target;

  @UiThread
  public DiagnosisApplySearchActivity_ViewBinding(DiagnosisApplySearchActivity target, View source) {
    this.target = target;

    target.mTitleCenterLLayout = Utils.castView(Utils.findRequiredView(source, R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'"),
        R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnosisApplySearchActivity target = this.target;
    // Unbinding works once; the target is nulled on the next line, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleCenterLLayout = null;
  }
}
