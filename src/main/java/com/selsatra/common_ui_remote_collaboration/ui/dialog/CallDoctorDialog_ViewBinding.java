/*
 * Fills CallDoctorDialog's tv_title and tv_phone_call from the inflated view and clears them in
 * unbind. ButterKnife.bind finds this class by the target's class name plus _ViewBinding.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class CallDoctorDialog_ViewBinding implements Unbinder {
    public CallDoctorDialog target;

    @UiThread
    public CallDoctorDialog_ViewBinding(CallDoctorDialog target, View source) {
        this.target = target;

        // findRequiredView fails with the quoted field text when the layout lacks the id. castView
        // fails the same way when the view is not a TextView.
        target.tv_title = Utils.castView(Utils.findRequiredView(source, R.id.tv_title, "field 'tv_title'"), R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_phone_call = Utils.castView(Utils.findRequiredView(source, R.id.tv_phone_call, "field 'tv_phone_call'"), R.id.tv_phone_call, "field 'tv_phone_call'", TextView.class);
        }

        @Override
        @CallSuper
        public void unbind() {
            CallDoctorDialog target = this.target;
            // A second unbind throws, because the first one nulls target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.tv_title = null;
            target.tv_phone_call = null;
        }
    }
