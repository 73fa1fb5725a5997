/*
 * Attaches ButterKnife bindings to a DiscussionMethodDialog. The schedule and immediate texts are
 * stored into the dialog's fields and given click handlers, while the cancel and OK views only
 * receive click handlers and are never stored on the dialog. All four views are kept here so
 * unbind can remove their listeners. unbind clears the two dialog fields and may run only once.
 */
package com.selsatra.biz_case_discussion_create.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_case_discussion_create.R;

public class DiscussionMethodDialog_ViewBinding implements Unbinder {
  public DiscussionMethodDialog target;

  public View scheduleTvView;

  public View immediateTvView;

  public View cancelTvView;

  public View okTvView;

  @UiThread
  public DiscussionMethodDialog_ViewBinding(final DiscussionMethodDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.schedule_tv, "field 'mScheduleTv' and method 'onClickSchedule'");
    target.mScheduleTv = Utils.castView(view, R.id.schedule_tv, "field 'mScheduleTv'", TextView.class);
    scheduleTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSchedule(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.immediate_tv, "field 'mImmediateTv' and method 'onClickImmediate'");
    target.mImmediateTv = Utils.castView(view, R.id.immediate_tv, "field 'mImmediateTv'", TextView.class);
    immediateTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImmediate(p0);
      }
    });
    // Only a method is bound to cancel_tv, so the description names just onClickCancel; it appears
    // in the exception message if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
    okTvView = view;
    // The debouncing base class ignores clicks until its re-enable runs on the main thread, so a
    // fast double tap on OK reaches onClickOk, and thus the callback, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscussionMethodDialog target = this.target;
    // Reading and then nulling target first makes a second unbind throw before it touches the
    // already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScheduleTv = null;
    target.mImmediateTv = null;

    scheduleTvView.setOnClickListener(null);
    scheduleTvView = null;
    immediateTvView.setOnClickListener(null);
    immediateTvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;
    okTvView.setOnClickListener(null);
    okTvView = null;
  }
}
