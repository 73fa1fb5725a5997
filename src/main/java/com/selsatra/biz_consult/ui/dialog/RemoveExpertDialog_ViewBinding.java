/*
 * Connects the dialog's title TextView and its cancel and ok buttons to the layout, routing clicks
 * through debouncing listeners to onClickCancel and onClickOk. The button views are kept in fields
 * so unbind can detach their listeners. unbind clears the title field and removes both listeners.
 * It may run only once; a second call throws IllegalStateException.
 */
package com.selsatra.biz_consult.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class RemoveExpertDialog_ViewBinding implements Unbinder {
  public RemoveExpertDialog target;

  public View cancelView;

  public View okView;

  @UiThread
  public RemoveExpertDialog_ViewBinding(final RemoveExpertDialog target, View source) {
    this.target = target;

    View view;
    target.mTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'"), R.id.title_tv, "field 'mTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelView = view;
    // ButterKnife's DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double
    // tap reaches the handler once.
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
    RemoveExpertDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTv = null;

    // Listeners are removed before the references are dropped so the buttons no longer call into
    // the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
