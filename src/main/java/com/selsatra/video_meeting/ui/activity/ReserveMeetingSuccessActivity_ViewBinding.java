/*
 * Wires the success screen's two clickable views to its activity. The constructor finds
 * tv_backList and share_tv in the source view and attaches debouncing listeners. These call
 * onclick_backList and onShare respectively. unbind detaches both listeners and drops the view
 * references, and it throws if called twice.
 */
package com.selsatra.video_meeting.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;

public class ReserveMeetingSuccessActivity_ViewBinding implements Unbinder {
  public ReserveMeetingSuccessActivity target;

  /**
   * Kept so unbind can remove the listener. Without that, the view would keep the activity
   * reachable through the anonymous listener.
   */
  public View backListView;

  public View shareView;

  @UiThread
  public ReserveMeetingSuccessActivity_ViewBinding(final ReserveMeetingSuccessActivity target,
      View source) {
    this.target = target;

    View view;
      view = Utils.findRequiredView(source, R.id.tv_backList, "method 'onclick_backList'");
      backListView = view;
      // DebouncingOnClickListener ignores further clicks until the current one has been handled,
      // so a rapid double tap runs the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick_backList();
      }
    });
      view = Utils.findRequiredView(source, R.id.share_tv, "method 'onShare'");
      shareView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onShare(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is nulled before the listeners are removed, so a second call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

      backListView.setOnClickListener(null);
      backListView = null;
      shareView.setOnClickListener(null);
      shareView = null;
  }
}
