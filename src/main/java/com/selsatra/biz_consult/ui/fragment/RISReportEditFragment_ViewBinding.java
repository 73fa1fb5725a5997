/*
 * Attaches RISReportEditFragment to its inflated view. Both title TextViews and both EditTexts are
 * found by id and checked for type before being assigned. The write_template_tv view gets a click
 * listener that passes the clicked view to onClickTemplate. A required id missing from the layout,
 * or a view of another type, throws during construction.
 */
package com.selsatra.biz_consult.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult.R;

public class RISReportEditFragment_ViewBinding implements Unbinder {
  public RISReportEditFragment target;

  public View view;

  @UiThread
  public RISReportEditFragment_ViewBinding(final RISReportEditFragment target, View source) {
    this.target = target;

    View view;
    target.sightTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.sight_title_tv, "field 'sightTitleTv'"), R.id.sight_title_tv, "field 'sightTitleTv'", TextView.class);
    target.sightEdt = Utils.castView(Utils.findRequiredView(source, R.id.sight_edt, "field 'sightEdt'"), R.id.sight_edt, "field 'sightEdt'", EditText.class);
    target.diagnosisTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.diagnosis_title_tv, "field 'diagnosisTitleTv'"), R.id.diagnosis_title_tv, "field 'diagnosisTitleTv'", TextView.class);
    target.diagnosisEdt = Utils.castView(Utils.findRequiredView(source, R.id.diagnosis_edt, "field 'diagnosisEdt'"), R.id.diagnosis_edt, "field 'diagnosisEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.write_template_tv, "method 'onClickTemplate'");
    this.view = view;
    // The listener is debounced, so a repeat click arriving before the first has been handled is
    // dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTemplate(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RISReportEditFragment target = this.target;
    // Guards against a second unbind: target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sightTitleTv = null;
    target.sightEdt = null;
    target.diagnosisTitleTv = null;
    target.diagnosisEdt = null;

    // This is the field stored in the constructor; removing the listener drops its hold on the
    // fragment.
    view.setOnClickListener(null);
    view = null;
  }
}
