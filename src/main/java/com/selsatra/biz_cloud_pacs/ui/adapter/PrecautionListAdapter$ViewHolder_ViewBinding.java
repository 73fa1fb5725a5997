/*
 * Binds the status text, level icon, remark, recorder name and record time views of a precaution
 * row onto a PrecautionListAdapter.ViewHolder, and clears them again on unbind. Each view is found
 * by id and cast to its declared type, so a row missing one of these ids, or holding the wrong
 * view type, fails at construction.
 */
package com.selsatra.biz_cloud_pacs.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;

public class PrecautionListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by the first unbind; the null check there turns a repeated
   * unbind into an IllegalStateException.
   */
  public PrecautionListAdapter.ViewHolder holder;

  @UiThread
  public PrecautionListAdapter$ViewHolder_ViewBinding(PrecautionListAdapter.ViewHolder holder,
      View source) {
    this.holder = holder;
    holder.stateTv = Utils.castView(Utils.findRequiredView(source, R.id.state_tv, "field 'stateTv'"), R.id.state_tv, "field 'stateTv'", TextView.class);
    holder.levelImg = Utils.castView(Utils.findRequiredView(source, R.id.level_img, "field 'levelImg'"), R.id.level_img, "field 'levelImg'", ImageView.class);
    holder.remarkTv = Utils.castView(Utils.findRequiredView(source, R.id.remark_tv, "field 'remarkTv'"), R.id.remark_tv, "field 'remarkTv'", TextView.class);
    holder.recorderNameTv = Utils.castView(Utils.findRequiredView(source, R.id.recorder_name_tv, "field 'recorderNameTv'"), R.id.recorder_name_tv, "field 'recorderNameTv'", TextView.class);
    holder.recorderTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.recorder_time_tv, "field 'recorderTimeTv'"), R.id.recorder_time_tv, "field 'recorderTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrecautionListAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropped before the fields are cleared, so the binding stops referring to the holder while
    // the holder's own view fields are released.
    this.holder = null;

    holder.stateTv = null;
    holder.levelImg = null;
    holder.remarkTv = null;
    holder.recorderNameTv = null;
    holder.recorderTimeTv = null;
  }
}
