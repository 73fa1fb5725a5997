/*
 * Wires a ReShootDialog to its layout. The constructor assigns the tip and input fields and
 * forwards cancel and OK clicks to the dialog's handlers through debouncing listeners. unbind
 * clears those fields and listeners, and throws if called a second time.
 */
package com.selsatra.biz_cloud_pacs.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;

public class ReShootDialog_ViewBinding implements Unbinder {
    public ReShootDialog target;

    public View cancelView;
    public View okView;

    @UiThread
    public ReShootDialog_ViewBinding(final ReShootDialog target, View source) {
        this.target = target;

        // A missing id or a view of another type raises an exception here that names the field.
        target.mTipTv = Utils.castView(Utils.findRequiredView(source, R.id.tip_tv, "field 'mTipTv'"), R.id.tip_tv, "field 'mTipTv'", TextView.class);
        target.mDealContentEd = Utils.castView(Utils.findRequiredView(source, R.id.deal_content_ed, "field 'mDealContentEd'"), R.id.deal_content_ed, "field 'mDealContentEd'", EditText.class);
        // The cancel and OK views are kept only so unbind can detach their listeners.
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
        ReShootDialog target = this.target;
        // target doubles as the bound flag; it is null after the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.mTipTv = null;
        target.mDealContentEd = null;

        // Clearing the listeners drops the anonymous classes' references to the dialog.
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.okView.setOnClickListener(null);
        this.okView = null;
    }
}
