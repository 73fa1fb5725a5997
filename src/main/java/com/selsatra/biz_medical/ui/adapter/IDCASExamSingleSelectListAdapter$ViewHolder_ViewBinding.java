/*
 * Looks up each view of an exam list row by resource id in the inflated row and stores it in the
 * matching public field of the adapter's holder, then clears those fields again on unbind. The
 * constructor fills the fields and remembers the holder in target. unbind uses target to clear
 * them and throws if it has already run once.
 */
package com.selsatra.biz_medical.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;

public class IDCASExamSingleSelectListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; set in the constructor and set to null by the first unbind, which is how
   * a second unbind is detected.
   */
  public IDCASExamSingleSelectListAdapter.ViewHolder target;

  @UiThread
  public IDCASExamSingleSelectListAdapter$ViewHolder_ViewBinding(IDCASExamSingleSelectListAdapter.ViewHolder target,
      View source) {
    // Stored before the lookups so that unbind can later reach the same holder whose fields were
    // filled here.
    this.target = target;

    // Every lookup uses findRequiredView, so the row layout must contain each of these eighteen
    // ids. The quoted field name is the label used in the error if a view is missing or has
    // another type.
    target.patientPicImg = Utils.castView(Utils.findRequiredView(source, R.id.head_pic_img, "field 'patientPicImg'"), R.id.head_pic_img, "field 'patientPicImg'", ImageView.class);
    target.patientNameTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_name_tv, "field 'patientNameTv'"), R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
    target.patientSexTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_sex_tv, "field 'patientSexTv'"), R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
    target.patientAgeTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_age_tv, "field 'patientAgeTv'"), R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
    target.stayInsuTv = Utils.castView(Utils.findRequiredView(source, R.id.stay_insu_tv, "field 'stayInsuTv'"), R.id.stay_insu_tv, "field 'stayInsuTv'", TextView.class);
    target.abnormalFlagsTv = Utils.castView(Utils.findRequiredView(source, R.id.abnormal_flags_tv, "field 'abnormalFlagsTv'"), R.id.abnormal_flags_tv, "field 'abnormalFlagsTv'", TextView.class);
    target.criticalTv = Utils.castView(Utils.findRequiredView(source, R.id.critical_tv, "field 'criticalTv'"), R.id.critical_tv, "field 'criticalTv'", TextView.class);
    target.checkedStatusTv = Utils.castView(Utils.findRequiredView(source, R.id.checked_status_tv, "field 'checkedStatusTv'"), R.id.checked_status_tv, "field 'checkedStatusTv'", TextView.class);
    target.typeTv = Utils.castView(Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv'"), R.id.type_tv, "field 'typeTv'", TextView.class);
    target.checkInfoTv = Utils.castView(Utils.findRequiredView(source, R.id.check_info_tv, "field 'checkInfoTv'"), R.id.check_info_tv, "field 'checkInfoTv'", TextView.class);
    target.timeTypeTv = Utils.castView(Utils.findRequiredView(source, R.id.time_type_tv, "field 'timeTypeTv'"), R.id.time_type_tv, "field 'timeTypeTv'", TextView.class);
    target.timeTv = Utils.castView(Utils.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'", TextView.class);
    target.checkHospitalTv = Utils.castView(Utils.findRequiredView(source, R.id.check_hospital_tv, "field 'checkHospitalTv'"), R.id.check_hospital_tv, "field 'checkHospitalTv'", TextView.class);
    // hasUrLl is cast to LinearLayout while the other fields are TextView or ImageView, so the
    // view with this id must really be a LinearLayout.
    target.hasUrLl = Utils.castView(Utils.findRequiredView(source, R.id.has_url_ll, "field 'hasUrLl'"), R.id.has_url_ll, "field 'hasUrLl'", LinearLayout.class);
    target.hasImageTv = Utils.castView(Utils.findRequiredView(source, R.id.has_image_tv, "field 'hasImageTv'"), R.id.has_image_tv, "field 'hasImageTv'", TextView.class);
    target.hasReportTv = Utils.castView(Utils.findRequiredView(source, R.id.has_report_tv, "field 'hasReportTv'"), R.id.has_report_tv, "field 'hasReportTv'", TextView.class);
    target.hasFilmTv = Utils.castView(Utils.findRequiredView(source, R.id.has_film_tv, "field 'hasFilmTv'"), R.id.has_film_tv, "field 'hasFilmTv'", TextView.class);
    target.checkSelImg = Utils.castView(Utils.findRequiredView(source, R.id.check_sel_img, "field 'checkSelImg'"), R.id.check_sel_img, "field 'checkSelImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy keeps the holder reachable while the field is cleared first; after this line
    // target is null even if clearing the fields fails partway.
    IDCASExamSingleSelectListAdapter.ViewHolder target = this.target;
    if (target == null) {
      // A second unbind on the same binding ends here instead of clearing the fields again.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // After these assignments every view field of the holder is null, so binding data into this
    // holder again would throw a NullPointerException.
    target.patientPicImg = null;
    target.patientNameTv = null;
    target.patientSexTv = null;
    target.patientAgeTv = null;
    target.stayInsuTv = null;
    target.abnormalFlagsTv = null;
    target.criticalTv = null;
    target.checkedStatusTv = null;
    target.typeTv = null;
    target.checkInfoTv = null;
    target.timeTypeTv = null;
    target.timeTv = null;
    target.checkHospitalTv = null;
    target.hasUrLl = null;
    target.hasImageTv = null;
    target.hasReportTv = null;
    target.hasFilmTv = null;
    target.checkSelImg = null;
  }
}
