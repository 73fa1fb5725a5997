/*
 * Connects ConfirmDialog's title field and its cancel and OK taps to views in a dialog layout. The
 * constructor finds each required id and fails if any is missing. Debounced clicks go to
 * onClickCancel and onClickOk. unbind nulls the title field, removes both listeners and throws if
 * it is called a second time.
 */
package com.selsatra.biz_tq_video.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_tq_video.R;

public class ConfirmDialog_ViewBinding implements Unbinder {
  public ConfirmDialog target;

  public View cancelView;

  public View okView;

  @UiThread
  public ConfirmDialog_ViewBinding(final ConfirmDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'"), R.id.title_tv, "field 'mTitleTv'", TextView.class);
    // Only a method is bound to cancel_tv, so the view is kept on this object rather than stored
    // on the dialog.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
    okView = view;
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
    ConfirmDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;

    // The listeners are removed so that the views no longer hold a reference to the dialog after
    // unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
