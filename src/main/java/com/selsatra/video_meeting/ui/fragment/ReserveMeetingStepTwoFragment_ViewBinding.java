/*
 * Wires the step-two reserve-meeting fragment to its layout. The constructor looks up the picture
 * list and three tap targets under the given root view, assigns the list to the fragment, and
 * routes each tap through a debounced listener to the matching fragment handler. The three view
 * fields keep the tapped views only so that unbind can detach their listeners. unbind must follow
 * the constructor exactly once, and it releases both the fragment and the views.
 */
package com.selsatra.video_meeting.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.lib_photo_picker.view.PicsRecyclerView;
import com.selsatra.video_meeting.R;

public class ReserveMeetingStepTwoFragment_ViewBinding implements Unbinder {
  public ReserveMeetingStepTwoFragment fragment;

  public View addPicView;

  public View upStepView;

  public View nextStepView;

  @UiThread
  public ReserveMeetingStepTwoFragment_ViewBinding(final ReserveMeetingStepTwoFragment fragment,
      View source) {
    this.fragment = fragment;

    View view;
    // findRequiredView throws if the id is absent from the layout, and castView throws if the view
    // is not a PicsRecyclerView, so a layout mismatch fails at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.rv_pics, "field 'rvPics'");
    fragment.rvPics = Utils.castView(view, R.id.rv_pics, "field 'rvPics'", PicsRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_addPic, "method 'onclick_addpic'");
    addPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onclick_addpic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upStep, "method 'onclick_upStep'");
    upStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onclick_upStep(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nextStep, "method 'onclick_nextStep'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onclick_nextStep(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReserveMeetingStepTwoFragment fragment = this.fragment;
    // A second unbind fails here because the first call cleared the fragment reference.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.rvPics = null;

    addPicView.setOnClickListener(null);
    addPicView = null;
    upStepView.setOnClickListener(null);
    upStepView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
