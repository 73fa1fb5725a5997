/*
 * Binds ChooseExpertGroupActivity's ok_tv into mOkTv and routes its clicks, debounced by Butter
 * Knife, to onClickOk; sourceView keeps the view so unbind can remove the listener.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_schedule.R;

public class ChooseExpertGroupActivity_ViewBinding implements Unbinder {
  public ChooseExpertGroupActivity target;

  public View sourceView;

  @UiThread
  public ChooseExpertGroupActivity_ViewBinding(final ChooseExpertGroupActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if ok_tv is not found under source; the string names the bound field and method in
    // that error.
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'mOkTv' and method 'onClickOk'");
    target.mOkTv = Utils.castView(view, R.id.ok_tv, "field 'mOkTv'", TextView.class);
    sourceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseExpertGroupActivity target = this.target;
    // Clearing target marks the binding as released, so calling unbind twice throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mOkTv = null;

    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
