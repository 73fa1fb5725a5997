/*
 * Connects a PatDetailsInfoActivity to its inflated layout. The constructor looks up six required
 * views by resource id, casts them and stores them in the activity's fields, then wires the back
 * and filter views to the activity's click handlers. unbind reverses this once: it nulls the
 * activity's view fields and detaches both listeners, so the views no longer reference the
 * activity.
 */
package com.selsatra.web.biz_mobile_room.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.web.biz_mobile_room.R;

public class PatDetailsInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    public PatDetailsInfoActivity target;

    /**
     * Kept only so unbind can remove the click listener installed on this view.
     */
    public View viewTvBack;
    public View viewTvFilter;

    @UiThread
    public PatDetailsInfoActivity_ViewBinding(final PatDetailsInfoActivity target, View source) {
        this.target = target;

        int id;
        View view;

        id = R.id.tv_pBedNum;
        view = Utils.findRequiredView(source, id, "field 'tv_pBedNum'");
        target.tv_pBedNum = Utils.castView(view, id, "field 'tv_pBedNum'", TextView.class);

        id = R.id.tv_pName;
        view = Utils.findRequiredView(source, id, "field 'tv_pName'");
        target.tv_pName = Utils.castView(view, id, "field 'tv_pName'", TextView.class);

        id = R.id.tv_pSex;
        view = Utils.findRequiredView(source, id, "field 'tv_pSex'");
        target.tv_pSex = Utils.castView(view, id, "field 'tv_pSex'", TextView.class);

        id = R.id.tv_pAge;
        view = Utils.findRequiredView(source, id, "field 'tv_pAge'");
        target.tv_pAge = Utils.castView(view, id, "field 'tv_pAge'", TextView.class);

        id = R.id.rv_timeLine;
        view = Utils.findRequiredView(source, id, "field 'rv_timeLine'");
        target.rv_timeLine = Utils.castView(view, id, "field 'rv_timeLine'", RecyclerView.class);

        id = R.id.rv_examList;
        view = Utils.findRequiredView(source, id, "field 'rv_examList'");
        target.rv_examList = Utils.castView(view, id, "field 'rv_examList'", RecyclerView.class);

        id = R.id.tv_back;
        view = Utils.findRequiredView(source, id, "method 'onclick_tv_back'");
        viewTvBack = view;
        // The debouncing listener lets one click through and ignores further clicks until it
        // re-enables itself, so a fast double tap calls onclick_tv_back once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickViewIns) {
                target.onclick_tv_back();
            }
        });

        id = R.id.tv_filter;
        view = Utils.findRequiredView(source, id, "method 'onclick_filter'");
        viewTvFilter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickViewIns) {
                // Unlike the back handler, the filter handler receives the clicked view.
                target.onclick_filter(clickViewIns);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PatDetailsInfoActivity hold = this.target;
        if (hold == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Cleared before the fields so that a second call to unbind hits the check above and
        // throws.
        this.target = null;

        hold.tv_pBedNum = null;
        hold.tv_pName = null;
        hold.tv_pSex = null;
        hold.tv_pAge = null;
        hold.rv_timeLine = null;
        hold.rv_examList = null;

        this.viewTvBack.setOnClickListener(null);
        this.viewTvBack = null;

        this.viewTvFilter.setOnClickListener(null);
        this.viewTvFilter = null;
    }
}
