/*
 * Connects DoctorListActivity's views to its fields and handlers. The constructor finds three
 * views by id in the given root, stores two of them in the activity, and attaches listeners that
 * forward clicks and editor actions to activity methods. unbind may be called once after
 * construction and reverses this work; a second call throws.
 */
package com.selsatra.video_meeting.ui.activity;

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

public class DoctorListActivity_ViewBinding implements Unbinder {
  public DoctorListActivity target;

  public View onlyQueryLocalTvView;

  public View searchEdtView;

  /**
   * The OK view has no activity field, so this reference exists only to let unbind detach its
   * listener.
   */
  public View okTvView;

  @UiThread
  public DoctorListActivity_ViewBinding(DoctorListActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw with the field and method named, so a layout
    // mismatch shows up at bind time.
    view = Utils.findRequiredView(source, R.id.only_query_local_tv, "field 'mOnlyQueryLocalTv' and method 'onClickOnlyQueryLocal'");
    target.mOnlyQueryLocalTv = Utils.castView(view, R.id.only_query_local_tv, "field 'mOnlyQueryLocalTv'", TextView.class);
    onlyQueryLocalTvView = view;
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
        // Whatever onActionSearch returns decides whether the editor action counts as consumed.
        return target.onActionSearch(actionId);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOK'");
    okTvView = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the rest makes any later unbind fail the check above.
    this.target = null;

    target.mOnlyQueryLocalTv = null;
    target.mSearchEdt = null;

    onlyQueryLocalTvView.setOnClickListener(null);
    onlyQueryLocalTvView = null;
    ((TextView) searchEdtView).setOnEditorActionListener(null);
    searchEdtView = null;
    okTvView.setOnClickListener(null);
    okTvView = null;
  }
}
