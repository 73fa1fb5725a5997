/*
 * Wires an IDCASCaseDiscussionDetailsActivity to its inflated layout. The constructor looks up
 * five required views under source and stores them in the activity's fields. It attaches debounced
 * click listeners to four of them, and each listener forwards to an activity handler. The four
 * clickable views are also kept here, so unbind can still detach their listeners after it has
 * nulled the activity fields. Construct once per layout and call unbind at most once, because a
 * second call throws.
 */
package com.selsatra.biz_medical.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;

/**
 * Holds the bound activity and the four clickable views. target doubles as the bound flag: it is
 * non-null from construction until unbind.
 */
public class IDCASCaseDiscussionDetailsActivity_ViewBinding implements Unbinder {
    public IDCASCaseDiscussionDetailsActivity target;
    public View picReportView;
    public View filmView;
    public View imageViewView;
    public View connectView;

    /**
     * Must run on the UI thread. findRequiredView fails if an id is absent from source, and
     * castView fails if the view is not the expected class. So a layout edit that drops or retypes
     * one of these ids fails here rather than leaving a null field.
     */
    @UiThread
    public IDCASCaseDiscussionDetailsActivity_ViewBinding(final IDCASCaseDiscussionDetailsActivity target, View source) {
        this.target = target;
        target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        View picReportTvView = Utils.findRequiredView(source, R.id.pic_report_tv, "field 'picReportTv' and method 'onClickPicReport'");
        target.picReportTv = Utils.castView(picReportTvView, R.id.pic_report_tv, "field 'picReportTv'", TextView.class);
        picReportView = picReportTvView;
        // The debouncing listener swallows clicks that arrive in quick succession, so one fast
        // double tap reaches onClickPicReport only once. The same holds for the three listeners
        // below.
        picReportTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickPicReport();
            }
        });
        View filmTvView = Utils.findRequiredView(source, R.id.film_tv, "field 'filmTv' and method 'onClickFilm'");
        target.filmTv = Utils.castView(filmTvView, R.id.film_tv, "field 'filmTv'", TextView.class);
        filmView = filmTvView;
        filmTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickFilm();
            }
        });
        View imageViewTvView = Utils.findRequiredView(source, R.id.image_view_tv, "field 'imageViewTv' and method 'onClickImageView'");
        target.imageViewTv = Utils.castView(imageViewTvView, R.id.image_view_tv, "field 'imageViewTv'", TextView.class);
        imageViewView = imageViewTvView;
        imageViewTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickImageView();
            }
        });
        View connectTvView = Utils.findRequiredView(source, R.id.connect_tv, "field 'mConnectTv' and method 'onRightTitleClick1'");
        target.mConnectTv = Utils.castView(connectTvView, R.id.connect_tv, "field 'mConnectTv'", TextView.class);
        connectView = connectTvView;
        connectTvView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Unlike the other three handlers, this one receives the clicked view.
                target.onRightTitleClick1(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IDCASCaseDiscussionDetailsActivity target = this.target;
        // A null target marks an instance that is already unbound, so a repeat call fails fast
        // instead of touching the nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.picReportTv = null;
        target.filmTv = null;
        target.imageViewTv = null;
        target.mConnectTv = null;

        // Listeners are cleared through the stored views, not through the activity fields, since
        // those were just set to null.
        picReportView.setOnClickListener(null);
        picReportView = null;
        filmView.setOnClickListener(null);
        filmView = null;
        imageViewView.setOnClickListener(null);
        imageViewView = null;
        connectView.setOnClickListener(null);
        connectView = null;
    }
}
