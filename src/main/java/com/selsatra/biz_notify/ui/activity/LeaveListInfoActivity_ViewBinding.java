/*
 * Binds the list's RecyclerView into LeaveListInfoActivity.rv_list when constructed, and a missing
 * view fails right then. unbind nulls the field once and throws if it is called again.
 */
package com.selsatra.biz_notify.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_notify.R;

public class LeaveListInfoActivity_ViewBinding implements Unbinder {
    public LeaveListInfoActivity target;

    @UiThread
    public LeaveListInfoActivity_ViewBinding(LeaveListInfoActivity target, View source) {
        this.target = target;

        target.rv_list = Utils.castView(Utils.findRequiredView(source, R.id.rv_list, "field 'rv_list'"), R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LeaveListInfoActivity target = this.target;
        // The target is cleared before the field, so every later call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;
    }
}
