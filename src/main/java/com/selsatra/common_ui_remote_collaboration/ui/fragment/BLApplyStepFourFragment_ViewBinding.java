/*
 * Binds a BLApplyStepFourFragment to the views of its layout. The constructor looks up each
 * required view by id under the given root, stores typed references in the fragment's fields, and
 * attaches debouncing click listeners that forward taps to the fragment's onclick_ methods. unbind
 * reverses this by clearing those fields and detaching each listener that was set. unbind may
 * succeed only once per binding. Four count views share the onclick_lakuai handler, so that method
 * has to tell them apart by the view it receives.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_switch_button.SwitchButton;

public class BLApplyStepFourFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value means the bindings are already cleared.
   */
  public BLApplyStepFourFragment target;

  /**
   * These View fields are kept apart from the fragment's fields only so that unbind can remove the
   * listeners attached below. Some of the views are not stored on the fragment at all.
   */
  public View viewLakuaiNum;

  public View viewQiepianNum;

  public View viewPaperInformationNum;

  public View viewPaceImageNum;

  public View viewKuaidiCom;

  public View viewScan;

  public View viewEditAddress;

  public View viewUpStep;

  public View viewApplySubmit;

  @UiThread
  public BLApplyStepFourFragment_ViewBinding(final BLApplyStepFourFragment target, View source) {
    this.target = target;

    View view;
    // If the id is absent under source, findRequiredView throws an IllegalStateException. The
    // description string names the field and method in that message.
    view = Utils.findRequiredView(source, R.id.tv_lakuaiNum, "field 'tv_lakuaiNum' and method 'onclick_lakuai'");
    // castView throws if the found view is not a TextView, so a layout type change fails here
    // rather than later in the fragment.
    target.tv_lakuaiNum = Utils.castView(view, R.id.tv_lakuaiNum, "field 'tv_lakuaiNum'", TextView.class);
    viewLakuaiNum = view;
    // The debouncing listener drops a second click that arrives before its re-enable step runs on
    // the main thread, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_lakuai(p0);
      }
    });
    // This view and the next two go to the same onclick_lakuai handler as tv_lakuaiNum. The
    // handler distinguishes them only through the passed view p0.
    view = Utils.findRequiredView(source, R.id.tv_qiepianNum, "field 'tv_qiepianNum' and method 'onclick_lakuai'");
    target.tv_qiepianNum = Utils.castView(view, R.id.tv_qiepianNum, "field 'tv_qiepianNum'", TextView.class);
    viewQiepianNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_lakuai(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paperInformationNum, "field 'tv_paperInformationNum' and method 'onclick_lakuai'");
    target.tv_paperInformationNum = Utils.castView(view, R.id.tv_paperInformationNum, "field 'tv_paperInformationNum'", TextView.class);
    viewPaperInformationNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_lakuai(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_paceImageNum, "field 'tv_paceImageNum' and method 'onclick_lakuai'");
    target.tv_paceImageNum = Utils.castView(view, R.id.tv_paceImageNum, "field 'tv_paceImageNum'", TextView.class);
    viewPaceImageNum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_lakuai(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kuaidiCom, "field 'tv_kuaidiCom' and method 'onclick_kuaidiCom'");
    target.tv_kuaidiCom = Utils.castView(view, R.id.tv_kuaidiCom, "field 'tv_kuaidiCom'", TextView.class);
    viewKuaidiCom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_kuaidiCom(p0);
      }
    });
    // swb_return is bound as a field only and gets no click listener here.
    view = Utils.findRequiredView(source, R.id.swb_return, "field 'swb_return'");
    target.swb_return = Utils.castView(view, R.id.swb_return, "field 'swb_return'", SwitchButton.class);
    // cl_backAddress is stored as a plain View without castView, so any view type satisfies it.
    target.cl_backAddress = Utils.findRequiredView(source, R.id.cl_backAddress, "field 'cl_backAddress'");
    view = Utils.findRequiredView(source, R.id.tv_receiverName, "field 'tv_receiverName'");
    target.tv_receiverName = Utils.castView(view, R.id.tv_receiverName, "field 'tv_receiverName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_receiverPhone, "field 'tv_receiverPhone'");
    target.tv_receiverPhone = Utils.castView(view, R.id.tv_receiverPhone, "field 'tv_receiverPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_receiverAddress, "field 'tv_receiverAddress'");
    target.tv_receiverAddress = Utils.castView(view, R.id.tv_receiverAddress, "field 'tv_receiverAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_returnName, "field 'tv_returnName'");
    target.tv_returnName = Utils.castView(view, R.id.tv_returnName, "field 'tv_returnName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_returnPhone, "field 'tv_returnPhone'");
    target.tv_returnPhone = Utils.castView(view, R.id.tv_returnPhone, "field 'tv_returnPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_returnAddress, "field 'tv_returnAddress'");
    target.tv_returnAddress = Utils.castView(view, R.id.tv_returnAddress, "field 'tv_returnAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_kuaidiNum, "field 'et_kuaidiNum'");
    target.et_kuaidiNum = Utils.castView(view, R.id.et_kuaidiNum, "field 'et_kuaidiNum'", EditText.class);
    // iv_scan and the three views after it are bound for clicks only. The fragment receives no
    // field for them, and their only reference is the matching view field here.
    view = Utils.findRequiredView(source, R.id.iv_scan, "method 'onclick_scan'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_scan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_editAddress, "method 'onclick_editAddress'");
    viewEditAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_editAddress(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upStep, "method 'onclick_upStep'");
    viewUpStep = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_upStep(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_applySubmit, "method 'onclick_applySubmit'");
    viewApplySubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_applySubmit(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BLApplyStepFourFragment target = this.target;
    // The guard makes a second unbind throw instead of silently dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled. A second call therefore fails at the guard
    // even if this one does not finish.
    this.target = null;

    // These fields are nulled so the fragment keeps no references to views of a discarded layout.
    target.tv_lakuaiNum = null;
    target.tv_qiepianNum = null;
    target.tv_paperInformationNum = null;
    target.tv_paceImageNum = null;
    target.tv_kuaidiCom = null;
    target.swb_return = null;
    target.cl_backAddress = null;
    target.tv_receiverName = null;
    target.tv_receiverPhone = null;
    target.tv_receiverAddress = null;
    target.tv_returnName = null;
    target.tv_returnPhone = null;
    target.tv_returnAddress = null;
    target.et_kuaidiNum = null;

    // Each anonymous listener captures target. Detaching it stops these views from keeping the
    // fragment reachable, and nulling the field drops the binding's own reference.
    viewLakuaiNum.setOnClickListener(null);
    viewLakuaiNum = null;
    viewQiepianNum.setOnClickListener(null);
    viewQiepianNum = null;
    viewPaperInformationNum.setOnClickListener(null);
    viewPaperInformationNum = null;
    viewPaceImageNum.setOnClickListener(null);
    viewPaceImageNum = null;
    viewKuaidiCom.setOnClickListener(null);
    viewKuaidiCom = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
    viewEditAddress.setOnClickListener(null);
    viewEditAddress = null;
    viewUpStep.setOnClickListener(null);
    viewUpStep = null;
    // tv_applySubmit is detached last. Its order among these steps does not matter, since each
    // pair touches only its own view.
    viewApplySubmit.setOnClickListener(null);
    viewApplySubmit = null;
  }
}
