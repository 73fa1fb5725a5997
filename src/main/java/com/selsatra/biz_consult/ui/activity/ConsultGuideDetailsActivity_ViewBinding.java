/*
 * Binds a ConsultGuideDetailsActivity to its layout. The constructor finds each required view by
 * id and casts it into the activity's field. For the history row, browse button and evaluate
 * button it also stores the view here and installs a debouncing listener that calls the activity's
 * handler. unbind, allowed once, nulls the activity fields and then removes and drops those three
 * listeners.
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

public class ConsultGuideDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    public ConsultGuideDetailsActivity target;

    /**
     * Kept only so unbind can remove the click listeners set on these views.
     */
    public View historyView;
    public View browseView;
    public View evaluateView;

    @UiThread
    public ConsultGuideDetailsActivity_ViewBinding(final ConsultGuideDetailsActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class throws here, with the field name in the message.
        target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.history_ll, "field 'mHistoryLl' and method 'onClickHistory'");
        target.mHistoryLl = Utils.castView(view, R.id.history_ll, "field 'mHistoryLl'", LinearLayout.class);
        historyView = view;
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
        view = Utils.findRequiredView(source, R.id.evaluate_tv, "field 'mEvaluateTv' and method 'onClickEvaluate'");
        target.mEvaluateTv = Utils.castView(view, R.id.evaluate_tv, "field 'mEvaluateTv'", TextView.class);
        evaluateView = view;
        // Debounced like the other two, so quick repeat taps open the evaluation screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickEvaluate();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultGuideDetailsActivity target = this.target;
        // Rejects a second unbind after the views were released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.mHistoryLl = null;
        target.mBrowseTv = null;
        target.mEvaluateTv = null;

        // Detaches each listener so the views stop forwarding clicks to the activity.
        historyView.setOnClickListener(null);
        historyView = null;
        browseView.setOnClickListener(null);
        browseView = null;
        evaluateView.setOnClickListener(null);
        evaluateView = null;
    }
}
