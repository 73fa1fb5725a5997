/*
 * Uses ButterKnife to bind the five view fields of a MessageAdapter.MsgViewHolder to child views
 * of a message row, and to clear them again. The constructor must run with the row view before the
 * holder's fields are read. Unbind works only once; after it, the holder's view references are
 * null.
 */
package com.selsatra.eclouddoctor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;
import com.selsatra.widget_badge.view.BadgeLayout;

public class MessageAdapter$MsgViewHolder_ViewBinding implements Unbinder {
  public MessageAdapter.MsgViewHolder target;

  @UiThread
  public MessageAdapter$MsgViewHolder_ViewBinding(MessageAdapter.MsgViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredView throws if source has no view with the id, and castView throws if the
    // view is not the given class. The quoted field name appears in that error.
    target.messageIconImg = Utils.castView(Utils.findRequiredView(source, R.id.message_img, "field 'messageIconImg'"), R.id.message_img, "field 'messageIconImg'", ImageView.class);
    target.badgeLayout = Utils.castView(Utils.findRequiredView(source, R.id.badge_layout, "field 'badgeLayout'"), R.id.badge_layout, "field 'badgeLayout'", BadgeLayout.class);
    target.titleTv = Utils.castView(Utils.findRequiredView(source, R.id.message_title_tv, "field 'titleTv'"), R.id.message_title_tv, "field 'titleTv'", TextView.class);
    target.lastDataTv = Utils.castView(Utils.findRequiredView(source, R.id.last_data_tv, "field 'lastDataTv'"), R.id.last_data_tv, "field 'lastDataTv'", TextView.class);
    target.contentTv = Utils.castView(Utils.findRequiredView(source, R.id.message_content_tv, "field 'contentTv'"), R.id.message_content_tv, "field 'contentTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.MsgViewHolder target = this.target;
    // A second unbind fails here because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageIconImg = null;
    target.badgeLayout = null;
    target.titleTv = null;
    target.lastDataTv = null;
    target.contentTv = null;
  }
}
