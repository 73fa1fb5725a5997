/*
 * Wires ReferralMonitorUserListFragment's content_layout and filter_complete fields to their views
 * and routes button clicks to onClickComplete through a debouncing listener. unbind clears the
 * fields and the listener and can run only once, since a second call throws.
 */
package com.selsatra.biz_tow_way_referral_apply.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_tow_way_referral_apply.R;

public class ReferralMonitorUserListFragment_ViewBinding implements Unbinder {

    public ReferralMonitorUserListFragment fragment;
    public View filterCompleteView;

    @UiThread
    public ReferralMonitorUserListFragment_ViewBinding(final ReferralMonitorUserListFragment fragment, View source) {
        this.fragment = fragment;

        View view;
        view = Utils.findRequiredView(source, R.id.content_layout, "field 'content_layout'");
        fragment.content_layout = Utils.castView(view, R.id.content_layout, "field 'content_layout'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.filter_complete, "field 'filter_complete' and method 'onClickComplete'");
        fragment.filter_complete = Utils.castView(view, R.id.filter_complete, "field 'filter_complete'", Button.class);
        // The button view is kept here so unbind can detach its listener even after the fragment's
        // field is cleared.
        filterCompleteView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps do
        // not run onClickComplete repeatedly.
        filterCompleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClickComplete();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ReferralMonitorUserListFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.fragment = null;

        fragment.content_layout = null;
        fragment.filter_complete = null;

        // Removing the listener drops the reference to the fragment that the view held through it.
        filterCompleteView.setOnClickListener(null);
        filterCompleteView = null;
    }
}
