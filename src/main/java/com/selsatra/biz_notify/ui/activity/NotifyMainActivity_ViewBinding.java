/*
 * Wires a NotifyMainActivity to its inflated layout. The constructor looks up three views under
 * source, stores the search field and filter label on the activity, and attaches listeners that
 * forward editor actions and clicks to the activity's handlers. The views are also kept in this
 * object's fields so that unbind can later detach every listener and clear the activity's view
 * fields, and unbind may run only once per binding.
 */
package com.selsatra.biz_notify.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_notify.R;

public class NotifyMainActivity_ViewBinding implements Unbinder {
  public NotifyMainActivity target;

  public View searchEdtView;

  public View searchRightView;

  public View addNotifyView;

  @UiThread
  public NotifyMainActivity_ViewBinding(final NotifyMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description if the id is absent under source, so a
    // layout without this view breaks at bind time rather than leaving a null field.
    view = Utils.findRequiredView(source, R.id.search_title_edt, "field 'mSearchEdt' and method 'onActionSearch'");
    target.mSearchEdt = Utils.castView(view, R.id.search_title_edt, "field 'mSearchEdt'", EditText.class);
    searchEdtView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id reaches onActionSearch, and its boolean is returned so the TextView
        // knows whether the action was consumed.
        return target.onActionSearch(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_title_right_tv, "field 'mSearchRightTv' and method 'onClickFilter'");
    target.mSearchRightTv = Utils.castView(view, R.id.search_title_right_tv, "field 'mSearchRightTv'", TextView.class);
    searchRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFilter();
      }
    });
    // The add button is not stored on the activity; only its click handler is bound, and
    // addNotifyView keeps the reference so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.iv_add_notify, "method 'onclick_addNotify'");
    addNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_addNotify(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyMainActivity target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSearchEdt = null;
    target.mSearchRightTv = null;

    ((TextView) searchEdtView).setOnEditorActionListener(null);
    searchEdtView = null;
    searchRightView.setOnClickListener(null);
    searchRightView = null;
    addNotifyView.setOnClickListener(null);
    addNotifyView = null;
  }
}
