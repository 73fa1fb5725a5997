/*
 * Connects a DealDialog to its inflated layout. It looks up the tip text view and the reason field
 * and stores them in the dialog's fields. It also routes the cancel and OK buttons to
 * onClickCancel and onClickOk. unbind undoes all of this, so the views stop referring to the
 * dialog.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class DealDialog_ViewBinding implements Unbinder {
  public DealDialog target;

  public View cancelView;

  public View okView;

  @UiThread
  public DealDialog_ViewBinding(final DealDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and castView throws if the view is
    // not the expected type. A layout mismatch therefore fails here, not on first use.
    target.mTipTv = Utils.castView(Utils.findRequiredView(source, R.id.tip_tv, "field 'mTipTv'"), R.id.tip_tv, "field 'mTipTv'", TextView.class);
    target.mDealReasonEdt = Utils.castView(Utils.findRequiredView(source, R.id.deal_content_ed, "field 'mDealReasonEdt'"), R.id.deal_content_ed, "field 'mDealReasonEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelView = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so a double tap
    // on cancel or OK fires once.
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
    DealDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes any second unbind hit the check above and throw.
    this.target = null;

    target.mTipTv = null;
    target.mDealReasonEdt = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
