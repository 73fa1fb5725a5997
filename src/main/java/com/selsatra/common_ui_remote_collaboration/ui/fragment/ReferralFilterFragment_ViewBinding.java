/*
 * Wires the filter fragment to its layout: the constructor looks up three fields and attaches
 * click handlers to the backdrop, reset and complete views, and unbind reverses all of it. unbind
 * works only once, because it clears target and then throws on a second call.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ReferralFilterFragment_ViewBinding implements Unbinder {
    public ReferralFilterFragment target;

    public View filterLayoutView;
    public View filterResetView;
    public View filterCompleteView;

    @UiThread
    public ReferralFilterFragment_ViewBinding(final ReferralFilterFragment target, View source) {
        this.target = target;

        // Utils.findRequiredView throws when the id is absent from source, naming the field in its
        // message.
        target.mFrameLayout = Utils.castView(Utils.findRequiredView(source, R.id.framelayout, "field 'mFrameLayout'"), R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);
        target.mOrgGl = Utils.castView(Utils.findRequiredView(source, R.id.org_gl, "field 'mOrgGl'"), R.id.org_gl, "field 'mOrgGl'", GridLayout.class);
        target.mPatientNameEdt = Utils.castView(Utils.findRequiredView(source, R.id.patient_name_edt, "field 'mPatientNameEdt'"), R.id.patient_name_edt, "field 'mPatientNameEdt'", EditText.class);

        filterLayoutView = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives right after
        // another, so a fast double tap on the backdrop runs onClickFilterLayout once.
        filterLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFilterLayout();
            }
        });

        filterResetView = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClickReset'");
        filterResetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickReset();
            }
        });

        filterCompleteView = Utils.findRequiredView(source, R.id.filter_complete, "method 'onClickComplete'");
        filterCompleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickComplete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReferralFilterFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mFrameLayout = null;
        target.mOrgGl = null;
        target.mPatientNameEdt = null;

        // Listeners are detached before the view references are dropped, so the views no longer
        // call into a fragment whose fields are now null.
        filterLayoutView.setOnClickListener(null);
        filterLayoutView = null;
        filterResetView.setOnClickListener(null);
        filterResetView = null;
        filterCompleteView.setOnClickListener(null);
        filterCompleteView = null;
    }
}
