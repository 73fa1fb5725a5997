/*
 * Binds the fragment's content_layout view to its mContentLl field as a LinearLayout when
 * constructed, and clears that field on unbind. Construction must come after the view hierarchy
 * exists, because findRequiredView throws if the id is absent.
 */
package com.selsatra.biz_tow_way_referral_apply.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_tow_way_referral_apply.R;

public class ReferralApplyDetailsFragment_ViewBinding implements Unbinder {

    public ReferralApplyDetailsFragment fragment;

    @UiThread
    public ReferralApplyDetailsFragment_ViewBinding(ReferralApplyDetailsFragment fragment, View source) {
        this.fragment = fragment;

        View view;
        view = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLl'");
        fragment.mContentLl = Utils.castView(view, R.id.content_layout, "field 'mContentLl'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ReferralApplyDetailsFragment fragment = this.fragment;
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the stored fragment first makes a second unbind call throw instead of clearing
        // twice.
        this.fragment = null;

        fragment.mContentLl = null;
    }
}
