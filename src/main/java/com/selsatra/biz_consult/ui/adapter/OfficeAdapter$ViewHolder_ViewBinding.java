/*
 * Finds the office name TextView in an OfficeAdapter.ViewHolder's item view and stores it in the
 * holder, then clears it on unbind. Unbind nulls the target first, so a second unbind throws.
 */
package com.selsatra.biz_consult.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_consult.R;

public class OfficeAdapter$ViewHolder_ViewBinding implements Unbinder {
  public OfficeAdapter.ViewHolder target;

  @UiThread
  public OfficeAdapter$ViewHolder_ViewBinding(OfficeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming officeNameTv, if the id is missing from the layout or the view is not a
    // TextView.
    target.officeNameTv = Utils.castView(Utils.findRequiredView(source, R.id.office_name_tv, "field 'officeNameTv'"), R.id.office_name_tv, "field 'officeNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfficeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.officeNameTv = null;
  }
}
