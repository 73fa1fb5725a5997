/*
 * Binds the views of ReferralMonitorDetailsFragment. The constructor finds the content layout and
 * the browse text view in the source view and stores them in the fragment's fields. It also wires
 * a debounced click on the browse view to onClickImageBrowse. unbind clears all of this and may
 * run only once.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ReferralMonitorDetailsFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind and null afterwards, which is how a second unbind is detected.
     */
    public ReferralMonitorDetailsFragment target;

    /**
     * Kept so unbind can detach the click listener from the same view it was set on.
     */
    public View browseView;

    @UiThread
    public ReferralMonitorDetailsFragment_ViewBinding(final ReferralMonitorDetailsFragment target, View source) {
        this.target = target;

        View view;
        target.mContentLl = Utils.castView(Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLl'"), R.id.content_layout, "field 'mContentLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.image_browse_tv, "field 'mBrowseTv' and method 'onClickImageBrowse'");
        target.mBrowseTv = Utils.castView(view, R.id.image_browse_tv, "field 'mBrowseTv'", TextView.class);
        browseView = view;
        // ButterKnife's debouncing listener suppresses clicks that arrive in quick succession
        // before calling onClickImageBrowse.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickImageBrowse(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReferralMonitorDetailsFragment target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mContentLl = null;
        target.mBrowseTv = null;
        // Removing the listener drops its reference to the fragment, so the view no longer calls
        // into it.
        browseView.setOnClickListener(null);
        browseView = null;
    }
}
