/*
 * Binds the four views of an exam timeline row holder and clears them again. The constructor looks
 * up each id in the source view and stores the result on the holder. unbind nulls those fields and
 * drops the holder, so it can run only once per binding.
 */
package com.selsatra.web.biz_mobile_room.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.web.biz_mobile_room.R;

public class ExamTimeLineAdapter$TimeLineViewholder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; it is set to null by unbind, and that is how a second
   * unbind is detected.
   */
  public ExamTimeLineAdapter.TimeLineViewholder target;

  @UiThread
  public ExamTimeLineAdapter$TimeLineViewholder_ViewBinding(
      ExamTimeLineAdapter.TimeLineViewholder target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent from source, and castView throws if the view is
    // not the expected class, so a layout mismatch fails at bind time.
    target.tv_time = Utils.castView(Utils.findRequiredView(source, R.id.tv_time, "field 'tv_time'"), R.id.tv_time, "field 'tv_time'", TextView.class);
    target.ll_content = Utils.castView(Utils.findRequiredView(source, R.id.ll_content, "field 'll_content'"), R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.ll_extendedList = Utils.castView(Utils.findRequiredView(source, R.id.ll_extendedList, "field 'll_extendedList'"), R.id.ll_extendedList, "field 'll_extendedList'", LinearLayout.class);
    // Not cast, because the holder field is typed as a plain View, so any view class with this id
    // is accepted.
    target.iv_bottomArraw = Utils.findRequiredView(source, R.id.iv_bottomArraw, "field 'iv_bottomArraw'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamTimeLineAdapter.TimeLineViewholder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_time = null;
    target.ll_content = null;
    target.ll_extendedList = null;
    target.iv_bottomArraw = null;
  }
}
