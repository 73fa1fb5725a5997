/*
 * Binds QCScoreFragment's views and back button to a given root view and releases them again. The
 * constructor finds each required view by id, casts it, and assigns it to the fragment's public
 * fields. It also attaches a debouncing click listener to the back icon that calls onclick_back.
 * unbind nulls those fields and the listener. A second unbind call throws because target is
 * already null.
 */
package com.selsatra.medicalimageqc.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.medicalimageqc.R;
import com.selsatra.widget_empty_view.EmptyView;

public class QCScoreFragment_ViewBinding implements Unbinder {
    public QCScoreFragment target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    public View iconBackView;

    @UiThread
    public QCScoreFragment_ViewBinding(final QCScoreFragment target, View source) {
        this.target = target;

        target.tv_title = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title'"),
                R.id.tv_title, "field 'tv_title'", TextView.class);

        target.rv_task = Utils.castView(Utils.findRequiredView(source, R.id.rv_task, "field 'rv_task'"),
                R.id.rv_task, "field 'rv_task'", RecyclerView.class);

        target.swipe_refresh_layout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'"),
                R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);

        target.empty_view = Utils.castView(Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'"),
                R.id.empty_view, "field 'empty_view'", EmptyView.class);

        iconBackView = Utils.findRequiredView(source, R.id.icon_back, "method 'onclick_back'");
        // The debouncing listener ignores rapid repeat taps, so the activity is not asked to
        // finish several times from one burst of clicks.
        iconBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick_back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QCScoreFragment target = this.target;
        // A null target means unbind already ran, and each binder may be unbound only once.
        if(target == null){
            throw new IllegalStateException("Bindings already cleared.");
        }else{
            this.target = null;

            target.tv_title = null;
            target.rv_task = null;
            target.swipe_refresh_layout = null;
            target.empty_view = null;

            // Removing the listener drops its reference to the fragment held through the captured
            // target.
            iconBackView.setOnClickListener(null);
            iconBackView = null;
        }
    }
}
