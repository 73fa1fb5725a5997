/*
 * Binds the search activity's title centre layout from the inflated view, failing if that view is
 * missing or is not a LinearLayout. unbind clears the field again.
 */
package com.selsatra.biz_consult_apply.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_apply.R;

public class ConsultApplySearchActivity_ViewBinding implements Unbinder {
  public ConsultApplySearchActivity target;

  @UiThread
  public ConsultApplySearchActivity_ViewBinding(ConsultApplySearchActivity target, View source) {
    this.target = target;

    target.mTitleCenterLLayout = Utils.castView(Utils.findRequiredView(source, R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'"), R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultApplySearchActivity target = this.target;
    // unbind may run only once; a second call finds target null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Nulling the field drops the activity's reference to the view.
    target.mTitleCenterLLayout = null;
  }
}
