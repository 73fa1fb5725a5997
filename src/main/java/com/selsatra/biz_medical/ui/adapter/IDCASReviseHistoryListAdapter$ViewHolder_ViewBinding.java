/*
 * Binds the ten views of a revision-history row to the history adapter's ViewHolder fields and
 * clears them again. The constructor resolves each id in the row view with findRequiredView, casts
 * it with castView and assigns it. unbind nulls its own holder reference and then all ten fields,
 * so the binding is single-use.
 */
package com.selsatra.biz_medical.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;

public class IDCASReviseHistoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being filled; it is null after unbind.
     */
    public IDCASReviseHistoryListAdapter.ViewHolder target;

    /**
     * Runs on the UI thread from the holder constructor via ButterKnife.bind, before the adapter
     * touches any field.
     */
    @UiThread
    public IDCASReviseHistoryListAdapter$ViewHolder_ViewBinding(IDCASReviseHistoryListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the row view or the view is not a TextView,
        // so a layout mismatch shows up when the first row is created rather than at bind time.
        target.countTv = Utils.castView(Utils.findRequiredView(source, R.id.count_tv, "field 'countTv'"), R.id.count_tv, "field 'countTv'", TextView.class);
        target.abnormalFlagsTv = Utils.castView(Utils.findRequiredView(source, R.id.abnormal_flags_tv, "field 'abnormalFlagsTv'"), R.id.abnormal_flags_tv, "field 'abnormalFlagsTv'", TextView.class);
        target.sightTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.sight_title_tv, "field 'sightTitleTv'"), R.id.sight_title_tv, "field 'sightTitleTv'", TextView.class);
        target.sightTv = Utils.castView(Utils.findRequiredView(source, R.id.sight_tv, "field 'sightTv'"), R.id.sight_tv, "field 'sightTv'", TextView.class);
        target.diagnoseTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.diagnose_title_tv, "field 'diagnoseTitleTv'"), R.id.diagnose_title_tv, "field 'diagnoseTitleTv'", TextView.class);
        target.diagnoseTv = Utils.castView(Utils.findRequiredView(source, R.id.diagnose_tv, "field 'diagnoseTv'"), R.id.diagnose_tv, "field 'diagnoseTv'", TextView.class);
        target.suggestTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.suggest_title_tv, "field 'suggestTitleTv'"), R.id.suggest_title_tv, "field 'suggestTitleTv'", TextView.class);
        target.suggestTv = Utils.castView(Utils.findRequiredView(source, R.id.suggest_tv, "field 'suggestTv'"), R.id.suggest_tv, "field 'suggestTv'", TextView.class);
        target.reportNameTv = Utils.castView(Utils.findRequiredView(source, R.id.report_name_tv, "field 'reportNameTv'"), R.id.report_name_tv, "field 'reportNameTv'", TextView.class);
        target.reportDateTv = Utils.castView(Utils.findRequiredView(source, R.id.report_date_tv, "field 'reportDateTv'"), R.id.report_date_tv, "field 'reportDateTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IDCASReviseHistoryListAdapter.ViewHolder target = this.target;
        // A second unbind finds target null and throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each view so the holder no longer refers to these widgets after unbinding.
        target.countTv = null;
        target.abnormalFlagsTv = null;
        target.sightTitleTv = null;
        target.sightTv = null;
        target.diagnoseTitleTv = null;
        target.diagnoseTv = null;
        target.suggestTitleTv = null;
        target.suggestTv = null;
        target.reportNameTv = null;
        target.reportDateTv = null;
    }
}
