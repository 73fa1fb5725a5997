/*
 * Binding for PrivacyPolicyDialog that sets mPrivacyPolicyTv and attaches debounced click
 * listeners to the policy, cancel and OK views. Each listener calls the dialog's matching
 * no-argument handler. unbind detaches all three listeners and clears the text field, and it
 * throws if run a second time.
 */
package com.selsatra.eclouddoctor.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;

public class PrivacyPolicyDialog_ViewBinding implements Unbinder {
  public PrivacyPolicyDialog target;

  public View policyView;
  public View cancelView;
  public View okView;

  @UiThread
  public PrivacyPolicyDialog_ViewBinding(final PrivacyPolicyDialog target, View source) {
    this.target = target;

    // policy_tv serves as both the bound field and a click target. One lookup feeds both, and its
    // description names both so error messages mention them.
    View view = Utils.findRequiredView(source, R.id.policy_tv, "field 'mPrivacyPolicyTv' and method 'onClickPrivacyPolicy'");
    target.mPrivacyPolicyTv = Utils.castView(view, R.id.policy_tv, "field 'mPrivacyPolicyTv'", TextView.class);
    policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped because the handlers take no arguments.
        target.onClickPrivacyPolicy();
      }
    });
    View view2 = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    View view3 = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
    okView = view3;
    view3.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrivacyPolicyDialog target = this.target;
    // Nulling target before the views are released makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrivacyPolicyTv = null;

    policyView.setOnClickListener(null);
    policyView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
