/*
 * Binds the fragment's views and click handlers to its layout. Each required view is looked up in
 * source by id and cast to its field type, and five views get debounced click listeners that
 * forward to the fragment's handler methods. The views carrying listeners are kept in fields so
 * unbind can detach them. unbind clears every bound field on the fragment and releases the target;
 * a second call throws.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.widget_flowlayout.EWFlowLayout;

public class CloudPacsFilterFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that bindings are already cleared.
     */
    public CloudPacsFilterFragment target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    public View allHospitalView;
    public View localHospitalView;
    public View filterLayoutView;
    public View filterResetView;
    public View filterCompleteView;

    @UiThread
    public CloudPacsFilterFragment_ViewBinding(final CloudPacsFilterFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent; the description string names the field in
        // that error.
        target.mDateTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.date_title_tv, "field 'mDateTitleTv'"), R.id.date_title_tv, "field 'mDateTitleTv'", TextView.class);
        target.mExamTypeLL = Utils.castView(Utils.findRequiredView(source, R.id.exam_type_ll, "field 'mExamTypeLL'"), R.id.exam_type_ll, "field 'mExamTypeLL'", LinearLayout.class);
        target.mExamTypeFL = Utils.castView(Utils.findRequiredView(source, R.id.exam_type_flow_layout, "field 'mExamTypeFL'"), R.id.exam_type_flow_layout, "field 'mExamTypeFL'", EWFlowLayout.class);
        // The all-hospital view is both a field and a click target, so it is looked up once and
        // reused for both.
        view = Utils.findRequiredView(source, R.id.all_hospital_tv, "field 'mAllHospitalTv' and method 'onClickAllHospital'");
        target.mAllHospitalTv = Utils.castView(view, R.id.all_hospital_tv, "field 'mAllHospitalTv'", TextView.class);
        allHospitalView = view;
        // The debouncing listener suppresses rapid repeat clicks before calling the fragment's
        // handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickAllHospital(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.local_hospital_tv, "field 'mLocalHospitalTv' and method 'onClickLocalHospital'");
        target.mLocalHospitalTv = Utils.castView(view, R.id.local_hospital_tv, "field 'mLocalHospitalTv'", TextView.class);
        localHospitalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickLocalHospital(clicked);
            }
        });
        target.mHospitalRangeTv = Utils.castView(Utils.findRequiredView(source, R.id.hospital_range_tv, "field 'mHospitalRangeTv'"), R.id.hospital_range_tv, "field 'mHospitalRangeTv'", TextView.class);
        target.mHospitalRangeLl = Utils.castView(Utils.findRequiredView(source, R.id.hospital_range_ll, "field 'mHospitalRangeLl'"), R.id.hospital_range_ll, "field 'mHospitalRangeLl'", LinearLayout.class);
        // The filter layout, reset and complete views have no field on the fragment; only their
        // click listeners are bound.
        view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
        filterLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickFilterLayout();
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClickReset'");
        filterResetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickReset();
            }
        });
        view = Utils.findRequiredView(source, R.id.filter_complete, "method 'onClickComplete'");
        filterCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickComplete();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudPacsFilterFragment target = this.target;
        // Guards against a second unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDateTitleTv = null;
        target.mExamTypeLL = null;
        target.mExamTypeFL = null;
        target.mAllHospitalTv = null;
        target.mLocalHospitalTv = null;
        target.mHospitalRangeTv = null;
        target.mHospitalRangeLl = null;

        // Detaching the listeners stops clicks from calling into the fragment after its view
        // fields are nulled.
        allHospitalView.setOnClickListener(null);
        allHospitalView = null;
        localHospitalView.setOnClickListener(null);
        localHospitalView = null;
        filterLayoutView.setOnClickListener(null);
        filterLayoutView = null;
        filterResetView.setOnClickListener(null);
        filterResetView = null;
        filterCompleteView.setOnClickListener(null);
        filterCompleteView = null;
    }
}
