/*
 * Binds the add link and the picture grid of MeetingDataActvity to their views in a layout and
 * sends clicks on the add link to onclick_addpic; unbind clears both fields and the click
 * listener.
 */
package com.selsatra.video_meeting.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.lib_photo_picker.view.PicsRecyclerView;
import com.selsatra.video_meeting.R;

public class MeetingDataActvity_ViewBinding implements Unbinder {
  private MeetingDataActvity target;

  private View sourceView;

  @UiThread
  public MeetingDataActvity_ViewBinding(final MeetingDataActvity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is not in the layout.
    view = Utils.findRequiredView(source, R.id.tv_addPic, "field 'tv_addPic' and method 'onclick_addpic'");
    target.tv_addPic = Utils.castView(view, R.id.tv_addPic, "field 'tv_addPic'", TextView.class);
    sourceView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_addpic(p0);
      }
    });
    target.rvPics = Utils.castView(Utils.findRequiredView(source, R.id.rv_pics, "field 'rvPics'"), R.id.rv_pics, "field 'rvPics'", PicsRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingDataActvity target = this.target;
    // Calling unbind a second time throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_addPic = null;
    target.rvPics = null;

    // The listener is removed so the view no longer holds the activity.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
