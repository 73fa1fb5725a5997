/*
 * Connects the ok_tv view in the source hierarchy to IDCASHistoryListActivity.onClickOk through a
 * debouncing click listener, and detaches that listener on unbind. The view is not stored on the
 * activity and is kept only in view7. A second unbind throws IllegalStateException.
 */
package com.selsatra.biz_medical.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;

public class IDCASHistoryListActivity_ViewBinding implements Unbinder {
    public IDCASHistoryListActivity target;

    public View view7;

    @UiThread
    public IDCASHistoryListActivity_ViewBinding(final IDCASHistoryListActivity target, View source) {
        this.target = target;

        View view;
        // The description names only the method because no field is bound, and a missing ok_tv
        // makes binding fail.
        view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickOk();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IDCASHistoryListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // This drops the anonymous listener, which captures target, so ok_tv no longer keeps the
        // activity reachable.
        view7.setOnClickListener(null);
        view7 = null;
    }
}
