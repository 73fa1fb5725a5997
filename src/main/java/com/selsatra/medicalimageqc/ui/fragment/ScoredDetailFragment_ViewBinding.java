/*
 * Binds ScoredDetailFragment's three summary TextViews and its deduction RecyclerView from a root
 * view by id. The constructor finds each view, casts it, and assigns it to the fragment's field.
 * unbind sets those fields and the binder's target to null. A second call throws
 * IllegalStateException. No click listeners are attached here, so unbind has no listeners to
 * remove.
 */
package com.selsatra.medicalimageqc.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.medicalimageqc.R;

public class ScoredDetailFragment_ViewBinding implements Unbinder {
    public ScoredDetailFragment target;

    @UiThread
    public ScoredDetailFragment_ViewBinding(ScoredDetailFragment target, View source) {
        this.target = target;

        target.tv_manfen = Utils.castView(Utils.findRequiredView(source, R.id.tv_manfen, "field 'tv_manfen'"), R.id.tv_manfen, "field 'tv_manfen'", TextView.class);
        target.tv_koufen = Utils.castView(Utils.findRequiredView(source, R.id.tv_koufen, "field 'tv_koufen'"), R.id.tv_koufen, "field 'tv_koufen'", TextView.class);
        target.tv_defen = Utils.castView(Utils.findRequiredView(source, R.id.tv_defen, "field 'tv_defen'"), R.id.tv_defen, "field 'tv_defen'", TextView.class);

        target.rv_scoredList = Utils.castView(Utils.findRequiredView(source, R.id.rv_scoredList, "field 'rv_scoredList'"), R.id.rv_scoredList, "field 'rv_scoredList'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        ScoredDetailFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_manfen = null;
        target.tv_koufen = null;
        target.tv_defen = null;

        target.rv_scoredList = null;

    }
}
