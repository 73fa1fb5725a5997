/*
 * Binds the search activity's title-center layout to its field and clears that field on unbind; it
 * sets no click listeners.
 */
package com.selsatra.biz_signspecimen.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_signspecimen.R;

public class SignSpecimenSearchActivity_ViewBinding implements Unbinder {
  public SignSpecimenSearchActivity target;

  /**
   * Throws an exception naming mTitleCenterLLayout if the layout has no
   * search_title_center_llayout view.
   */
  @UiThread
  public SignSpecimenSearchActivity_ViewBinding(SignSpecimenSearchActivity target, View view) {
    this.target = target;
    target.mTitleCenterLLayout = Utils.castView(Utils.findRequiredView(view,
            R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'"), R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignSpecimenSearchActivity signSpecimenSearchActivity = this.target;
    // Only the first unbind succeeds. Because target is then null, a second call throws
    // IllegalStateException.
    if (signSpecimenSearchActivity != null) {
      this.target = null;
      signSpecimenSearchActivity.mTitleCenterLLayout = null;
    } else {
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
