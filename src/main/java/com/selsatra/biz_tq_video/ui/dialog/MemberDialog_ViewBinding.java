/*
 * Fills MemberDialog's RecyclerView field from the inflated view and clears it again.
 * ButterKnife.bind in MemberDialog.onCreateView finds this class by its name and builds it, and
 * the Unbinder it returns is this object.
 */
package com.selsatra.biz_tq_video.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_tq_video.R;

public class MemberDialog_ViewBinding implements Unbinder {
  public MemberDialog target;

  @UiThread
  public MemberDialog_ViewBinding(MemberDialog target, View source) {
    this.target = target;

    // findRequiredView throws if the layout has no members_rv, so a renamed id fails at bind time.
    target.mMembersRv = Utils.castView(Utils.findRequiredView(source, R.id.members_rv, "field 'mMembersRv'"), R.id.members_rv, "field 'mMembersRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberDialog target = this.target;
    // A second unbind throws; MemberDialog calls it once per onDestroyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMembersRv = null;
  }
}
