/*
 * Binds the filter fragment's views and clicks in the Butter Knife pattern. The constructor looks
 * up each required view in source, casts it into the fragment's public fields, and attaches
 * debounced click listeners that call the fragment's three handlers. unbind undoes all of this and
 * may run only once per binding.
 */
package com.selsatra.biz_follow_up.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_follow_up.R;

public class FollowUpFilterFragment_ViewBinding implements Unbinder {
  public FollowUpFilterFragment target;

  public View filterLayoutView;

  public View resetView;

  public View completeView;

  @UiThread
  public FollowUpFilterFragment_ViewBinding(final FollowUpFilterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given field description if the layout has no view with this
    // id, so every bound id must exist in fragment_followup_filter.
    view = Utils.findRequiredView(source, R.id.framelayout, "field 'mFrameLayout'");
    target.mFrameLayout = Utils.castView(view, R.id.framelayout, "field 'mFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.date_title_tv, "field 'mDateTitleTv'");
    target.mDateTitleTv = Utils.castView(view, R.id.date_title_tv, "field 'mDateTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.patient_name_edt, "field 'mPatientNameEdt'");
    target.mPatientNameEdt = Utils.castView(view, R.id.patient_name_edt, "field 'mPatientNameEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.doctor_name_edt, "field 'mDoctorNameEdt'");
    target.mDoctorNameEdt = Utils.castView(view, R.id.doctor_name_edt, "field 'mDoctorNameEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.filter_layout, "method 'onClickFilterLayout'");
    filterLayoutView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap cannot hide the panel
    // or confirm the query twice in one burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilterLayout();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClickReset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_complete, "method 'onClickComplete'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpFilterFragment target = this.target;
    // target doubles as the bound flag: a second unbind call finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields stops it from holding views after they are gone.
    target.mFrameLayout = null;
    target.mDateTitleTv = null;
    target.mPatientNameEdt = null;
    target.mDoctorNameEdt = null;

    // The clickable views are kept in fields only so that their listeners can be detached here.
    filterLayoutView.setOnClickListener(null);
    filterLayoutView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
