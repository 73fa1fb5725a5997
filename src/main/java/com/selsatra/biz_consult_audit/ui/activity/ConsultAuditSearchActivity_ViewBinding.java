/*
 * Binds ConsultAuditSearchActivity's mTitleCenterLLayout to R.id.search_title_center_llayout and
 * clears it on unbind. The lookup throws if the view is missing or is not a LinearLayout. A second
 * unbind throws because the first one cleared target.
 */
package com.selsatra.biz_consult_audit.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_audit.R;

public class ConsultAuditSearchActivity_ViewBinding implements Unbinder {
  public ConsultAuditSearchActivity target;

  @UiThread
  public ConsultAuditSearchActivity_ViewBinding(ConsultAuditSearchActivity target, View source) {
    this.target = target;

    target.mTitleCenterLLayout = Utils.castView(Utils.findRequiredView(source, R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'"), R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the activity reachable after the field is cleared, so its view
    // reference can still be nulled.
    ConsultAuditSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleCenterLLayout = null;
  }
}
