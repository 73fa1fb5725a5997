/*
 * Connects the tv_assessment view to ScoredDetailsActivity.onclick_assessment and removes that
 * link on unbind. The binding keeps the activity and the view so that unbind can detach the
 * listener. Unbind is single-use: a second call throws IllegalStateException.
 */
package com.selsatra.medicalimageqc.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.medicalimageqc.R;

public class ScoredDetailsActivity_ViewBinding implements Unbinder {
    public ScoredDetailsActivity target;

    public View assessmentView;

    @UiThread
    public ScoredDetailsActivity_ViewBinding(final ScoredDetailsActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout has no tv_assessment; the description names the
        // bound method in that error message.
        view = Utils.findRequiredView(source, R.id.tv_assessment, "method 'onclick_assessment'");
        assessmentView = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // current one, so a quick double tap triggers one call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_assessment(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so a repeated unbind fails the null check above.
        target = null;
        assessmentView.setOnClickListener(null);
        assessmentView = null;
    }
}
