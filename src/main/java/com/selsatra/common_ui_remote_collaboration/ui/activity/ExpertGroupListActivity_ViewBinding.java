/*
 * Wires the activity's confirm view: the constructor finds ok_tv, stores it in mOkTv and attaches
 * a debounced listener that calls onclick_confirm. unbind reverses this.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ExpertGroupListActivity_ViewBinding implements Unbinder {
  public ExpertGroupListActivity activity;

  /**
   * Kept here so unbind can detach the listener after mOkTv is cleared.
   */
  public View view11;

  @UiThread
  public ExpertGroupListActivity_ViewBinding(final ExpertGroupListActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'mOkTv' and method 'onclick_confirm'");
    activity.mOkTv = Utils.castView(view, R.id.ok_tv, "field 'mOkTv'", TextView.class);
    view11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onclick_confirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertGroupListActivity activity = this.activity;
    // A second unbind call throws, because the first one nulls the activity.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mOkTv = null;

    view11.setOnClickListener(null);
    view11 = null;
  }
}
