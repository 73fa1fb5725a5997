/*
 * Attaches the header_title_tv TextView of a header row to
 * EvaluationAdapter.HeadViewViewHolder.headerTitleTv, and sets that field back to null on unbind.
 * Unbind works once; afterwards target is null and another call throws IllegalStateException.
 */
package com.selsatra.medicalimageqc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.medicalimageqc.R;

public class EvaluationAdapter$HeadViewViewHolder_ViewBinding implements Unbinder {
    public EvaluationAdapter.HeadViewViewHolder target;

    @UiThread
    public EvaluationAdapter$HeadViewViewHolder_ViewBinding(EvaluationAdapter.HeadViewViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws if the row has no such view, and castView throws if the view is
        // not a TextView. The description string names the field in either error.
        target.headerTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.header_title_tv, "field 'headerTitleTv'"), R.id.header_title_tv, "field 'headerTitleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluationAdapter.HeadViewViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.headerTitleTv = null;
    }
}
