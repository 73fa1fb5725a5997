/*
 * Binds RoomActivity's view fields to views found under a source view and later releases them. The
 * constructor looks up each required id, casts it to the field's type and stores it on the target,
 * and it sends clicks on shirk_fl to onClickShirk. unbind clears those fields and that listener.
 * It may run only once for each binding.
 */
package com.selsatra.biz_tq_video.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_tq_video.R;
import com.selsatra.biz_tq_video.video.VideoLayout2;

public class RoomActivity_ViewBinding implements Unbinder {
  public RoomActivity target;

  /**
   * Kept so that unbind can detach the click listener even after the target's mShirkFl field has
   * been cleared.
   */
  public View shirkView;

  @UiThread
  public RoomActivity_ViewBinding(final RoomActivity target, View source) {
    this.target = target;

    View view;
    target.mflContainer = Utils.castView(Utils.findRequiredView(source, R.id.fl_container, "field 'mflContainer'"), R.id.fl_container, "field 'mflContainer'", FrameLayout.class);
    target.mVideoll = Utils.castView(Utils.findRequiredView(source, R.id.video_ll, "field 'mVideoll'"), R.id.video_ll, "field 'mVideoll'", VideoLayout2.class);
    target.mVideoRv = Utils.castView(Utils.findRequiredView(source, R.id.video_rv, "field 'mVideoRv'"), R.id.video_rv, "field 'mVideoRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.shirk_fl, "field 'mShirkFl' and method 'onClickShirk'");
    target.mShirkFl = Utils.castView(view, R.id.shirk_fl, "field 'mShirkFl'", FrameLayout.class);
    shirkView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so one double tap does
    // not run onClickShirk twice.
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
    RoomActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here rather than touching views
    // that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mflContainer = null;
    target.mVideoll = null;
    target.mVideoRv = null;
    target.mShirkFl = null;
    target.mShirkImg = null;

    shirkView.setOnClickListener(null);
    shirkView = null;
  }
}
