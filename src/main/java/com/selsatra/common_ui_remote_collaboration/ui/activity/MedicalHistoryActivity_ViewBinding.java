/*
 * Connects MedicalHistoryActivity's views to its fields. The constructor finds the ID text view
 * and the confirm view in the given root, casts both to TextView, and routes debounced clicks on
 * the confirm view to onClickOk. unbind reverses this by clearing both fields and detaching the
 * listener. It may run only once, because a second call finds target already null and throws.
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

public class MedicalHistoryActivity_ViewBinding implements Unbinder {
  public MedicalHistoryActivity target;

  /**
   * Kept apart from the activity field so unbind can still detach the click listener after that
   * field is nulled.
   */
  public View okTvView;

  @UiThread
  public MedicalHistoryActivity_ViewBinding(final MedicalHistoryActivity target, View source) {
    this.target = target;

    View view;
    target.mIdCardNoTv = Utils.castView(Utils.findRequiredView(source, R.id.id_card_no_tv, "field 'mIdCardNoTv'"),
        R.id.id_card_no_tv, "field 'mIdCardNoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'mOkTv' and method 'onClickOk'");
    target.mOkTv = Utils.castView(view, R.id.ok_tv, "field 'mOkTv'", TextView.class);
    okTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdCardNoTv = null;
    target.mOkTv = null;

    okTvView.setOnClickListener(null);
    okTvView = null;
  }
}
