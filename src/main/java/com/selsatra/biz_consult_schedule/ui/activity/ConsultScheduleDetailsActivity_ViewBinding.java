/*
 * Binds the views of ConsultScheduleDetailsActivity from an inflated layout, wires four of them to
 * click handlers on the activity, and undoes all of it in unbind. The constructor looks up each
 * required view by id and casts it into the matching field on target. It keeps the raw view in a
 * field of its own and attaches a debouncing listener that forwards the click. unbind may run only
 * once after construction: it clears the target's fields and detaches every listener, and a second
 * call throws.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_schedule.R;

public class ConsultScheduleDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity receiving the bindings; unbind sets it to null, which is also how a repeated unbind
     * is detected.
     */
    public ConsultScheduleDetailsActivity target;

    /**
     * Raw views kept only so unbind can detach their click listeners.
     */
    public View historyView;
    public View browseView;
    public View passView;
    public View notPassView;

    @UiThread
    public ConsultScheduleDetailsActivity_ViewBinding(final ConsultScheduleDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and castView throws if the view
        // is not of the given class; the quoted description goes into that error message.
        target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.history_ll, "field 'mHistoryLl' and method 'onClickHistory'");
        target.mHistoryLl = Utils.castView(view, R.id.history_ll, "field 'mHistoryLl'", LinearLayout.class);
        historyView = view;
        // The debouncing listener drops clicks that arrive before the main thread has run its
        // posted re-enable step, so a fast double tap reaches onClickHistory once.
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
        view = Utils.findRequiredView(source, R.id.schedule_pass_tv, "field 'mSchedulePassTv' and method 'onClickAuditPass'");
        target.mSchedulePassTv = Utils.castView(view, R.id.schedule_pass_tv, "field 'mSchedulePassTv'", TextView.class);
        passView = view;
        // The two audit handlers, unlike the other two, receive the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAuditPass(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.schedule_not_pass_tv, "field 'mScheduleNotPassTv' and method 'onClickAuditNotPass'");
        target.mScheduleNotPassTv = Utils.castView(view, R.id.schedule_not_pass_tv, "field 'mScheduleNotPassTv'", TextView.class);
        notPassView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAuditNotPass(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultScheduleDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target first makes any later unbind call hit the exception above.
            this.target = null;
            target.swipeRefreshLayout = null;
            target.mHistoryLl = null;
            target.mBrowseTv = null;
            target.mSchedulePassTv = null;
            target.mScheduleNotPassTv = null;
            historyView.setOnClickListener(null);
            historyView = null;
            browseView.setOnClickListener(null);
            browseView = null;
            passView.setOnClickListener(null);
            passView = null;
            notPassView.setOnClickListener(null);
            notPassView = null;
        }
    }
}
