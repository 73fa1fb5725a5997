/*
 * Fills the six view fields of a detail-list row holder from the row view and clears them on
 * unbind. Each lookup goes by R id and casts to the field's type. The field description string is
 * used only in the error raised when the view is absent or of another type.
 */
package com.selsatra.biz_follow_up.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_follow_up.R;

public class FollowUpDetailListAdapter$ViewHolder_ViewBinding implements Unbinder {
  public FollowUpDetailListAdapter.ViewHolder target;

  @UiThread
  public FollowUpDetailListAdapter$ViewHolder_ViewBinding(FollowUpDetailListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Every lookup here is required, so each of these ids must exist in
    // item_follow_up_detail_list, the layout the adapter inflates.
    target.nameTv = Utils.castView(Utils.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'", TextView.class);
    target.operateDateTv = Utils.castView(Utils.findRequiredView(source, R.id.operate_date_tv, "field 'operateDateTv'"), R.id.operate_date_tv, "field 'operateDateTv'", TextView.class);
    target.contentTv = Utils.castView(Utils.findRequiredView(source, R.id.content_tv, "field 'contentTv'"), R.id.content_tv, "field 'contentTv'", TextView.class);
    target.reasonTv = Utils.castView(Utils.findRequiredView(source, R.id.reason_tv, "field 'reasonTv'"), R.id.reason_tv, "field 'reasonTv'", TextView.class);
    target.editLl = Utils.castView(Utils.findRequiredView(source, R.id.edit_ll, "field 'editLl'"), R.id.edit_ll, "field 'editLl'", LinearLayout.class);
    target.delLl = Utils.castView(Utils.findRequiredView(source, R.id.del_ll, "field 'delLl'"), R.id.del_ll, "field 'delLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpDetailListAdapter.ViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // After this a second unbind throws IllegalStateException, and the holder's fields are left
    // null, so binding data to the holder again would fail with a NullPointerException.
    this.target = null;

    target.nameTv = null;
    target.operateDateTv = null;
    target.contentTv = null;
    target.reasonTv = null;
    target.editLl = null;
    target.delLl = null;
  }
}
