/*
 * Wires an activity's views at construction and releases them in unbind. The constructor assigns
 * the content LinearLayout to the target and attaches cancel and ok click handlers. It keeps those
 * two views so unbind can detach the listeners later.
 */
package com.selsatra.biz_referral.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_referral.R;

public class ReferralAcceptDetailsActivity_ViewBinding implements Unbinder {
    public ReferralAcceptDetailsActivity target;

    public View cancelView;
    public View okView;

    @UiThread
    public ReferralAcceptDetailsActivity_ViewBinding(final ReferralAcceptDetailsActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent, and castView throws if the view is not a
        // LinearLayout. The quoted text names the member in that error.
        target.mContentLl = Utils.castView(Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLl'"), R.id.content_layout, "field 'mContentLl'", LinearLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
        cancelView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches
        // onClickCancel once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickCancel(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickOk(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReferralAcceptDetailsActivity target = this.target;
        // Because the first call nulls target, a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentLl = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
