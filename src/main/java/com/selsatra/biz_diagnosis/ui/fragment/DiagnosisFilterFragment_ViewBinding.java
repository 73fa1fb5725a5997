/*
 * Wires views from an inflated DiagnosisFilterFragment layout into the fragment's fields, routes
 * clicks on three views to its handlers, and undoes all of this in unbind. The constructor runs on
 * the UI thread with the root view. Every lookup is required, so a missing id or a view of the
 * wrong class throws at bind time. unbind clears the fragment reference before anything else, so a
 * second call fails rather than clearing twice.
 */
package com.selsatra.biz_diagnosis.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_diagnosis.R;
import com.selsatra.widget_flowlayout.EWFlowLayout;

public class DiagnosisFilterFragment_ViewBinding implements Unbinder {
    /**
     * Lets unbind reach the fragment; null means the bindings have been cleared.
     */
    public DiagnosisFilterFragment fragment;
    /**
     * The three click sources are kept so unbind can detach their listeners.
     */
    public View filterLayoutView;
    public View resetView;
    public View completeView;

    @UiThread
    public DiagnosisFilterFragment_ViewBinding(final DiagnosisFilterFragment fragment, View source) {
        this.fragment = fragment;

        // findRequiredView throws if the id is absent and castView throws if the view is not of
        // the given class; the quoted field name goes into that error message.
        fragment.mFrameLayout = Utils.castView(Utils.findRequiredView(source, R.id.framelayout, "field 'mFrameLayout'"), R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);
        fragment.mDateTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.date_title_tv, "field 'mDateTitleTv'"), R.id.date_title_tv, "field 'mDateTitleTv'", TextView.class);
        fragment.mExamTypeLL = Utils.castView(Utils.findRequiredView(source, R.id.exam_type_ll, "field 'mExamTypeLL'"), R.id.exam_type_ll, "field 'mExamTypeLL'", LinearLayout.class);
        fragment.mExamTypeFL = Utils.castView(Utils.findRequiredView(source, R.id.exam_type_flow_layout, "field 'mExamTypeFL'"), R.id.exam_type_flow_layout, "field 'mExamTypeFL'", EWFlowLayout.class);
        fragment.mDiagnosisTypeFL = Utils.castView(Utils.findRequiredView(source, R.id.diagnosis_type_flow_layout, "field 'mDiagnosisTypeFL'"), R.id.diagnosis_type_flow_layout, "field 'mDiagnosisTypeFL'", EWFlowLayout.class);
        View view;
        filterLayoutView = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
        // DebouncingOnClickListener drops further clicks posted before the first one has been
        // handled, so a quick double tap calls the handler only once.
        filterLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickFilterLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClickReset'");
        resetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickReset();
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_complete, "method 'onClickComplete'");
        completeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.onClickComplete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local and nulls it before clearing the views, so a repeated
        // unbind hits the IllegalStateException branch.
        DiagnosisFilterFragment _fragment = fragment;
        if (_fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            fragment = null;
            _fragment.mFrameLayout = null;
            _fragment.mDateTitleTv = null;
            _fragment.mExamTypeLL = null;
            _fragment.mExamTypeFL = null;
            _fragment.mDiagnosisTypeFL = null;
            // Listeners are detached before the references are dropped, so views that outlive the
            // binding no longer call into the fragment.
            filterLayoutView.setOnClickListener(null);
            filterLayoutView = null;
            resetView.setOnClickListener(null);
            resetView = null;
            completeView.setOnClickListener(null);
            completeView = null;
        }
    }
}
