/*
 * Binds the five text views of a disease report row onto a DiseaseReportListAdapter.ViewHolder,
 * then clears them again. The constructor finds each view in the row by its id and assigns it to
 * the matching holder field. unbind drops the holder and nulls those fields, and it may run only
 * once per binding.
 */
package com.selsatra.biz_cloud_pacs.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;

public class DiseaseReportListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. It becomes null once unbind has run, and that is how a
   * repeated unbind is detected.
   */
  public DiseaseReportListAdapter.ViewHolder holder;

  @UiThread
  public DiseaseReportListAdapter$ViewHolder_ViewBinding(DiseaseReportListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;
    // findRequiredView throws an exception naming the field when the id is missing from the row,
    // and castView throws if the found view is not a TextView, so a layout without these ids
    // cannot be bound.
    holder.levelTv = Utils.castView(Utils.findRequiredView(source, R.id.level_tv, "field 'levelTv'"), R.id.level_tv, "field 'levelTv'", TextView.class);
    holder.diseaseTypeNameTv = Utils.castView(Utils.findRequiredView(source, R.id.disease_type_name_tv, "field 'diseaseTypeNameTv'"), R.id.disease_type_name_tv, "field 'diseaseTypeNameTv'", TextView.class);
    holder.stateTv = Utils.castView(Utils.findRequiredView(source, R.id.state_tv, "field 'stateTv'"), R.id.state_tv, "field 'stateTv'", TextView.class);
    holder.doctorNameTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_name_tv, "field 'doctorNameTv'"), R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
    holder.dateTv = Utils.castView(Utils.findRequiredView(source, R.id.date_tv, "field 'dateTv'"), R.id.date_tv, "field 'dateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiseaseReportListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields so that any later call to unbind reaches the
    // exception above.
    this.holder = null;

    holder.levelTv = null;
    holder.diseaseTypeNameTv = null;
    holder.stateTv = null;
    holder.doctorNameTv = null;
    holder.dateTv = null;
  }
}
