/*
 * Binds the consult-apply details activity to its layout. The constructor stores a swipe-refresh
 * layout and three clickable views in the activity's fields, then attaches debounced listeners
 * that call the activity's no-argument handlers. Each clickable view is also kept in this object,
 * so unbind can still remove its listener after the activity fields are cleared. Construct on the
 * main thread; a second unbind call throws.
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

public class ConsultApplyDetailsActivity_ViewBinding implements Unbinder {
    public ConsultApplyDetailsActivity target;

    public View historyView;
    public View imageBrowseView;
    public View videoOperationView;

    @UiThread
    public ConsultApplyDetailsActivity_ViewBinding(final ConsultApplyDetailsActivity target, View source) {
        this.target = target;

        View view;
        target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field " +
                "'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        // The description names both the field and the method, so a missing history_ll reports
        // both bindings that depend on it.
        view = Utils.findRequiredView(source, R.id.history_ll, "field 'mHistoryLl' and method 'onClickHistory'");
        target.mHistoryLl = Utils.castView(view, R.id.history_ll, "field 'mHistoryLl'", LinearLayout.class);
        historyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_browse_tv, "field 'mBrowseTv' and method 'onClickImageBrowse'");
        target.mBrowseTv = Utils.castView(view, R.id.image_browse_tv, "field 'mBrowseTv'", TextView.class);
        imageBrowseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickImageBrowse();
            }
        });
        // The handler is called onClickViewOperation as it stands; renaming it in the activity
        // requires changing this call too.
        view = Utils.findRequiredView(source, R.id.video_operation_tv, "field 'mVideoOperationTv' and method 'onClickViewOperation'");
        target.mVideoOperationTv = Utils.castView(view, R.id.video_operation_tv, "field 'mVideoOperationTv'", TextView.class);
        videoOperationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickViewOperation();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultApplyDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.mHistoryLl = null;
        target.mBrowseTv = null;
        target.mVideoOperationTv = null;

        // Listener removal goes through this object's own view references because the activity
        // fields were nulled just above.
        historyView.setOnClickListener(null);
        historyView = null;
        imageBrowseView.setOnClickListener(null);
        imageBrowseView = null;
        videoOperationView.setOnClickListener(null);
        videoOperationView = null;
    }
}
