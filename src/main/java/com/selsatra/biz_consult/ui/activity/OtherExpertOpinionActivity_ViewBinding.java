/*
 * Fills the activity's three bound view fields from a root view and clears them again on unbind.
 * The constructor finds each view with findRequiredView and castView, which fail when an id is
 * missing or has the wrong type. unbind can run only once.
 */
package com.selsatra.biz_consult.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_consult.R;
import com.selsatra.widget_empty_view.EmptyView;

public class OtherExpertOpinionActivity_ViewBinding implements Unbinder {
    @UiThread
    public OtherExpertOpinionActivity_ViewBinding(OtherExpertOpinionActivity target, View source) {
        // Kept so that unbind knows which activity's fields to clear.
        this.target = target;

        target.conclusionInfoGrid = Utils.castView(Utils.findRequiredView(source, R.id.conclusion_info_grid, "field 'conclusionInfoGrid'"), R.id.conclusion_info_grid, "field 'conclusionInfoGrid'", GridLayout.class);
        target.mEmptyView = Utils.castView(Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'"), R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
        target.mRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'mRefreshLayout'"), R.id.swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        OtherExpertOpinionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a second unbind call throws.
        this.target = null;

        target.conclusionInfoGrid = null;
        // showEmptyState checks for this null; the other methods use the grid and refresh layout
        // without a null check.
        target.mEmptyView = null;
        target.mRefreshLayout = null;
    }

    public OtherExpertOpinionActivity target;
}
