/*
 * Binds the dialog's views by resource id into the target's public fields and wires the save,
 * share and close views to its click methods. The constructor fills every field, and unbind clears
 * them and detaches the listeners; unbind may run only once. findRequiredView throws when an id is
 * missing, and castView throws when a view has the wrong type, each naming the field in its
 * message.
 */
package com.selsatra.video_meeting.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;

public class MeetingShareDialog_ViewBinding implements Unbinder {
  /**
   * Nulled in unbind, and a null value marks the binding as already released.
   */
  public MeetingShareDialog target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  public View saveView;
  public View shareView;
  public View closeView;

  @UiThread
  public MeetingShareDialog_ViewBinding(MeetingShareDialog target, View source) {
    this.target = target;

    target.mCl = Utils.castView(Utils.findRequiredView(source, R.id.cl, "field 'mCl'"), R.id.cl, "field 'mCl'", ConstraintLayout.class);
    target.mTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'"), R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTipImg = Utils.castView(Utils.findRequiredView(source, R.id.tip_img, "field 'mTipImg'"), R.id.tip_img, "field 'mTipImg'", ImageView.class);
    target.mDateTv = Utils.castView(Utils.findRequiredView(source, R.id.date_tv, "field 'mDateTv'"), R.id.date_tv, "field 'mDateTv'", TextView.class);
    target.mStateTv = Utils.castView(Utils.findRequiredView(source, R.id.state_tv, "field 'mStateTv'"), R.id.state_tv, "field 'mStateTv'", TextView.class);
    target.mTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.time_tv, "field 'mTimeTv'"), R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mSponsorTv = Utils.castView(Utils.findRequiredView(source, R.id.sponsor_tv, "field 'mSponsorTv'"), R.id.sponsor_tv, "field 'mSponsorTv'", TextView.class);
    target.mMeetingIdTv = Utils.castView(Utils.findRequiredView(source, R.id.meeting_id_tv, "field 'mMeetingIdTv'"), R.id.meeting_id_tv, "field 'mMeetingIdTv'", TextView.class);
    target.mQRImg = Utils.castView(Utils.findRequiredView(source, R.id.qr_img, "field 'mQRImg'"), R.id.qr_img, "field 'mQRImg'", ImageView.class);
    // One local variable is reused for all three clickable views, so each is stored in its own
    // field before the next lookup overwrites it.
    View view;
    target.mSaveTv = Utils.castView(view = Utils.findRequiredView(source, R.id.save_tv, "field 'mSaveTv' and method 'onClickSave'"), R.id.save_tv, "field 'mSaveTv'", TextView.class);
    saveView = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap calls onClickSave
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSave(v);
      }
    });
    target.mShareTv = Utils.castView(view = Utils.findRequiredView(source, R.id.share_tv, "field 'mShareTv' and method 'onClickShare'"), R.id.share_tv, "field 'mShareTv'", TextView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare(v);
      }
    });
    // The close view gets a click handler but has no field on the target.
    view = Utils.findRequiredView(source, R.id.close_img, "method 'onClickClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClose(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingShareDialog target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the target first makes the check above throw on any later call.
    this.target = null;

    target.mCl = null;
    target.mTitleTv = null;
    target.mTipImg = null;
    target.mDateTv = null;
    target.mStateTv = null;
    target.mTimeTv = null;
    target.mSponsorTv = null;
    target.mMeetingIdTv = null;
    target.mQRImg = null;
    target.mSaveTv = null;
    target.mShareTv = null;

    // Removing the listeners drops the views' references to this binding and, through it, to the
    // target.
    saveView.setOnClickListener(null);
    saveView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
