/*
 * Binds the views of one case discussion row to its holder's fields and clears them again. The
 * constructor looks up each view by id in the inflated row and casts it to the field's type.
 * unbind sets every field and the stored target to null. The field names here must match the
 * fields declared in CaseDiscussionListAdapter.ViewHolder.
 */
package com.selsatra.biz_case_discussion.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_case_discussion.R;

public class CaseDiscussionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; it is how a second unbind is detected.
   */
  public CaseDiscussionListAdapter.ViewHolder target;

  @UiThread
  public CaseDiscussionListAdapter$ViewHolder_ViewBinding(CaseDiscussionListAdapter.ViewHolder target, View view) {
    this.target=target;
    // findRequiredView throws if the id is not in the row's layout and castView throws if the view
    // is of another type; the quoted field text is only used in those error messages.
    target.patientHeadPicImg = Utils.castView(Utils.findRequiredView(view, R.id.patient_head_pic_img, "field 'patientHeadPicImg'"), R.id.patient_head_pic_img, "field 'patientHeadPicImg'", ImageView.class);
    target.patientNameTv = Utils.castView(Utils.findRequiredView(view, R.id.patient_name_tv, "field 'patientNameTv'"), R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
    target.patientSexTv = Utils.castView(Utils.findRequiredView(view, R.id.patient_sex_tv, "field 'patientSexTv'"), R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
    target.patientAgeTv = Utils.castView(Utils.findRequiredView(view, R.id.patient_age_tv, "field 'patientAgeTv'"), R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
    target.scheduleDateTv = Utils.castView(Utils.findRequiredView(view, R.id.schedule_date_tv, "field 'scheduleDateTv'"), R.id.schedule_date_tv, "field 'scheduleDateTv'", TextView.class);
    target.flagTv = Utils.castView(Utils.findRequiredView(view, R.id.flag_tv, "field 'flagTv'"), R.id.flag_tv, "field 'flagTv'", TextView.class);
    target.examInfoTv = Utils.castView(Utils.findRequiredView(view, R.id.exam_info_tv, "field 'examInfoTv'"), R.id.exam_info_tv, "field 'examInfoTv'", TextView.class);
    target.reasonTv = Utils.castView(Utils.findRequiredView(view, R.id.reason_tv, "field 'reasonTv'"), R.id.reason_tv, "field 'reasonTv'", TextView.class);
    target.createDateTv = Utils.castView(Utils.findRequiredView(view, R.id.create_date_tv, "field 'createDateTv'"), R.id.create_date_tv, "field 'createDateTv'", TextView.class);
    target.creatorNameTv = Utils.castView(Utils.findRequiredView(view, R.id.creator_name_tv, "field 'creatorNameTv'"), R.id.creator_name_tv, "field 'creatorNameTv'", TextView.class);
    target.participantsNameTv = Utils.castView(Utils.findRequiredView(view, R.id.participants_name_tv, "field 'participantsNameTv'"), R.id.participants_name_tv, "field 'participantsNameTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseDiscussionListAdapter.ViewHolder target = this.target;
    // A second call fails here, because the first one cleared the target.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    target.patientHeadPicImg = null;
    target.patientNameTv = null;
    target.patientSexTv = null;
    target.patientAgeTv = null;
    target.scheduleDateTv = null;
    target.flagTv = null;
    target.examInfoTv = null;
    target.reasonTv = null;
    target.createDateTv = null;
    target.creatorNameTv = null;
    target.participantsNameTv = null;
  }
}
