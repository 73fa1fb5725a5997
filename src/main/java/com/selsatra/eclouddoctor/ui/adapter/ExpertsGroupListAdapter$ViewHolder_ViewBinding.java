/*
 * Looks up the ten views of an expert-group row by id and assigns them to
 * ExpertsGroupListAdapter.ViewHolder fields; unbind nulls every one of them and drops the target.
 * The constructor must run before unbind, and a second unbind throws because target is already
 * null.
 */
package com.selsatra.eclouddoctor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;

public class ExpertsGroupListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public ExpertsGroupListAdapter.ViewHolder target;

  @UiThread
  public ExpertsGroupListAdapter$ViewHolder_ViewBinding(ExpertsGroupListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view is not the expected
    // class, and names the field in the message.
    target.civ_groupHead = Utils.castView(Utils.findRequiredView(source, R.id.civ_groupHead, "field 'civ_groupHead'"), R.id.civ_groupHead, "field 'civ_groupHead'", ImageView.class);
    target.tv_gourpName = Utils.castView(Utils.findRequiredView(source, R.id.tv_gourpName, "field 'tv_gourpName'"), R.id.tv_gourpName, "field 'tv_gourpName'", TextView.class);
    target.tv_groupNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_groupNum, "field 'tv_groupNum'"), R.id.tv_groupNum, "field 'tv_groupNum'", TextView.class);
    target.tv_leader = Utils.castView(Utils.findRequiredView(source, R.id.tv_leader, "field 'tv_leader'"), R.id.tv_leader, "field 'tv_leader'", TextView.class);
    target.tv_goodAt = Utils.castView(Utils.findRequiredView(source, R.id.tv_goodAt, "field 'tv_goodAt'"), R.id.tv_goodAt, "field 'tv_goodAt'", TextView.class);
    target.ll_expert1 = Utils.castView(Utils.findRequiredView(source, R.id.ll_expert1, "field 'll_expert1'"), R.id.ll_expert1, "field 'll_expert1'", LinearLayoutCompat.class);
    target.ll_expert2 = Utils.castView(Utils.findRequiredView(source, R.id.ll_expert2, "field 'll_expert2'"), R.id.ll_expert2, "field 'll_expert2'", LinearLayoutCompat.class);
    // view_center_line is stored as a plain View, so only its presence is checked and no cast is
    // made.
    target.view_center_line = Utils.findRequiredView(source, R.id.view_center_line, "field 'view_center_line'");
    target.tv_groupName1 = Utils.castView(Utils.findRequiredView(source, R.id.tv_groupName1, "field 'tv_groupName1'"), R.id.tv_groupName1, "field 'tv_groupName1'", TextView.class);
    target.tv_groupName2 = Utils.castView(Utils.findRequiredView(source, R.id.tv_groupName2, "field 'tv_groupName2'"), R.id.tv_groupName2, "field 'tv_groupName2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpertsGroupListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled first so that a repeated unbind reaches the check above rather than
    // re-clearing the fields.
    this.target = null;

    target.civ_groupHead = null;
    target.tv_gourpName = null;
    target.tv_groupNum = null;
    target.tv_leader = null;
    target.tv_goodAt = null;
    target.ll_expert1 = null;
    target.ll_expert2 = null;
    target.view_center_line = null;
    target.tv_groupName1 = null;
    target.tv_groupName2 = null;
  }
}
