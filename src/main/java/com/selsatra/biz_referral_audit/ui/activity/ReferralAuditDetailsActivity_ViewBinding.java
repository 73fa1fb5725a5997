/*
 * Binds the detail activity's views for ButterKnife. The constructor looks up five required views
 * in source, assigns them to the activity's fields and routes clicks on three of them to the
 * activity's click handlers through debouncing listeners. Those three views are kept here so that
 * unbind can remove their listeners. unbind clears the activity's fields and the listeners, and it
 * can run only once.
 */
package com.selsatra.biz_referral_audit.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_referral_audit.R;

public class ReferralAuditDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks this binding as already released.
     */
    public ReferralAuditDetailsActivity target;
    public View browseView;
    public View auditNotPassView;
    public View auditPassView;

    @UiThread
    public ReferralAuditDetailsActivity_ViewBinding(final ReferralAuditDetailsActivity target,
            View source) {
        this.target = target;

        int id = R.id.swipe_refresh_layout;
        // findRequiredView throws if the id is missing from source, and its message names the
        // field and method tied to that id.
        target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, id, "field 'swipeRefreshLayout'"), id, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        id = R.id.bottom_ll;
        target.mBottomLl = Utils.castView(Utils.findRequiredView(source, id, "field 'mBottomLl'"), id, "field 'mBottomLl'", LinearLayout.class);
        id = R.id.image_browse_tv;
        View view = Utils.findRequiredView(source, id, "field 'mBrowseTv' and method 'onClickImageBrowse'");
        target.mBrowseTv = Utils.castView(view, id, "field 'mBrowseTv'", TextView.class);
        browseView = view;
        // ButterKnife's debouncing listener ignores a click that arrives before the previous click
        // has been handled, so repeated taps do not open a second dialog or viewer.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickImageBrowse();
            }
        });
        id = R.id.audit_not_pass_tv;
        view = Utils.findRequiredView(source, id, "field 'mAuditNotPassTv' and method 'onClickAuditNotPass'");
        target.mAuditNotPassTv = Utils.castView(view, id, "field 'mAuditNotPassTv'", TextView.class);
        auditNotPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAuditNotPass();
            }
        });
        id = R.id.audit_pass_tv;
        view = Utils.findRequiredView(source, id, "field 'mAuditPassTv' and method 'onClickAuditPass'");
        target.mAuditPassTv = Utils.castView(view, id, "field 'mAuditPassTv'", TextView.class);
        auditPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAuditPass();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReferralAuditDetailsActivity target = this.target;
        // A second call to unbind fails here, because the first call has already set target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.mBottomLl = null;
        target.mBrowseTv = null;
        target.mAuditNotPassTv = null;
        target.mAuditPassTv = null;

        // Listeners are removed from the stored views rather than from the activity's fields,
        // since those fields were already set to null above.
        browseView.setOnClickListener(null);
        browseView = null;
        auditNotPassView.setOnClickListener(null);
        auditNotPassView = null;
        auditPassView.setOnClickListener(null);
        auditPassView = null;
    }
}
