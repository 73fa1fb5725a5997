/*
 * Wires the confirm page's OK and cancel views to its click handlers. The constructor finds both
 * views under the given root with Utils.findRequiredView and stores them, so that unbind can later
 * remove their listeners.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;

public class ScanCodeLoginConfirmActivity_ViewBinding implements Unbinder {

    public ScanCodeLoginConfirmActivity target;

    public View okTvView;
    public View cancelTvView;

    @UiThread
    public ScanCodeLoginConfirmActivity_ViewBinding(ScanCodeLoginConfirmActivity target, View view) {
        this.target = target;

        View view1 = Utils.findRequiredView(view, R.id.ok_tv, "method 'onClickOK'");
        okTvView = view1;
        // DebouncingOnClickListener ignores taps arriving in quick succession, so a fast double
        // tap on OK does not start two login requests.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOK();
            }
        });
        View view2 = Utils.findRequiredView(view, R.id.cancel_tv, "method 'onClickCancel'");
        cancelTvView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws because target is already null. Clearing the listeners and fields
        // releases the activity and its views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        okTvView.setOnClickListener(null);
        okTvView = null;
        cancelTvView.setOnClickListener(null);
        cancelTvView = null;
    }
}
