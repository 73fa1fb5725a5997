/*
 * Binds the list view and the continue button of DeductItemListctivity and routes button clicks to
 * onclick_continue. unbind undoes both and may run only once.
 */
package com.selsatra.medicalimageqc.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.medicalimageqc.R;

public class DeductItemListctivity_ViewBinding implements Unbinder {
    public DeductItemListctivity target;

    /**
     * Kept so unbind can detach the click listener.
     */
    public View continueView;

    @UiThread
    public DeductItemListctivity_ViewBinding(final DeductItemListctivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent from source, and castView throws when the
        // view is not a RecyclerView.
        target.rv_list = Utils.castView(Utils.findRequiredView(source, R.id.rv_list, "field 'rv_list'"), R.id.rv_list, "field 'rv_list'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onclick_continue'");
        continueView = view;
        // The debouncing listener drops clicks that follow too closely on an earlier one, so a
        // fast double tap reaches onclick_continue once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_continue(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeductItemListctivity target = this.target;
        // A cleared target marks the binding as released, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_list = null;

        continueView.setOnClickListener(null);
        continueView = null;
    }
}
