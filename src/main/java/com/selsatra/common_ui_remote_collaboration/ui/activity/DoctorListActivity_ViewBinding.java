/*
 * Connects a doctor list screen's views to its fields and click methods. The constructor looks up
 * the search box and both buttons in the given root, stores two of them on the target and sends
 * debounced clicks to onclick_confirm and onclick_search. unbind reverses all of this and may run
 * only once.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

/**
 * Binds the doctor picker's search box, its search button and the confirm button.
 */
public class DoctorListActivity_ViewBinding implements Unbinder {
  public DoctorListActivity target;

  public View okTvView;
  public View searchTvView;

  @UiThread
  public DoctorListActivity_ViewBinding(final DoctorListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, so a renamed view fails at
    // bind time rather than later as a null field.
    target.search_edt = Utils.castView(Utils.findRequiredView(source, R.id.search_edt, "field 'search_edt'"), R.id.search_edt, "field 'search_edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'mOkTv' and method 'onclick_confirm'");
    target.mOkTv = Utils.castView(view, R.id.ok_tv, "field 'mOkTv'", TextView.class);
    okTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_confirm(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "method 'onclick_search'");
    searchTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_search(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorListActivity target = this.target;
    // A second unbind finds target null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_edt = null;
    target.mOkTv = null;

    // Removing the listeners drops their reference to the target, so the views no longer reach the
    // activity.
    okTvView.setOnClickListener(null);
    okTvView = null;
    searchTvView.setOnClickListener(null);
    searchTvView = null;
  }
}
