/*
 * Connects EditSummaryDialog's summary edit box and its save tap to views in the dialog layout,
 * and undoes both in unbind. A missing or wrongly typed view makes the constructor fail. Debounced
 * clicks on the save view call onSaveSummary.
 */
package com.selsatra.biz_tq_video.ui.dialog;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_tq_video.R;

public class EditSummaryDialog_ViewBinding implements Unbinder {
  public EditSummaryDialog target;

  public View saveSummaryView;

  @UiThread
  public EditSummaryDialog_ViewBinding(final EditSummaryDialog target, View source) {
    this.target = target;

    View view;
    target.mSummaryEdt = Utils.castView(Utils.findRequiredView(source, R.id.summary_edt, "field 'mSummaryEdt'"), R.id.summary_edt, "field 'mSummaryEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.save_summary_tv, "method 'onSaveSummary'");
    saveSummaryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveSummary();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSummaryDialog target = this.target;
    // A second unbind throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSummaryEdt = null;

    // Removing the listener stops the save view from holding a reference to the dialog.
    saveSummaryView.setOnClickListener(null);
    saveSummaryView = null;
  }
}
