/*
 * Ties a HomeFragment2 to the views of its inflated layout. The constructor finds each required
 * view by id in source, casts it to the type of the matching fragment field and stores it there.
 * It also hooks the setting, international-medical and QR-scan views to the fragment's click
 * handlers through debounced listeners. unbind undoes all of this in one pass: it clears the
 * fragment's view fields, then detaches the three listeners through the view references this class
 * kept. unbind may be called once per instance.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_notify.ui.widget.VerticalScrollLayout;
import com.selsatra.eclouddoctor.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class HomeFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here as its sign that the bindings
   * were already cleared.
   */
  public HomeFragment2 target;

  /**
   * Kept apart from target.settingTv because unbind nulls the fragment's fields before it detaches
   * the listeners.
   */
  public View settingView;

  public View internationalMedicalView;

  /**
   * The QR-scan view is bound only to a method, so this field is the sole reference unbind can use
   * to remove its listener.
   */
  public View qrScanView;

  @UiThread
  public HomeFragment2_ViewBinding(final HomeFragment2 target, View source) {
    this.target = target;

    View view;
    // The description string ends up in the exception message if source has no view with this id.
    view = Utils.findRequiredView(source, R.id.setting, "field 'settingTv' and method 'onClickSetting'");
    // castView throws when the found view is not a TextView, so a change of view type in the
    // layout fails here at bind time.
    target.settingTv = Utils.castView(view, R.id.setting, "field 'settingTv'", TextView.class);
    settingView = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSetting();
      }
    });
    target.myServiceRv = Utils.castView(Utils.findRequiredView(source, R.id.my_service_rv, "field 'myServiceRv'"), R.id.my_service_rv, "field 'myServiceRv'", RecyclerView.class);
    target.doctorHeadImg = Utils.castView(Utils.findRequiredView(source, R.id.doctor_head_img, "field 'doctorHeadImg'"), R.id.doctor_head_img, "field 'doctorHeadImg'", CircleImageView.class);
    target.doctorNameTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_name_tv, "field 'doctorNameTv'"), R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
    target.doctorTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_title_tv, "field 'doctorTitleTv'"), R.id.doctor_title_tv, "field 'doctorTitleTv'", TextView.class);
    target.departmentTv = Utils.castView(Utils.findRequiredView(source, R.id.department_tv, "field 'departmentTv'"), R.id.department_tv, "field 'departmentTv'", TextView.class);
    target.hospitalTv = Utils.castView(Utils.findRequiredView(source, R.id.hospital_tv, "field 'hospitalTv'"), R.id.hospital_tv, "field 'hospitalTv'", TextView.class);
    target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.international_medical_img, "field 'internationalMedicalImg' and method 'onClickInternationalMedical'");
    target.internationalMedicalImg = Utils.castView(view, R.id.international_medical_img, "field 'internationalMedicalImg'", ImageView.class);
    internationalMedicalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInternationalMedical();
      }
    });
    target.vsl_notift_list = Utils.castView(Utils.findRequiredView(source, R.id.vsl_notift_list, "field 'vsl_notift_list'"), R.id.vsl_notift_list, "field 'vsl_notift_list'", VerticalScrollLayout.class);
    view = Utils.findRequiredView(source, R.id.qr_scan_img, "method 'onClickQrScan'");
    qrScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickQrScan();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment2 target = this.target;
    // A second unbind fails fast rather than nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.settingTv = null;
    target.myServiceRv = null;
    target.doctorHeadImg = null;
    target.doctorNameTv = null;
    target.doctorTitleTv = null;
    target.departmentTv = null;
    target.hospitalTv = null;
    target.swipeRefreshLayout = null;
    target.internationalMedicalImg = null;
    target.vsl_notift_list = null;

    settingView.setOnClickListener(null);
    settingView = null;
    internationalMedicalView.setOnClickListener(null);
    internationalMedicalView = null;
    qrScanView.setOnClickListener(null);
    qrScanView = null;
  }
}
