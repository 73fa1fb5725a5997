/*
 * Connects a ShareDoctorDialog to its inflated layout. The constructor looks up the tip label and
 * edit text by id, stores them in the dialog's fields, and wires the cancel and OK views to
 * onClickCancel and onClickOk through debouncing click listeners. unbind reverses this by nulling
 * the fields and listeners, and it may run only once.
 */
package com.selsatra.eclouddoctor.ui.share_doctor;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;

public class ShareDoctorDialog_ViewBinding implements Unbinder {
  public ShareDoctorDialog target;

  public View cancelView;

  public View okView;

  @UiThread
  public ShareDoctorDialog_ViewBinding(ShareDoctorDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source, and the cast throws if the
    // view has another type.
    target.mTipTv = Utils.castView(Utils.findRequiredView(source, R.id.tip_tv, "field 'mTipTv'"), R.id.tip_tv, "field 'mTipTv'", TextView.class);
    target.mDealContentEd = Utils.castView(Utils.findRequiredView(source, R.id.deal_content_ed, "field 'mDealContentEd'"), R.id.deal_content_ed, "field 'mDealContentEd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    // The clicked views are kept so that unbind can remove their listeners later.
    cancelView = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap on OK reaches onClickOk once.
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
    ShareDoctorDialog target = this.target;
    // target doubles as the bound flag, so a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipTv = null;
    target.mDealContentEd = null;

    // Detaching the listeners stops these views from still referring to the dialog after
    // unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
