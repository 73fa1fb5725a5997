/*
 * Connects the view-result button of QCHistoryScoredDetailsActivity. Each debounced click is
 * forwarded, with its view, to onclickResult, and unbind removes the listener.
 */
package com.selsatra.medicalimageqc.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.medicalimageqc.R;

public class QCHistoryScoredDetailsActivity_ViewBinding implements Unbinder {
    public QCHistoryScoredDetailsActivity target;
    public View resultView;

    @UiThread
    public QCHistoryScoredDetailsActivity_ViewBinding(QCHistoryScoredDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Only the method is named in the description, because no activity field holds this view.
        view = Utils.findRequiredView(source, R.id.view_evaluation_result_tv, "method 'onclickResult'");
        resultView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclickResult(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QCHistoryScoredDetailsActivity target = this.target;
        // Calling unbind twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the listener drops the anonymous class and its reference to the activity.
        resultView.setOnClickListener(null);
        resultView = null;
    }
}
