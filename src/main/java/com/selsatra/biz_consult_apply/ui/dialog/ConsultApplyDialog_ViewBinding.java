/*
 * Wires the three choice rows of ConsultApplyDialog. Each required view is looked up in the
 * inflated layout and stored both in the dialog's field and in this binding. Each row's clicks go
 * to the matching dialog handler. unbind may run only once: it clears the dialog's fields and
 * detaches the listeners, and a second call throws.
 */
package com.selsatra.biz_consult_apply.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_apply.R;

public class ConsultApplyDialog_ViewBinding implements Unbinder {
    public ConsultApplyDialog target;

    public View viewApplyCis;
    public View viewApplyMdt;
    public View viewApplyBl;

    @UiThread
    public ConsultApplyDialog_ViewBinding(final ConsultApplyDialog target, View source) {
        this.target = target;

        View view;
        // A missing id fails here, and the error carries the given description.
        view = Utils.findRequiredView(source, R.id.apply_cis_cl, "field 'apply_cis_cl' and method 'onClickApplyCIS'");
        target.apply_cis_cl = view;
        viewApplyCis = view;
        // The debouncing listener drops clicks that arrive before the first one is handled, so a
        // double tap does not call the handler and dismiss twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickApplyCIS(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.apply_mdt_cl, "field 'apply_mdt_cl' and method 'onClickApplyMDT'");
        target.apply_mdt_cl = view;
        viewApplyMdt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickApplyMDT(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.apply_bl_cl, "field 'apply_bl_cl' and method 'onClickApplyBL'");
        target.apply_bl_cl = view;
        viewApplyBl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickApplyBL(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultApplyDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind hit the exception above.
        this.target = null;

        target.apply_cis_cl = null;
        target.apply_mdt_cl = null;
        target.apply_bl_cl = null;

        // The dialog's fields are already null by this point, so this binding's own references are
        // what allow the listeners to be removed.
        viewApplyCis.setOnClickListener(null);
        viewApplyCis = null;
        viewApplyMdt.setOnClickListener(null);
        viewApplyMdt = null;
        viewApplyBl.setOnClickListener(null);
        viewApplyBl = null;
    }
}
