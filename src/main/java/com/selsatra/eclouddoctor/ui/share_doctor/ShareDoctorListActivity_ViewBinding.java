/*
 * Binds a ShareDoctorListActivity to its layout. The constructor stores the tab layout in
 * mTabLayout and sends clicks on the search view to onClickSearch through a debouncing listener.
 * unbind nulls the field, detaches the listener and throws if it runs a second time.
 */
package com.selsatra.eclouddoctor.ui.share_doctor;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class ShareDoctorListActivity_ViewBinding implements Unbinder {
  public ShareDoctorListActivity target;

  public View searchView;

  @UiThread
  public ShareDoctorListActivity_ViewBinding(final ShareDoctorListActivity target, View source) {
    this.target = target;

    View view;
    // Throws if tab_layout is missing from source or is not a CommonTabLayout.
    target.mTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onClickSearch'");
    // The search view is kept so that unbind can remove its listener.
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSearch();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDoctorListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;

    searchView.setOnClickListener(null);
    searchView = null;
  }
}
