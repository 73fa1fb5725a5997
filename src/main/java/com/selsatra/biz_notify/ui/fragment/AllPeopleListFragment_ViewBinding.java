/*
 * Attaches AllPeopleListFragment's fields to views found in the inflated layout and routes their
 * events to its handler methods. The constructor looks up each required view by id and casts it to
 * the field's type. It keeps the three views that carry listeners so unbind can detach them later.
 * unbind reverses everything and clears the fragment's view fields so they no longer hold the
 * layout.
 */
package com.selsatra.biz_notify.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_notify.R;

public class AllPeopleListFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as already cleared.
   */
  public AllPeopleListFragment target;

  /**
   * Kept only so unbind can remove the listener attached below.
   */
  public View etSearchView;

  public View checkAllView;

  public View expandToggleView;

  @UiThread
  public AllPeopleListFragment_ViewBinding(final AllPeopleListFragment target, View source) {
    this.target = target;

    // findRequiredView throws if the id is missing from the layout, naming the field in its
    // message.
    target.tv_expandTxt = Utils.castView(Utils.findRequiredView(source, R.id.tv_expandTxt, "field 'tv_expandTxt'"), R.id.tv_expandTxt, "field 'tv_expandTxt'", TextView.class);
    target.iv_expandAllArrow = Utils.castView(Utils.findRequiredView(source, R.id.iv_expandAllArrow, "field 'iv_expandAllArrow'"), R.id.iv_expandAllArrow, "field 'iv_expandAllArrow'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_search, "field 'et_search' and method 'onActionSearch'");
    target.et_search = Utils.castView(view, R.id.et_search, "field 'et_search'", EditText.class);
    etSearchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // p1 is the action id; the handler's return value tells the TextView whether the action
        // was consumed, and onActionSearch always returns true.
        return target.onActionSearch(p1);
      }
    });
    // The layout id rv_list is bound to the field rv_PeopleTree.
    target.rv_PeopleTree = Utils.castView(Utils.findRequiredView(source, R.id.rv_list, "field 'rv_PeopleTree'"), R.id.rv_list, "field 'rv_PeopleTree'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_checkAll, "field 'iv_checkAll' and method 'onclick_selAll'");
    target.iv_checkAll = Utils.castView(view, R.id.iv_checkAll, "field 'iv_checkAll'", ImageView.class);
    checkAllView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a quick double tap does not
    // toggle check-all twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_selAll(p0);
      }
    });
    // This view has no field in the fragment; only its click listener is attached.
    view = Utils.findRequiredView(source, R.id.ll_expandToggle, "method 'onclick_expandToggle'");
    expandToggleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_expandToggle(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllPeopleListFragment target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_expandTxt = null;
    target.iv_expandAllArrow = null;
    target.et_search = null;
    target.rv_PeopleTree = null;
    target.iv_checkAll = null;

    ((TextView) etSearchView).setOnEditorActionListener(null);
    etSearchView = null;
    checkAllView.setOnClickListener(null);
    checkAllView = null;
    expandToggleView.setOnClickListener(null);
    expandToggleView = null;
  }
}
