/*
 * Binds a WriteTemplateDialog to its layout. The constructor finds the content TextView in the
 * source view and stores it on the dialog, then sends taps on the append and cover views to
 * onClickAppend and onClickCover through debounced listeners. Those two views are kept in fields
 * here so that unbind can detach their listeners. unbind may run only once, after which the
 * dialog's text field is null.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class WriteTemplateDialog_ViewBinding implements Unbinder {
  public WriteTemplateDialog target;

  public View viewAppend;

  public View viewCover;

  @UiThread
  public WriteTemplateDialog_ViewBinding(WriteTemplateDialog target, View source) {
    this.target = target;

    View view;
    target.mContentTv = Utils.castView(Utils.findRequiredView(source, R.id.content_tv, "field 'mContentTv'"), R.id.content_tv, "field 'mContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.append_tv, "method 'onClickAppend'");
    viewAppend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAppend(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cover_tv, "method 'onClickCover'");
    viewCover = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCover(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteTemplateDialog target = this.target;
    // A second unbind finds the target already cleared and fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentTv = null;

    viewAppend.setOnClickListener(null);
    viewAppend = null;
    viewCover.setOnClickListener(null);
    viewCover = null;
  }
}
