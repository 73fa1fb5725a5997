/*
 * Binds ConsultSearchActivity's mTitleCenterLLayout to the layout view and nulls it in unbind. It
 * implements Unbinder on its own, with no parent binding.
 */
package com.selsatra.biz_consult.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_consult.R;

public class ConsultSearchActivity_ViewBinding implements Unbinder {
    public ConsultSearchActivity activity;

    @UiThread
    public ConsultSearchActivity_ViewBinding(ConsultSearchActivity activity, View root) {
        this.activity = activity;

        // Fails when search_title_center_llayout is missing or is not a LinearLayout, naming the
        // field in the error.
        activity.mTitleCenterLLayout = Utils.castView(Utils.findRequiredView(root, R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'"), R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ConsultSearchActivity activity = this.activity;
        // Once activity has been nulled by a first unbind, any later call throws.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        activity.mTitleCenterLLayout = null;
    }
}
