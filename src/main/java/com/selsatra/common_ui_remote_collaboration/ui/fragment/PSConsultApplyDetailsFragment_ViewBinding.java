/*
 * Binds the fragment's content container to its mContentLl field when constructed and clears that
 * field again on unbind.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class PSConsultApplyDetailsFragment_ViewBinding implements Unbinder {
    public PSConsultApplyDetailsFragment target;

    @UiThread
    public PSConsultApplyDetailsFragment_ViewBinding(PSConsultApplyDetailsFragment target, View source) {
        this.target = target;

        target.mContentLl = Utils.castView(Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLl'"), R.id.content_layout, "field 'mContentLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PSConsultApplyDetailsFragment target = this.target;
        // The first unbind sets target to null, so calling unbind a second time on the same
        // binding throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mContentLl = null;
    }
}
