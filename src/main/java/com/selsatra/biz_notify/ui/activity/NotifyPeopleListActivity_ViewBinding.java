/*
 * Connects a NotifyPeopleListActivity to its layout. The constructor finds the two tab labels, the
 * pager and the count button and assigns them to the activity, then routes clicks on the tabs, the
 * count button, the back icon and the confirm button to the matching handlers. Each clicked view
 * is also held here so unbind can remove its listener. unbind clears the activity's four view
 * fields and can run only once.
 */
package com.selsatra.biz_notify.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_notify.R;
import com.selsatra.biz_notify.ui.widget.NoScrollViewPager;

public class NotifyPeopleListActivity_ViewBinding implements Unbinder {
  public NotifyPeopleListActivity target;

  public View defaultPeopleView;

  public View allPeopleView;

  public View numView;

  public View backView;

  public View confirmView;

  @UiThread
  public NotifyPeopleListActivity_ViewBinding(final NotifyPeopleListActivity target,
                                              View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_defaultPeople, "field 'tv_defaultPeople' and method 'onclick_defaultPeople'");
    target.tv_defaultPeople = Utils.castView(view, R.id.tv_defaultPeople, "field 'tv_defaultPeople'", TextView.class);
    defaultPeopleView = view;
    // Butter Knife's DebouncingOnClickListener filters rapid repeat clicks, so a fast double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_defaultPeople(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_allPeople, "field 'tv_allPeople' and method 'onclick_all'");
    target.tv_allPeople = Utils.castView(view, R.id.tv_allPeople, "field 'tv_allPeople'", TextView.class);
    allPeopleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_all(p0);
      }
    });
    // The pager gets no listener, so no reference is kept here; only the activity field is set,
    // and unbind clears it later.
    target.vp_content = Utils.castView(Utils.findRequiredView(source, R.id.vp_content, "field 'vp_content'"),R.id.vp_content, "field 'vp_content'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_num, "field 'btn_num' and method 'onclick_num'");
    target.btn_num = Utils.castView(view, R.id.btn_num, "field 'btn_num'", Button.class);
    numView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_num(p0);
      }
    });
    // The back icon and the confirm button have no activity fields; only their listeners are
    // bound, and the views are held for unbind.
    view = Utils.findRequiredView(source, R.id.title_left_icon, "method 'onclicl_back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclicl_back(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onclick_confirm'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_confirm(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyPeopleListActivity target = this.target;
    // Because target is nulled before anything else, a repeated unbind throws right away instead
    // of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_defaultPeople = null;
    target.tv_allPeople = null;
    target.vp_content = null;
    target.btn_num = null;

    // Each listener is detached before the view reference is dropped, so the views no longer point
    // back at the activity's handlers.
    defaultPeopleView.setOnClickListener(null);
    defaultPeopleView = null;
    allPeopleView.setOnClickListener(null);
    allPeopleView = null;
    numView.setOnClickListener(null);
    numView = null;
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
