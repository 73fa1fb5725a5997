/*
 * Connects MissDealDialog's three view fields and its two click handlers to the views in the
 * inflated layout, found by resource id. unbind reverses all of it, so the dialog holds no views
 * after its view is destroyed.
 */
package com.selsatra.biz_referral.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_referral.R;

public class MissDealDialog_ViewBinding implements Unbinder {

    public MissDealDialog target;

    public View cancelView;
    public View okView;

    @UiThread
    public MissDealDialog_ViewBinding(final MissDealDialog target, View source) {
        this.target = target;

        // findRequiredView throws when an id is missing from the layout, so a layout change that
        // drops one of these views fails here at bind time.
        target.mTipTv = Utils.castView(Utils.findRequiredView(source, R.id.tip_tv, "field 'mTipTv'"), R.id.tip_tv, "field 'mTipTv'", TextView.class);
        target.mPatientInfoTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_info_tv, "field 'mPatientInfoTv'"), R.id.patient_info_tv, "field 'mPatientInfoTv'", TextView.class);
        target.mDealReasonEdt = Utils.castView(Utils.findRequiredView(source, R.id.deal_content_ed, "field 'mDealReasonEdt'"), R.id.deal_content_ed, "field 'mDealReasonEdt'", EditText.class);

        cancelView = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
        // The debouncing listener ignores a click that comes too soon after the last one, so a
        // double tap cannot dismiss or submit twice.
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel();
            }
        });

        okView = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
        okView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickOk();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MissDealDialog target = this.target;
        // target is cleared first, so a second unbind fails fast instead of clearing everything
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTipTv = null;
        target.mPatientInfoTv = null;
        target.mDealReasonEdt = null;

        // Removing the listeners stops the views, which may outlive this binding, from keeping
        // references to the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
