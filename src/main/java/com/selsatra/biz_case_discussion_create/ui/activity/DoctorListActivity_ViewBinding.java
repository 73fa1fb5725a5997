/*
 * Wires the doctor list layout to DoctorListActivity. It stores the local-only toggle and the
 * search box on the activity. It forwards clicks on the toggle and on the ok view, plus editor
 * actions from the search box, to the activity's handlers. It also keeps each of those three views
 * so that unbind can remove their listeners.
 */
package com.selsatra.biz_case_discussion_create.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_case_discussion_create.R;

public class DoctorListActivity_ViewBinding implements Unbinder {
  public DoctorListActivity target;

  /**
   * Kept only so unbind can detach the listeners; ok_tv has no field on the activity.
   */
  public View onlyQueryLocalClickView;
  public View searchEdtView;
  public View okClickView;

  @UiThread
  public DoctorListActivity_ViewBinding(DoctorListActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.only_query_local_tv, "field 'mOnlyQueryLocalTv' and method 'onClickOnlyQueryLocal'");
    target.mOnlyQueryLocalTv = Utils.castView(view, R.id.only_query_local_tv, "field 'mOnlyQueryLocalTv'", TextView.class);
    onlyQueryLocalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOnlyQueryLocal(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_edt, "field 'mSearchEdt' and method 'onActionSearch'");
    target.mSearchEdt = Utils.castView(view, R.id.search_edt, "field 'mSearchEdt'", EditText.class);
    searchEdtView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The activity's return value is passed straight back, so every editor action on the
        // search box counts as handled.
        return target.onActionSearch(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOK'");
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOK(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorListActivity target = this.target;
    // A second unbind throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOnlyQueryLocalTv = null;
    target.mSearchEdt = null;

    // Listeners are removed before the references are dropped. The search box needs a TextView
    // cast because its listener is an editor action listener, not a click listener.
    onlyQueryLocalClickView.setOnClickListener(null);
    onlyQueryLocalClickView = null;
    ((TextView) searchEdtView).setOnEditorActionListener(null);
    searchEdtView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
  }
}
