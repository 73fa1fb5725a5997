/*
 * Connects the seven view fields of ExpertGroupAdapter.ViewHolder to the views of a row and
 * disconnects them again. The constructor finds each view by resource id in the source view,
 * checks its type and stores it on the holder. unbind releases the holder and then nulls every
 * field. Each binding can be unbound only once, because a second call finds target already null
 * and throws IllegalStateException.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_circle_imageview.CircleImageView;

public class ExpertGroupAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ExpertGroupAdapter.ViewHolder target;

  @UiThread
  public ExpertGroupAdapter$ViewHolder_ViewBinding(ExpertGroupAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws, naming the field in its message, when the row lacks the id, so a
    // layout edit that drops a view fails when the holder is created rather than later at bind.
    target.doctorHeadPicImg = Utils.castView(Utils.findRequiredView(source, R.id.civ_groupHead, "field 'doctorHeadPicImg'"), R.id.civ_groupHead, "field 'doctorHeadPicImg'", CircleImageView.class);
    target.groupNameTv = Utils.castView(Utils.findRequiredView(source, R.id.tv_gourpName, "field 'groupNameTv'"), R.id.tv_gourpName, "field 'groupNameTv'", TextView.class);
    target.memberNumberTv = Utils.castView(Utils.findRequiredView(source, R.id.tv_groupNum, "field 'memberNumberTv'"), R.id.tv_groupNum, "field 'memberNumberTv'", TextView.class);
    target.hospitalNameTv = Utils.castView(Utils.findRequiredView(source, R.id.tv_hospital_name, "field 'hospitalNameTv'"), R.id.tv_hospital_name, "field 'hospitalNameTv'", TextView.class);
    target.tv_goodAt = Utils.castView(Utils.findRequiredView(source, R.id.tv_goodAt, "field 'tv_goodAt'"), R.id.tv_goodAt, "field 'tv_goodAt'", TextView.class);
    target.checkTv = Utils.castView(Utils.findRequiredView(source, R.id.check_tv, "field 'checkTv'"), R.id.check_tv, "field 'checkTv'", ImageView.class);
    target.checkFl = Utils.castView(Utils.findRequiredView(source, R.id.check_fl, "field 'checkFl'"), R.id.check_fl, "field 'checkFl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertGroupAdapter.ViewHolder target = this.target;
    // target is cleared just below, before the fields, so any repeated call stops at this guard.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorHeadPicImg = null;
    target.groupNameTv = null;
    target.memberNumberTv = null;
    target.hospitalNameTv = null;
    target.tv_goodAt = null;
    target.checkTv = null;
    target.checkFl = null;
  }
}
