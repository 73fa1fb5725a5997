/*
 * Binds the department-people fragment to its layout. The constructor finds the local-only toggle
 * and the search box under the root view and stores them in the fragment's fields. It routes taps
 * on the toggle through a debounced listener and sends editor actions on the box to
 * onActionSearch. unbind may run only once; it nulls those fields and detaches both listeners.
 */
package com.selsatra.video_meeting.ui.fragment;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;

public class SelfDeptPeopleFragment_ViewBinding implements Unbinder {
  public SelfDeptPeopleFragment fragment;

  public View onlyQueryLocalView;

  public View searchView;

  @UiThread
  public SelfDeptPeopleFragment_ViewBinding(final SelfDeptPeopleFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    view = Utils.findRequiredView(source, R.id.only_query_local_tv, "field 'mOnlyQueryLocalTv' and method 'onClickOnlyQueryLocal'");
    fragment.mOnlyQueryLocalTv = Utils.castView(view, R.id.only_query_local_tv, "field 'mOnlyQueryLocalTv'", TextView.class);
    onlyQueryLocalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickOnlyQueryLocal(v);
      }
    });
    // As above, a missing id or a view that is not an EditText throws here at bind time.
    view = Utils.findRequiredView(source, R.id.search_edt, "field 'mSearchEdt' and method 'onActionSearch'");
    fragment.mSearchEdt = Utils.castView(view, R.id.search_edt, "field 'mSearchEdt'", EditText.class);
    searchView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return fragment.onActionSearch(actionId);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelfDeptPeopleFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mOnlyQueryLocalTv = null;
    fragment.mSearchEdt = null;

    onlyQueryLocalView.setOnClickListener(null);
    onlyQueryLocalView = null;
    ((TextView) searchView).setOnEditorActionListener(null);
    searchView = null;
  }
}
