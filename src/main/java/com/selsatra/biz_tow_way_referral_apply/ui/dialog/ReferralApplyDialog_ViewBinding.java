/*
 * Connects the dialog's outpatient and hospital views to its two click handlers and keeps a
 * reference to each view so unbind can detach the listeners later.
 */
package com.selsatra.biz_tow_way_referral_apply.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_tow_way_referral_apply.R;

public class ReferralApplyDialog_ViewBinding implements Unbinder {
  public ReferralApplyDialog target;

  public View outPatientView;

  public View hospitalView;

  @UiThread
  public ReferralApplyDialog_ViewBinding(final ReferralApplyDialog target, View source) {
    this.target = target;

    View view;
    // Binding method(s) with ID(s).
    {
      // Throws if apply_outpatient_cl is missing from the layout; the text names the handler in
      // that error.
      view = Utils.findRequiredView(source, R.id.apply_outpatient_cl, "method 'onClickApplyOutPatient'");
      outPatientView = view;
      // DebouncingOnClickListener ignores a click that arrives right after another one, so a
      // double tap does not fire the handler twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickApplyOutPatient(p0);
        }
      });
      view = Utils.findRequiredView(source, R.id.apply_hospital_cl, "method 'onClickApplyHospital'");
      hospitalView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickApplyHospital(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    target = null;


    // Clear methods and nullify view-backed fields.
    outPatientView.setOnClickListener(null);
    outPatientView = null;
    hospitalView.setOnClickListener(null);
    hospitalView = null;
  }
}
