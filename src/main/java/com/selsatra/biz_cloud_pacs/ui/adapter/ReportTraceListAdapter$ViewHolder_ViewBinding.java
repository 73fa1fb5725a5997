/*
 * Binds the ten text views of a report trace row onto a ReportTraceListAdapter.ViewHolder: a count
 * label, abnormal flags, title and content pairs for sight, diagnose and suggest, and the report
 * name and date. The constructor finds each view by id and casts it to TextView. unbind nulls all
 * ten fields and drops the holder, and it may run only once.
 */
package com.selsatra.biz_cloud_pacs.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;

public class ReportTraceListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind.
   */
  public ReportTraceListAdapter.ViewHolder holder;

  @UiThread
  public ReportTraceListAdapter$ViewHolder_ViewBinding(ReportTraceListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;
    // Each lookup below throws an exception naming the field if its id is missing from the row or
    // the view is not a TextView, so the layout must contain all ten ids.
    holder.countTv = Utils.castView(Utils.findRequiredView(source, R.id.count_tv, "field 'countTv'"), R.id.count_tv, "field 'countTv'", TextView.class);
    holder.abnormalFlagsTv = Utils.castView(Utils.findRequiredView(source, R.id.abnormal_flags_tv, "field 'abnormalFlagsTv'"), R.id.abnormal_flags_tv, "field 'abnormalFlagsTv'", TextView.class);
    holder.sightTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.sight_title_tv, "field 'sightTitleTv'"), R.id.sight_title_tv, "field 'sightTitleTv'", TextView.class);
    holder.sightTv = Utils.castView(Utils.findRequiredView(source, R.id.sight_tv, "field 'sightTv'"), R.id.sight_tv, "field 'sightTv'", TextView.class);
    holder.diagnoseTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.diagnose_title_tv, "field 'diagnoseTitleTv'"), R.id.diagnose_title_tv, "field 'diagnoseTitleTv'", TextView.class);
    holder.diagnoseTv = Utils.castView(Utils.findRequiredView(source, R.id.diagnose_tv, "field 'diagnoseTv'"), R.id.diagnose_tv, "field 'diagnoseTv'", TextView.class);
    holder.suggestTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.suggest_title_tv, "field 'suggestTitleTv'"), R.id.suggest_title_tv, "field 'suggestTitleTv'", TextView.class);
    holder.suggestTv = Utils.castView(Utils.findRequiredView(source, R.id.suggest_tv, "field 'suggestTv'"), R.id.suggest_tv, "field 'suggestTv'", TextView.class);
    holder.reportNameTv = Utils.castView(Utils.findRequiredView(source, R.id.report_name_tv, "field 'reportNameTv'"), R.id.report_name_tv, "field 'reportNameTv'", TextView.class);
    holder.reportDateTv = Utils.castView(Utils.findRequiredView(source, R.id.report_date_tv, "field 'reportDateTv'"), R.id.report_date_tv, "field 'reportDateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportTraceListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the reference first makes a second unbind fail at the check above rather than
    // clearing the fields again.
    this.holder = null;

    // Clearing the fields releases the holder's references to the row's views.
    holder.countTv = null;
    holder.abnormalFlagsTv = null;
    holder.sightTitleTv = null;
    holder.sightTv = null;
    holder.diagnoseTitleTv = null;
    holder.diagnoseTv = null;
    holder.suggestTitleTv = null;
    holder.suggestTv = null;
    holder.reportNameTv = null;
    holder.reportDateTv = null;
  }
}
