/*
 * Binds the referral doctor-times screen's views into RefferralDoctorTimesActivity and routes taps
 * on the confirm view to its onclick_cpnfirm method. The constructor fills the activity's view
 * fields from the given source view, and unbind clears them again; unbind may run only once per
 * binding.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class RefferralDoctorTimesActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, so a null value marks the binding as already cleared.
     */
    public RefferralDoctorTimesActivity target;
    /**
     * Keeps the confirm view so unbind can detach the listener that was installed on it.
     */
    public View view;

    @UiThread
    public RefferralDoctorTimesActivity_ViewBinding(final RefferralDoctorTimesActivity target, View source) {
        this.target = target;

        // findRequiredView throws an IllegalStateException when the id is not found in source, and
        // castView throws one when the view is not a TextView; the quoted field names only appear
        // in those error messages.
        target.tv_doctot_name = Utils.castView(Utils.findRequiredView(source, R.id.tv_doctot_name, "field 'tv_doctot_name'"), R.id.tv_doctot_name, "field 'tv_doctot_name'", TextView.class);
        target.tv_doctorTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_doctorTitle, "field 'tv_doctorTitle'"), R.id.tv_doctorTitle, "field 'tv_doctorTitle'", TextView.class);
        target.tv_doctorDept = Utils.castView(Utils.findRequiredView(source, R.id.tv_doctorDept, "field 'tv_doctorDept'"), R.id.tv_doctorDept, "field 'tv_doctorDept'", TextView.class);
        target.tv_chooseTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_chooseTime, "field 'tv_chooseTime'"), R.id.tv_chooseTime, "field 'tv_chooseTime'", TextView.class);
        target.rv_times = Utils.castView(Utils.findRequiredView(source, R.id.rv_times, "field 'rv_times'"), R.id.rv_times, "field 'rv_times'", RecyclerView.class);
        target.tv_numsInfo = Utils.castView(Utils.findRequiredView(source, R.id.tv_numsInfo, "field 'tv_numsInfo'"), R.id.tv_numsInfo, "field 'tv_numsInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onclick_cpnfirm'");
        // The debouncing listener drops rapid repeat clicks, so one burst of taps on confirm
        // reaches the activity only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick_cpnfirm(p0);
            }

        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before nulling the field, so the clearing below still has
        // a reference while a second unbind call fails fast.
        RefferralDoctorTimesActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_doctot_name = null;
        target.tv_doctorTitle = null;
        target.tv_doctorDept = null;
        target.tv_chooseTime = null;
        target.rv_times = null;
        target.tv_numsInfo = null;

        // Removing the listener also drops the anonymous listener's captured reference to the
        // activity.
        view.setOnClickListener(null);
        view = null;
    }
}
