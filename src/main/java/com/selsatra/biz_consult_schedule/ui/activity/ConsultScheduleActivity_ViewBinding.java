/*
 * Binds a ConsultScheduleActivity to its inflated layout. The constructor looks up each required
 * view by id, casts it to the field's declared type and stores it in the activity. It also
 * attaches debounced click listeners that forward to the activity's handler methods. Every view
 * that gets a listener is also kept in this binding, so unbind can detach the listener later.
 * unbind may run only once per binding; it nulls every field it set and removes every listener.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_schedule.R;

public class ConsultScheduleActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. It is set to null by unbind, which is how a second
   * unbind call is detected.
   */
  public ConsultScheduleActivity target;

  /**
   * This field and the five view fields below are kept only so unbind can reach the views whose
   * listeners must be removed.
   */
  public View viewConsultDate;

  public View viewConsultHost;

  public View viewConsultAddress;

  public View viewScheduleCancel;

  public View viewScheduleApproved;

  public View viewConsultExpert;

  @UiThread
  public ConsultScheduleActivity_ViewBinding(final ConsultScheduleActivity target, View source) {
    this.target = target;

    // Temporary holder reused for each view that gets a click listener, with or without an
    // activity field.
    View view;
    // mLineView is declared as a plain View, so no cast is applied. Every other lookup casts to
    // the declared type, and that cast fails if the layout puts a different widget under that id.
    target.mLineView = Utils.findRequiredView(source, R.id.line, "field 'mLineView'");
    target.mUserInfoCl = Utils.castView(Utils.findRequiredView(source, R.id.user_info_clayout, "field 'mUserInfoCl'"), R.id.user_info_clayout, "field 'mUserInfoCl'", ConstraintLayout.class);
    target.patientPicImg = Utils.castView(Utils.findRequiredView(source, R.id.patient_head_pic_img, "field 'patientPicImg'"), R.id.patient_head_pic_img, "field 'patientPicImg'", ImageView.class);
    target.patientNameTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_name_tv, "field 'patientNameTv'"), R.id.patient_name_tv, "field 'patientNameTv'", TextView.class);
    target.patientSexTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_sex_tv, "field 'patientSexTv'"), R.id.patient_sex_tv, "field 'patientSexTv'", TextView.class);
    target.patientAgeTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_age_tv, "field 'patientAgeTv'"), R.id.patient_age_tv, "field 'patientAgeTv'", TextView.class);
    target.patientPhoneTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_phone_tv, "field 'patientPhoneTv'"), R.id.patient_phone_tv, "field 'patientPhoneTv'", TextView.class);
    // The description names both the field and the handler method, so the error raised for a
    // missing id reports both.
    view = Utils.findRequiredView(source, R.id.consult_date_ll, "field 'mConsultDateLl' and method 'OnTimeClick'");
    target.mConsultDateLl = Utils.castView(view, R.id.consult_date_ll, "field 'mConsultDateLl'", LinearLayout.class);
    viewConsultDate = view;
    // Repeat clicks arriving in quick succession are collapsed before OnTimeClick is called. The
    // anonymous class captures target, which is why unbind must remove it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnTimeClick(v);
      }
    });
    target.mConsultDateTv = Utils.castView(Utils.findRequiredView(source, R.id.consult_date_tv, "field 'mConsultDateTv'"), R.id.consult_date_tv, "field 'mConsultDateTv'", TextView.class);
    target.mExpertListTv = Utils.castView(Utils.findRequiredView(source, R.id.expert_list_tv, "field 'mExpertListTv'"), R.id.expert_list_tv, "field 'mExpertListTv'", TextView.class);
    target.mGridLayout = Utils.castView(Utils.findRequiredView(source, R.id.consult_expert_info_grid, "field 'mGridLayout'"), R.id.consult_expert_info_grid, "field 'mGridLayout'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.consult_host_ll, "field 'mConsultHostLl' and method 'onClickHost'");
    target.mConsultHostLl = Utils.castView(view, R.id.consult_host_ll, "field 'mConsultHostLl'", LinearLayout.class);
    viewConsultHost = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHost(v);
      }
    });
    target.mConsultHostTv = Utils.castView(Utils.findRequiredView(source, R.id.consult_host_tv, "field 'mConsultHostTv'"), R.id.consult_host_tv, "field 'mConsultHostTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.consult_address_ll, "field 'mConsultAddressLl' and method 'onClickAddress'");
    target.mConsultAddressLl = Utils.castView(view, R.id.consult_address_ll, "field 'mConsultAddressLl'", LinearLayout.class);
    viewConsultAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAddress(v);
      }
    });
    target.mConsultAddressTv = Utils.castView(Utils.findRequiredView(source, R.id.consult_address_tv, "field 'mConsultAddressTv'"), R.id.consult_address_tv, "field 'mConsultAddressTv'", TextView.class);
    // Only a handler is bound here, so the activity gets no field for this view. The binding's own
    // reference is the only way to clear the listener.
    view = Utils.findRequiredView(source, R.id.schedule_cancel_tv, "method 'onScheduleRefuseClick'");
    viewScheduleCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScheduleRefuseClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.schedule_approved_tv, "method 'onScheduleApprovedClick'");
    viewScheduleApproved = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onScheduleApprovedClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.consult_expert_ll, "method 'onClickExpert'");
    viewConsultExpert = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickExpert(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultScheduleActivity target = this.target;
    // Calling unbind a second time fails here, because target was already set to null on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity fields are nulled, so a call that fails partway still counts as
    // unbound.
    this.target = null;

    target.mLineView = null;
    target.mUserInfoCl = null;
    target.patientPicImg = null;
    target.patientNameTv = null;
    target.patientSexTv = null;
    target.patientAgeTv = null;
    target.patientPhoneTv = null;
    target.mConsultDateLl = null;
    target.mConsultDateTv = null;
    target.mExpertListTv = null;
    target.mGridLayout = null;
    target.mConsultHostLl = null;
    target.mConsultHostTv = null;
    target.mConsultAddressLl = null;
    target.mConsultAddressTv = null;

    // Removing each listener drops the views' references to the activity through the captured
    // target.
    viewConsultDate.setOnClickListener(null);
    viewConsultDate = null;
    viewConsultHost.setOnClickListener(null);
    viewConsultHost = null;
    viewConsultAddress.setOnClickListener(null);
    viewConsultAddress = null;
    viewScheduleCancel.setOnClickListener(null);
    viewScheduleCancel = null;
    viewScheduleApproved.setOnClickListener(null);
    viewScheduleApproved = null;
    viewConsultExpert.setOnClickListener(null);
    viewConsultExpert = null;
  }
}
