/*
 * Connects the views of a ConsultDetailsActivity layout to that activity's fields and click
 * handlers, and later undoes it. The constructor looks up each required view by id and casts it
 * into the matching target field. For six clickable views it also keeps the view in a field of
 * this binding and attaches a debouncing listener that forwards to a target method. unbind may run
 * only once: it clears the target fields first, then detaches and drops each stored listener view.
 */
package com.selsatra.biz_consult.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult.R;

/**
 * 会诊详情
 */
public class ConsultDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; unbind sets it to null, which is how a second unbind call is
     * detected.
     */
    public ConsultDetailsActivity target;

    /**
     * Each of these keeps a clicked view so unbind can remove the listener it was given.
     */
    public View historyView;
    public View browseView;
    public View temporaryStorageView;
    public View signView;
    public View videoOperationView;
    public View reportEditView;

    @UiThread
    public ConsultDetailsActivity_ViewBinding(final ConsultDetailsActivity target, View source) {
        this.target = target;

        // findRequiredView throws, naming the field, when the id is missing from the layout, and
        // castView throws likewise for a view of another class, so a layout change fails here
        // rather than as a null later.
        target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.history_ll, "field 'mHistoryLl' and method 'onClickHistory'");
        target.mHistoryLl = Utils.castView(view, R.id.history_ll, "field 'mHistoryLl'", LinearLayout.class);
        historyView = view;
        // DebouncingOnClickListener ignores clicks that follow too quickly, so a double tap runs
        // the handler once. The listener captures the constructor argument, not the field, so only
        // removing it in unbind stops calls to the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_browse_tv, "field 'mBrowseTv' and method 'onClickImageBrowse'");
        target.mBrowseTv = Utils.castView(view, R.id.image_browse_tv, "field 'mBrowseTv'", TextView.class);
        browseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickImageBrowse();
            }
        });
        view = Utils.findRequiredView(source, R.id.temporary_storage_tv, "field 'mTemporaryStorageTv' and method 'onClickTemporaryStorage'");
        target.mTemporaryStorageTv = Utils.castView(view, R.id.temporary_storage_tv, "field 'mTemporaryStorageTv'", TextView.class);
        temporaryStorageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickTemporaryStorage();
            }
        });
        view = Utils.findRequiredView(source, R.id.sign_tv, "field 'mSignTv' and method 'onClickSign'");
        target.mSignTv = Utils.castView(view, R.id.sign_tv, "field 'mSignTv'", TextView.class);
        signView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSign();
            }
        });
        view = Utils.findRequiredView(source, R.id.video_operation_tv, "field 'mVideoOperationTv' and method 'onClickViewOperation'");
        target.mVideoOperationTv = Utils.castView(view, R.id.video_operation_tv, "field 'mVideoOperationTv'", TextView.class);
        videoOperationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickViewOperation();
            }
        });
        view = Utils.findRequiredView(source, R.id.report_edit_tv, "field 'mReportEditTv' and method 'onClickReportEdit'");
        target.mReportEditTv = Utils.castView(view, R.id.report_edit_tv, "field 'mReportEditTv'", TextView.class);
        reportEditView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // Unlike the other handlers, onClickReportEdit receives the clicked view.
                target.onClickReportEdit(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultDetailsActivity target = this.target;
        // A repeated call fails here instead of touching views that were already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.mHistoryLl = null;
        target.mBrowseTv = null;
        target.mTemporaryStorageTv = null;
        target.mSignTv = null;
        target.mVideoOperationTv = null;
        target.mReportEditTv = null;

        // Listeners are removed before the fields are dropped, since the views can outlive this
        // binding and would otherwise keep forwarding clicks.
        historyView.setOnClickListener(null);
        historyView = null;
        browseView.setOnClickListener(null);
        browseView = null;
        temporaryStorageView.setOnClickListener(null);
        temporaryStorageView = null;
        signView.setOnClickListener(null);
        signView = null;
        videoOperationView.setOnClickListener(null);
        videoOperationView = null;
        reportEditView.setOnClickListener(null);
        reportEditView = null;
    }
}
