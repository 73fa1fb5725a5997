/*
 * Binds the activity's views and click handlers to a layout root. The constructor looks up each
 * required view by id, casts it into the matching activity field where there is one, and attaches
 * debouncing listeners that call the matching activity method. The five clickable views are kept
 * in fields so unbind can detach their listeners. unbind also clears every bound activity field,
 * and it may run only once per binding.
 */
package com.selsatra.biz_signspecimen.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_signspecimen.R;

public class SpecimenBackInfoActivity_ViewBinding implements Unbinder {
  public SpecimenBackInfoActivity target;

  public View companyView;

  public View scanView;

  public View addressEditView;

  public View cancelView;

  public View okView;

  @UiThread
  public SpecimenBackInfoActivity_ViewBinding(final SpecimenBackInfoActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click target. The description string names that
    // field and method in the error raised when the id is not found.
    view = Utils.findRequiredView(source, R.id.back_express_company_tv, "field 'mBackExpressCompanyTv' and method 'onClickCompany'");
    target.mBackExpressCompanyTv = Utils.castView(view, R.id.back_express_company_tv, "field 'mBackExpressCompanyTv'", TextView.class);
    companyView = view;
    // The listener forwards to doClick, which calls back into the activity; here that starts the
    // courier dictionary request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCompany();
      }
    });
    // Views bound only as fields need no listener and are not kept in this class.
    target.mBackExpressNoEdt = Utils.castView(Utils.findRequiredView(source, R.id.back_express_no_edt, "field 'mBackExpressNoEdt'"), R.id.back_express_no_edt, "field 'mBackExpressNoEdt'", EditText.class);
    target.mBackUserNameTv = Utils.castView(Utils.findRequiredView(source, R.id.back_user_name_tv, "field 'mBackUserNameTv'"), R.id.back_user_name_tv, "field 'mBackUserNameTv'", TextView.class);
    target.mBackUserPhoneTv = Utils.castView(Utils.findRequiredView(source, R.id.back_user_phone_tv, "field 'mBackUserPhoneTv'"), R.id.back_user_phone_tv, "field 'mBackUserPhoneTv'", TextView.class);
    target.mBackAddressInfoTv = Utils.castView(Utils.findRequiredView(source, R.id.back_address_info_tv, "field 'mBackAddressInfoTv'"), R.id.back_address_info_tv, "field 'mBackAddressInfoTv'", TextView.class);
    target.mBackReasonEdt = Utils.castView(Utils.findRequiredView(source, R.id.back_reason_edt, "field 'mBackReasonEdt'"), R.id.back_reason_edt, "field 'mBackReasonEdt'", EditText.class);
    // Views used only for clicks are looked up but never assigned to an activity field.
    view = Utils.findRequiredView(source, R.id.scan_img, "method 'onClickScan'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_address_edit_tv, "method 'onClickAddressEdit'");
    addressEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddressEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOK'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOK();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before anything else makes a second call throw instead of clearing the
    // fields again.
    SpecimenBackInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackExpressCompanyTv = null;
    target.mBackExpressNoEdt = null;
    target.mBackUserNameTv = null;
    target.mBackUserPhoneTv = null;
    target.mBackAddressInfoTv = null;
    target.mBackReasonEdt = null;

    // Listeners are removed before the view references are dropped, so the views no longer hold a
    // path back to the activity.
    companyView.setOnClickListener(null);
    companyView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    addressEditView.setOnClickListener(null);
    addressEditView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
