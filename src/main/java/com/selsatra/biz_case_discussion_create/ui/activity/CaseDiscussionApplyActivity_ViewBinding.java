/*
 * Connects the case discussion apply screen's layout to its activity. The constructor looks up
 * twelve views by id, casts each one to its widget type and stores it on the activity. It then
 * attaches click handlers to four views, and each handler forwards to the matching onClick method
 * on the activity. The binder keeps its own references to those four views so that unbind can
 * detach their listeners later. Call unbind at most once; afterwards the activity's view fields
 * are null and must not be used.
 */
package com.selsatra.biz_case_discussion_create.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_case_discussion_create.R;

public class CaseDiscussionApplyActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the bindings. unbind sets this to null, and that is how a second
   * unbind call is detected.
   */
  public CaseDiscussionApplyActivity target;

  /**
   * Clickable views kept only so unbind can remove their listeners. talk_way_cl, talk_tv and
   * cancel_tv are not stored on the activity, so these are the only references the binder holds to
   * them.
   */
  public View talkDateClickView;
  public View talkWayClickView;
  public View talkClickView;
  public View cancelClickView;

  @UiThread
  public CaseDiscussionApplyActivity_ViewBinding(CaseDiscussionApplyActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the quoted field, when the id is missing from source.
    // castView does the same when the view has the wrong type. A layout mismatch therefore fails
    // at bind time instead of later as a null or cast error.
    view = Utils.findRequiredView(source, R.id.patient_head_pic_img, "field 'mPatientHeadPicImg'");
    target.mPatientHeadPicImg = Utils.castView(view, R.id.patient_head_pic_img, "field 'mPatientHeadPicImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.patient_name_tv, "field 'mPatientNameTv'");
    target.mPatientNameTv = Utils.castView(view, R.id.patient_name_tv, "field 'mPatientNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.patient_sex_tv, "field 'mPatientSexTv'");
    target.mPatientSexTv = Utils.castView(view, R.id.patient_sex_tv, "field 'mPatientSexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.patient_age_tv, "field 'mPatientAgeTv'");
    target.mPatientAgeTv = Utils.castView(view, R.id.patient_age_tv, "field 'mPatientAgeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.type_tv, "field 'mTypeTv'");
    target.mTypeTv = Utils.castView(view, R.id.type_tv, "field 'mTypeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.masculine_flag_tv, "field 'mMasculineFlagTv'");
    target.mMasculineFlagTv = Utils.castView(view, R.id.masculine_flag_tv, "field 'mMasculineFlagTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.exam_info_tv, "field 'mExamInfoTv'");
    target.mExamInfoTv = Utils.castView(view, R.id.exam_info_tv, "field 'mExamInfoTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.talk_doctor_rv, "field 'mTalkDoctorRv'");
    target.mTalkDoctorRv = Utils.castView(view, R.id.talk_doctor_rv, "field 'mTalkDoctorRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.talk_reason_edt, "field 'mTalkReasonEdt'");
    target.mTalkReasonEdt = Utils.castView(view, R.id.talk_reason_edt, "field 'mTalkReasonEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.talk_way_tv, "field 'talkWayTv'");
    target.talkWayTv = Utils.castView(view, R.id.talk_way_tv, "field 'talkWayTv'", TextView.class);
    // This view is both the talkDateCl field and the click target for onClickTalkDate, which is
    // why the description names both.
    view = Utils.findRequiredView(source, R.id.talk_date_cl, "field 'talkDateCl' and method 'onClickTalkDate'");
    target.talkDateCl = Utils.castView(view, R.id.talk_date_cl, "field 'talkDateCl'", ConstraintLayout.class);
    talkDateClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still pending, so a quick double tap reaches onClickTalkDate once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTalkDate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.talk_date_tv, "field 'talkDateTv'");
    target.talkDateTv = Utils.castView(view, R.id.talk_date_tv, "field 'talkDateTv'", TextView.class);
    // Bound only for its click; the activity gets no field for this container.
    view = Utils.findRequiredView(source, R.id.talk_way_cl, "method 'onClickTalkWay'");
    talkWayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTalkWay(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.talk_tv, "method 'onClickTalk'");
    talkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickTalk(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseDiscussionApplyActivity target = this.target;
    // Guards against a double unbind: the first call nulls target, so a second call throws here
    // before it changes anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPatientHeadPicImg = null;
    target.mPatientNameTv = null;
    target.mPatientSexTv = null;
    target.mPatientAgeTv = null;
    target.mTypeTv = null;
    target.mMasculineFlagTv = null;
    target.mExamInfoTv = null;
    target.mTalkDoctorRv = null;
    target.mTalkReasonEdt = null;
    target.talkWayTv = null;
    target.talkDateCl = null;
    target.talkDateTv = null;

    // The anonymous listeners capture the activity as target, so clearing them stops these views
    // from keeping the activity reachable.
    talkDateClickView.setOnClickListener(null);
    talkDateClickView = null;
    talkWayClickView.setOnClickListener(null);
    talkWayClickView = null;
    talkClickView.setOnClickListener(null);
    talkClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
