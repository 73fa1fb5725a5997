/*
 * Connects the history activity's view fields to its layout. The constructor looks up six views by
 * id in source and stores each one on the target, and unbind sets the same six fields back to
 * null. findRequiredView fails when an id is missing, and castView fails when the view has the
 * wrong type, so any layout change must keep these ids and view types. unbind may run only once.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.view.View;
import androidx.gridlayout.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

/**
 * Binds the history screen's patient header and the grid its history cards go into.
 */
public class ConsultationHistoryActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the bindings as already
   * released.
   */
  public ConsultationHistoryActivity target;

  @UiThread
  public ConsultationHistoryActivity_ViewBinding(ConsultationHistoryActivity target, View source) {
    this.target = target;

    target.patientHeadPicImg = Utils.castView(Utils.findRequiredView(source, R.id.patient_head_pic_img, "field 'patientHeadPicImg'"), R.id.patient_head_pic_img, "field 'patientHeadPicImg'", ImageView.class);
    target.patientNameTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_name_tv, "field 'patientNameTv'"), R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
    target.patientSexTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_sex_tv, "field 'patientSexTv'"), R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
    target.patientAgeTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_age_tv, "field 'patientAgeTv'"), R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
    target.urgentImg = Utils.castView(Utils.findRequiredView(source, R.id.urgent_img, "field 'urgentImg'"), R.id.urgent_img, "field 'urgentImg'", ImageView.class);
    // The grid must be the androidx GridLayout, because a platform GridLayout would fail the cast.
    target.historyGrid = Utils.castView(Utils.findRequiredView(source, R.id.history_grid, "field 'historyGrid'"), R.id.history_grid, "field 'historyGrid'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultationHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call throws instead of clearing them again.
    this.target = null;

    target.patientHeadPicImg = null;
    target.patientNameTv = null;
    target.patientSexTv = null;
    target.patientAgeTv = null;
    target.urgentImg = null;
    target.historyGrid = null;
  }
}
