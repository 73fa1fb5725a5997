/*
 * Binds a ReportPrintDialog to its layout. The constructor assigns the patient name view and
 * routes cancel and OK clicks to the dialog through debouncing listeners. unbind clears the field
 * and listeners, and a second call throws.
 */
package com.selsatra.biz_cloud_pacs.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;

public class ReportPrintDialog_ViewBinding implements Unbinder {
    public ReportPrintDialog target;

    public View cancelView;
    public View okView;

    @UiThread
    public ReportPrintDialog_ViewBinding(final ReportPrintDialog target, View source) {
        this.target = target;
        // findRequiredView throws if patient_name_tv is missing, so the layout must contain it.
        target.mPatientNameTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_name_tv, "field 'mPatientNameTv'"), R.id.patient_name_tv, "field 'mPatientNameTv'", TextView.class);
        this.cancelView = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
        this.cancelView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel();
            }
        });
        this.okView = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
        this.okView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOk();
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        ReportPrintDialog target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mPatientNameTv = null;

        // Detaching the listeners stops the views from keeping the dialog reachable.
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.okView.setOnClickListener(null);
        this.okView = null;
    }
}
