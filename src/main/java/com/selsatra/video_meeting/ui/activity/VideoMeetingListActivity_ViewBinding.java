/*
 * Wires the meeting list screen's three action views to its activity. The constructor finds
 * tv_addMeeting, tv_fastMeeting and tv_reserveMeeting in the source view and gives each one a
 * debouncing click listener that calls the matching activity method. unbind clears the target,
 * removes all three listeners and drops the views. The constructor runs once on the UI thread, and
 * a second unbind throws.
 */
package com.selsatra.video_meeting.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;

public class VideoMeetingListActivity_ViewBinding implements Unbinder {
  public VideoMeetingListActivity target;

  /**
   * Each view is kept so that unbind can detach its listener, since the anonymous listeners
   * capture the activity.
   */
  public View addMeetingView;

  public View fastMeetingView;

  public View reserveMeetingView;

  @UiThread
  public VideoMeetingListActivity_ViewBinding(final VideoMeetingListActivity target, View source) {
    this.target = target;

    View view;
      view = Utils.findRequiredView(source, R.id.tv_addMeeting, "method 'onclick_addMeeting'");
      addMeetingView = view;
      // Clicks that arrive while an earlier click is still pending are dropped, so a double tap
      // starts the next screen only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick_addMeeting();
      }
    });
      view = Utils.findRequiredView(source, R.id.tv_fastMeeting, "method 'onclick_fastMeeting'");
      fastMeetingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick_fastMeeting();
      }
    });
      view = Utils.findRequiredView(source, R.id.tv_reserveMeeting, "method 'onclick_reserveMeeting'");
      reserveMeetingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick_reserveMeeting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the listeners are removed, so a repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

      // Clearing the listeners breaks the link from each view back to the activity, so the views
      // no longer keep it reachable.
      addMeetingView.setOnClickListener(null);
      addMeetingView = null;
      fastMeetingView.setOnClickListener(null);
      fastMeetingView = null;
      reserveMeetingView.setOnClickListener(null);
      reserveMeetingView = null;
  }
}
