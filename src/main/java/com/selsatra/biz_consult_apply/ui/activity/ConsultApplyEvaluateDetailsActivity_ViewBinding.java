/*
 * Connects the details activity to its layout: it finds the refresh layout, history entry,
 * image-browse text and evaluation button in the given view, stores them in the activity's fields,
 * and sends their clicks to the matching handlers. findRequiredView fails if an id is missing, and
 * castView fails if the view has the wrong type. unbind clears those fields and listeners, and may
 * run only once.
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

public class ConsultApplyEvaluateDetailsActivity_ViewBinding implements Unbinder {
    public ConsultApplyEvaluateDetailsActivity target;

    /**
     * The clicked views are kept here so unbind can detach their listeners.
     */
    public View historyView;
    public View browseView;
    public View videoOperationView;

    @UiThread
    public ConsultApplyEvaluateDetailsActivity_ViewBinding(final ConsultApplyEvaluateDetailsActivity target, final View source) {
        this.target = target;
        target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        View historyView = Utils.findRequiredView(source, R.id.history_ll, "field 'mHistoryLl' and method 'onClickHistory'");
        target.mHistoryLl = Utils.castView(historyView, R.id.history_ll, "field 'mHistoryLl'", LinearLayout.class);
        this.historyView = historyView;
        // DebouncingOnClickListener drops clicks that come in quick succession, so a double tap
        // starts only one history screen; the two listeners below work the same way.
        this.historyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onClickHistory();
            }
        });
        View browseView = Utils.findRequiredView(source, R.id.image_browse_tv, "field 'mBrowseTv' and method 'onClickImageBrowse'");
        target.mBrowseTv = Utils.castView(browseView, R.id.image_browse_tv, "field 'mBrowseTv'", TextView.class);
        this.browseView = browseView;
        this.browseView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onClickImageBrowse();
            }
        });
        View videoOperationView = Utils.findRequiredView(source, R.id.video_operation_tv, "field 'mVideoOperationTv' and method 'onClickViewOperation'");
        target.mVideoOperationTv = Utils.castView(videoOperationView, R.id.video_operation_tv, "field 'mVideoOperationTv'", TextView.class);
        this.videoOperationView = videoOperationView;
        this.videoOperationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target.onClickViewOperation();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        final ConsultApplyEvaluateDetailsActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.swipeRefreshLayout = null;
        target.mHistoryLl = null;
        target.mBrowseTv = null;
        target.mVideoOperationTv = null;
        // Each listener is removed before its reference is dropped, so the views no longer hold
        // handlers that point at the activity.
        this.historyView.setOnClickListener(null);
        this.historyView = null;
        this.browseView.setOnClickListener(null);
        this.browseView = null;
        this.videoOperationView.setOnClickListener(null);
        this.videoOperationView = null;
    }
}
