/*
 * Binds content_layout to ConsultApplyDetailsFragment's mContentLl field as a LinearLayout and
 * clears that field on unbind. unbind may run only once.
 */
package com.selsatra.biz_consult_apply.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_apply.R;

public class ConsultApplyDetailsFragment_ViewBinding implements Unbinder {
    public ConsultApplyDetailsFragment target;

    @UiThread
    public ConsultApplyDetailsFragment_ViewBinding(ConsultApplyDetailsFragment target, View source) {
        this.target = target;

        // castView checks that the found view is a LinearLayout and fails with the field
        // description if it is not.
        target.mContentLl = Utils.castView(Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLl'"), R.id.content_layout, "field 'mContentLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultApplyDetailsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second call fails at the check above.
        this.target = null;

        target.mContentLl = null;
    }
}
