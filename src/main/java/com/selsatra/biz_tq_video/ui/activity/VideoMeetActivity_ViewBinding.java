/*
 * Binds VideoMeetActivity's container, record, video and shirk views from a source view and later
 * releases them. The constructor finds each required id and fails if it is missing or has the
 * wrong type. Clicks on record_ll go to onClickRecord and clicks on shirk_fl go to onClickShirk,
 * each through a debouncing listener. unbind nulls every bound field and removes both listeners.
 */
package com.selsatra.biz_tq_video.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_tq_video.R;
import com.selsatra.biz_tq_video.video.VideoLayout2;

public class VideoMeetActivity_ViewBinding implements Unbinder {
  public VideoMeetActivity target;

  /**
   * Holds the record_ll view separately from the target so that its listener can be removed in
   * unbind.
   */
  public View recordView;

  public View shirkView;

  @UiThread
  public VideoMeetActivity_ViewBinding(final VideoMeetActivity target, View source) {
    this.target = target;

    View view;
    target.mflContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_container, "field 'mflContainer'"), R.id.fl_container, "field 'mflContainer'", FrameLayout.class);
    // The description names both the field and the click method, and it appears in the exception
    // message if record_ll is absent from the layout.
    view = Utils.findRequiredView(source, R.id.record_ll, "field 'mRecordLl' and method 'onClickRecord'");
    target.mRecordLl = Utils.castView(view, R.id.record_ll, "field 'mRecordLl'", LinearLayout.class);
    recordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickRecord(v);
      }
    });
    target.mRecordImg = Utils.castView(Utils.findRequiredView(source, R.id.record_img, "field 'mRecordImg'"), R.id.record_img, "field 'mRecordImg'", ImageView.class);
    target.mRecordTv = Utils.castView(Utils.findRequiredView(source, R.id.record_tv, "field 'mRecordTv'"), R.id.record_tv, "field 'mRecordTv'", TextView.class);
    target.mVideoll = Utils.castView(Utils.findRequiredView(source, R.id.video_ll, "field 'mVideoll'"), R.id.video_ll, "field 'mVideoll'", VideoLayout2.class);
    target.mVideoRv = Utils.castView(Utils.findRequiredView(source, R.id.video_rv, "field 'mVideoRv'"), R.id.video_rv, "field 'mVideoRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.shirk_fl, "field 'mShirkFl' and method 'onClickShirk'");
    target.mShirkFl = Utils.castView(view, R.id.shirk_fl, "field 'mShirkFl'", FrameLayout.class);
    shirkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShirk(v);
      }
    });
    target.mShirkImg = Utils.castView(Utils.findRequiredView(source, R.id.shirk_img, "field 'mShirkImg'"), R.id.shirk_img, "field 'mShirkImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies target to a local and nulls the field before clearing anything, so a repeated call
    // hits the null check and throws instead of working on cleared state.
    VideoMeetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mflContainer = null;
    target.mRecordLl = null;
    target.mRecordImg = null;
    target.mRecordTv = null;
    target.mVideoll = null;
    target.mVideoRv = null;
    target.mShirkFl = null;
    target.mShirkImg = null;

    // Both views are set together in the constructor, so they are non-null whenever the null check
    // above has passed.
    recordView.setOnClickListener(null);
    recordView = null;
    shirkView.setOnClickListener(null);
    shirkView = null;
  }
}
