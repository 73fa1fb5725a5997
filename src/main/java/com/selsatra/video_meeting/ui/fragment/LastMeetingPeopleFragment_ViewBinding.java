/*
 * Routes clicks on the check-all view of a LastMeetingPeopleFragment to its onclick_checkAll
 * handler and keeps that view so unbind can remove the listener. No view is stored in a field of
 * the fragment; the binding holds the only reference.
 */
package com.selsatra.video_meeting.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;

@SuppressWarnings("ALL")
public class LastMeetingPeopleFragment_ViewBinding implements Unbinder {
  public LastMeetingPeopleFragment target;

  /**
   * Kept only so unbind can remove the listener.
   */
  public View checkAllView;

  @UiThread
  public LastMeetingPeopleFragment_ViewBinding(final LastMeetingPeopleFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_checkAll, "method 'onclick_checkAll'");
    checkAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_checkAll(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind fails here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    checkAllView.setOnClickListener(null);
    checkAllView = null;
  }
}
