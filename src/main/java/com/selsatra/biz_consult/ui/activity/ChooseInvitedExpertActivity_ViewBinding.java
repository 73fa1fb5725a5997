/*
 * Wires ChooseInvitedExpertActivity's views and handlers to the layout: it looks up each required
 * view by id, stores it in the activity's field, and attaches click and editor listeners that call
 * the activity's methods. The views that carry listeners are kept so that unbind can detach them.
 * unbind also nulls every bound field and can run only once.
 */
package com.selsatra.biz_consult.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult.R;

public class ChooseInvitedExpertActivity_ViewBinding implements Unbinder {
  public ChooseInvitedExpertActivity target;

  public View tabOfficeView;

  public View searchEditView;

  public View okView;

  @UiThread
  public ChooseInvitedExpertActivity_ViewBinding(final ChooseInvitedExpertActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and its description string
    // names the field and method bound to that id.
    view = Utils.findRequiredView(source, R.id.tab_office, "field 'mTabOffice' and method 'onClickOffice'");
    target.mTabOffice = Utils.castView(view, R.id.tab_office, "field 'mTabOffice'", FrameLayout.class);
    tabOfficeView = view;
    // DebouncingOnClickListener drops a click that comes too soon after the previous one before
    // calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOffice(p0);
      }
    });
    target.mOfficeNameTv = Utils.castView(Utils.findRequiredView(source, R.id.office_name_tv, "field 'mOfficeNameTv'"), R.id.office_name_tv, "field 'mOfficeNameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.search_edt, "field 'mSearchEdt' and method 'onActionSearch'");
    target.mSearchEdt = Utils.castView(view, R.id.search_edt, "field 'mSearchEdt'", EditText.class);
    searchEditView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onActionSearch(
            p1);
      }
    });
    target.mExpertGl = Utils.castView(Utils.findRequiredView(source, R.id.consult_expert_info_grid, "field 'mExpertGl'"), R.id.consult_expert_info_grid, "field 'mExpertGl'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'mOkTv' and method 'onClickOk'");
    target.mOkTv = Utils.castView(view, R.id.ok_tv, "field 'mOkTv'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickOk(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseInvitedExpertActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings are cleared at most
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabOffice = null;
    target.mOfficeNameTv = null;
    target.mSearchEdt = null;
    target.mExpertGl = null;
    target.mOkTv = null;

    // Listeners are removed from the kept views so they no longer refer to the activity.
    tabOfficeView.setOnClickListener(null);
    tabOfficeView = null;
    ((TextView) searchEditView).setOnEditorActionListener(null);
    searchEditView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
