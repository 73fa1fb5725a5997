/*
 * Connects QCHistoryDetailActivity to its layout. The constructor finds the revise TextView,
 * stores it in the activity's field and sends debounced clicks to onClickRevise. unbind undoes
 * both steps and works only once.
 */
package com.selsatra.medicalimageqc.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.medicalimageqc.R;

public class QCHistoryDetailActivity_ViewBinding implements Unbinder {
    public QCHistoryDetailActivity target;
    public View reviseEvaluationView;

    @UiThread
    public QCHistoryDetailActivity_ViewBinding(QCHistoryDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and the method that need it.
        view = Utils.findRequiredView(source, R.id.revise_evaluation_tv, "field 'mReviseEvaluationTv' and method 'onClickRevise'");
        target.mReviseEvaluationTv = Utils.castView(view, R.id.revise_evaluation_tv, "field 'mReviseEvaluationTv'", TextView.class);
        reviseEvaluationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickRevise();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QCHistoryDetailActivity target = this.target;
        // A second unbind call throws, because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mReviseEvaluationTv = null;

        // Removing the listener drops the anonymous class, which holds a reference to the
        // activity.
        reviseEvaluationView.setOnClickListener(null);
        reviseEvaluationView = null;
    }
}
