/*
 * Binds the views of IDCASExamDetailsActivity from a source view hierarchy and connects four of
 * them to its click handlers. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. The four clickable views are also kept here so that
 * unbind can detach their listeners. unbind clears the target's fields and the listeners, and it
 * throws if it is called a second time.
 */
package com.selsatra.biz_medical.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;

public class IDCASExamDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while the bindings are live, and unbind uses it as the guard against clearing
     * twice.
     */
    public IDCASExamDetailsActivity target;

    /**
     * These views are kept only so unbind can remove their listeners, and they are not read
     * anywhere else.
     */
    public View view7;
    public View view8;
    public View view9;
    public View view10;

    @UiThread
    public IDCASExamDetailsActivity_ViewBinding(final IDCASExamDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from source, and the quoted description
        // names the field in that error; castView then checks the view against the given class.
        target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.taskFavTv = Utils.castView(Utils.findRequiredView(source, R.id.task_fav_tv, "field 'taskFavTv'"), R.id.task_fav_tv, "field 'taskFavTv'", TextView.class);
        // One view backs both a field and a handler, so the description names both in case the
        // lookup fails.
        view = Utils.findRequiredView(source, R.id.task_fav_llayout, "field 'taskFavLlayout' and method 'onClickFav'");
        target.taskFavLlayout = Utils.castView(view, R.id.task_fav_llayout, "field 'taskFavLlayout'", LinearLayout.class);
        view7 = view;
        // The debouncing listener suppresses rapid repeated clicks, so onClickFav does not fire
        // twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickFav();
            }
        });
        view = Utils.findRequiredView(source, R.id.pic_report_tv, "field 'picReportTv' and method 'onClickPicReport'");
        target.picReportTv = Utils.castView(view, R.id.pic_report_tv, "field 'picReportTv'", TextView.class);
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickPicReport();
            }
        });
        view = Utils.findRequiredView(source, R.id.film_tv, "field 'filmTv' and method 'onClickFilm'");
        target.filmTv = Utils.castView(view, R.id.film_tv, "field 'filmTv'", TextView.class);
        view9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickFilm();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_view_tv, "field 'imageViewTv' and method 'onClickImageView'");
        target.imageViewTv = Utils.castView(view, R.id.image_view_tv, "field 'imageViewTv'", TextView.class);
        view10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickImageView();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A local copy lets this.target be nulled first while the activity's fields are still
        // cleared through it.
        IDCASExamDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.taskFavTv = null;
        target.taskFavLlayout = null;
        target.picReportTv = null;
        target.filmTv = null;
        target.imageViewTv = null;

        // Each anonymous listener captures target, so removing it stops the views from keeping the
        // activity reachable.
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
        view9.setOnClickListener(null);
        view9 = null;
        view10.setOnClickListener(null);
        view10 = null;
    }
}
