/*
 * Connects the temp storage and submit buttons of QCEvaluationDetailActivity to onClickTempStorage
 * and onClickRevise through debouncing click listeners. Both views are kept so unbind can detach
 * them.
 */
package com.selsatra.medicalimageqc.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.medicalimageqc.R;

public class QCEvaluationDetailActivity_ViewBinding implements Unbinder {
    public QCEvaluationDetailActivity target;

    /**
     * Held only so unbind can remove this button's listener.
     */
    public View tempStorageView;

    public View submitEvaluationView;

    @UiThread
    public QCEvaluationDetailActivity_ViewBinding(final QCEvaluationDetailActivity target, View source) {
        this.target = target;

        View view;
        // Throws when source has no view with this id, so the layout must contain both buttons.
        view = Utils.findRequiredView(source, R.id.temp_storage_tv, "method 'onClickTempStorage'");
        tempStorageView = view;
        // The debouncing listener drops a click that follows too closely on an earlier one, so a
        // fast double tap stores the draft once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickTempStorage();
            }
        });
        view = Utils.findRequiredView(source, R.id.submit_evaluation_tv, "method 'onClickRevise'");
        submitEvaluationView = view;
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
        // A second unbind throws, because the first has cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listeners drops the references they hold to the activity through the
        // captured target.
        tempStorageView.setOnClickListener(null);
        tempStorageView = null;
        submitEvaluationView.setOnClickListener(null);
        submitEvaluationView = null;
    }
}
