/*
 * Connects RefferralDiagnosisActivity's et_key field to its view and routes clicks on tv_confirm
 * to onclick_cpnfirm. unbind undoes both steps, clearing the field and detaching the click
 * listener.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class RefferralDiagnosisActivity_ViewBinding implements Unbinder {
  public RefferralDiagnosisActivity target;

  /**
   * Kept only so unbind can detach the click listener, since the activity has no field for the
   * confirm view.
   */
  public View confirmView;

  @UiThread
  public RefferralDiagnosisActivity_ViewBinding(final RefferralDiagnosisActivity target, View source) {
    this.target = target;

    View view;
    target.et_key = Utils.castView(Utils.findRequiredView(source, R.id.et_key, "field 'et_key'"), R.id.et_key, "field 'et_key'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onclick_cpnfirm'");
    confirmView = view;
    // The debouncing listener drops a click that comes right after another, so a quick double tap
    // calls onclick_cpnfirm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onclick_cpnfirm(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefferralDiagnosisActivity target = this.target;
    // A second unbind call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_key = null;

    // Removing the listener drops the anonymous listener's reference to the target activity.
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
