/*
 * Connects CriticalReportActivity to its layout. The constructor finds each required view in
 * source by id, casts it to the field's type and stores it in the activity. It then routes clicks
 * on the two selection containers to the activity's handlers. unbind reverses this by clearing the
 * activity's view fields and the two click listeners, and it may run only once per binding.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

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

public class CriticalReportActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  public CriticalReportActivity target;

  /**
   * Both container views are kept so unbind can remove their click listeners.
   */
  public View criticalLevelClView;

  public View criticalValueClView;

  @UiThread
  public CriticalReportActivity_ViewBinding(final CriticalReportActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, using the description string, when the id is
    // missing from the layout; castView throws when the view is not of the expected class.
    view = Utils.findRequiredView(source, R.id.patient_name_tv, "field 'patientNameTv'");
    target.patientNameTv = Utils.castView(view, R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.patient_sex_tv, "field 'patientSexTv'");
    target.patientSexTv = Utils.castView(view, R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.patient_age_tv, "field 'patientAgeTv'");
    target.patientAgeTv = Utils.castView(view, R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv'");
    target.typeTv = Utils.castView(view, R.id.type_tv, "field 'typeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.accession_number_tv, "field 'accessionNumberTv'");
    target.accessionNumberTv = Utils.castView(view, R.id.accession_number_tv, "field 'accessionNumberTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.critical_level_tv, "field 'criticalLevelTv'");
    target.criticalLevelTv = Utils.castView(view, R.id.critical_level_tv, "field 'criticalLevelTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.critical_value_tv, "field 'criticalValueTv'");
    target.criticalValueTv = Utils.castView(view, R.id.critical_value_tv, "field 'criticalValueTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.remarks_edt, "field 'remarksEdt'");
    target.remarksEdt = Utils.castView(view, R.id.remarks_edt, "field 'remarksEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchButton'");
    target.switchButton = Utils.castView(view, R.id.switch_btn, "field 'switchButton'", SwitchButton.class);
    view = Utils.findRequiredView(source, R.id.notice_info_tv, "field 'noticeInfoTv'");
    target.noticeInfoTv = Utils.castView(view, R.id.notice_info_tv, "field 'noticeInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.notice_name_edt, "field 'noticeNameEdt'");
    target.noticeNameEdt = Utils.castView(view, R.id.notice_name_edt, "field 'noticeNameEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.notice_phone_edt, "field 'phoneEdt'");
    target.phoneEdt = Utils.castView(view, R.id.notice_phone_edt, "field 'phoneEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.critical_level_cl, "method 'onClickCriticalLevel'");
    criticalLevelClView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap starts one request and one popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCriticalLevel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.critical_value_cl, "method 'onClickCriticalValue'");
    criticalValueClView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCriticalValue(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CriticalReportActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before its fields, so any later call fails the null check above.
    this.target = null;

    target.patientNameTv = null;
    target.patientSexTv = null;
    target.patientAgeTv = null;
    target.typeTv = null;
    target.accessionNumberTv = null;
    target.criticalLevelTv = null;
    target.criticalValueTv = null;
    target.remarksEdt = null;
    target.switchButton = null;
    target.noticeInfoTv = null;
    target.noticeNameEdt = null;
    target.phoneEdt = null;

    // Removing the listeners drops the anonymous listeners that hold the activity, so the views no
    // longer reference it.
    criticalLevelClView.setOnClickListener(null);
    criticalLevelClView = null;
    criticalValueClView.setOnClickListener(null);
    criticalValueClView = null;
  }
}
