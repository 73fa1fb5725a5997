/*
 * Binds the activity's swipe layout, history row and image-browse text by id. It also attaches
 * click listeners that forward taps to onClickHistory and onClickImageBrowse. unbind clears the
 * fields and listeners, and it may be called only once.
 */
package com.selsatra.biz_consult_apply.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_apply.R;

/**
 * The two clickable views are kept so that unbind can detach their listeners.
 */
public class PSConsultApplyDetailsActivity_ViewBinding implements Unbinder {
    public PSConsultApplyDetailsActivity target;
    public View browseView;
    public View historyView;

    @UiThread
    public PSConsultApplyDetailsActivity_ViewBinding(final PSConsultApplyDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is missing from the
        // layout, and castView fails when the view has the wrong type.
        target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"),
                R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.history_ll, "field 'mHistoryLl' and method 'onClickHistory'");
        target.mHistoryLl = Utils.castView(view, R.id.history_ll, "field 'mHistoryLl'", LinearLayout.class);
        historyView = view;
        // The debouncing listener drops a click that follows another too quickly, so a double tap
        // does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickHistory();
            }
        });

        view = Utils.findRequiredView(source, R.id.image_browse_tv, "field 'mBrowseTv' and method 'onClickImageBrowse'");
        target.mBrowseTv = Utils.castView(view, R.id.image_browse_tv, "field 'mBrowseTv'", TextView.class);
        browseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickImageBrowse();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PSConsultApplyDetailsActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds views after unbinding.
        target.swipeRefreshLayout = null;
        target.mHistoryLl = null;
        target.mBrowseTv = null;

        this.historyView.setOnClickListener(null);
        this.historyView = null;
        this.browseView.setOnClickListener(null);
        this.browseView = null;
    }
}
