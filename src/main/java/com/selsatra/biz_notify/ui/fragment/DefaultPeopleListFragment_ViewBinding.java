/*
 * Attaches DefaultPeopleListFragment's two check icons and search box to the inflated layout. It
 * routes the icons' clicks through DebouncingOnClickListener to onclick_checkAll and
 * onclick_checkOther. et_search gets only a field here, because the fragment attaches its own
 * editor listener in initViews. unbind clears the fragment's fields and both click listeners, and
 * throws if it is called a second time.
 */
package com.selsatra.biz_notify.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_notify.R;

public class DefaultPeopleListFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses null to detect a repeated call.
   */
  public DefaultPeopleListFragment target;

  public View checkAllView;

  public View checkOtherView;

  @UiThread
  public DefaultPeopleListFragment_ViewBinding(final DefaultPeopleListFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if iv_checkAll is absent from the inflated layout.
    view = Utils.findRequiredView(source, R.id.iv_checkAll, "field 'iv_checkAll' and method 'onclick_checkAll'");
    target.iv_checkAll = Utils.castView(view, R.id.iv_checkAll, "field 'iv_checkAll'", ImageView.class);
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_checkAll(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_checkOther, "field 'iv_checkOther' and method 'onclick_checkOther'");
    target.iv_checkOther = Utils.castView(view, R.id.iv_checkOther, "field 'iv_checkOther'", ImageView.class);
    checkOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_checkOther(p0);
      }
    });
    // No listener is attached here; the search action is handled in the fragment's initViews.
    target.et_search = Utils.castView(Utils.findRequiredView(source, R.id.et_search, "field 'et_search'"), R.id.et_search, "field 'et_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultPeopleListFragment target = this.target;
    // Guards against a second unbind, since the views below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_checkAll = null;
    target.iv_checkOther = null;
    target.et_search = null;

    checkAllView.setOnClickListener(null);
    checkAllView = null;
    checkOtherView.setOnClickListener(null);
    checkOtherView = null;
  }
}
