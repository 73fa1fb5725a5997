/*
 * Connects a ShareDialog to the views of its inflated layout: the constructor looks up five views
 * by id, stores four of them as TextView fields on the dialog, and routes clicks on all five to
 * the dialog's handler methods. It keeps its own reference to each clicked view so that unbind can
 * later detach the listeners and drop every reference. The constructor runs once per binding, and
 * unbind is allowed only once after it.
 */
package com.selsatra.video_meeting.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;

@SuppressWarnings("ALL")
public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; unbind treats null here as "already unbound" and
   * throws.
   */
  public ShareDialog target;

  /**
   * The view fields below keep the clicked views so unbind can remove their listeners, since the
   * dialog itself has no field for the cancel view.
   */
  public View wechatView;

  public View wechatMomentView;

  public View qqView;

  public View timView;

  public View cancelView;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception mentioning the quoted field and method if the id is
    // missing from the layout, so a layout change that drops this view breaks binding at once
    // instead of leaving a null field.
    view = Utils.findRequiredView(source, R.id.wechat_tv, "field 'mWeChatTv' and method 'onClickShareWechat'");
    target.mWeChatTv = Utils.castView(view, R.id.wechat_tv, "field 'mWeChatTv'", TextView.class);
    wechatView = view;
    // DebouncingOnClickListener passes a click to doClick only if no other debounced click is in
    // progress, so a quick double tap does not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShareWechat(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechatmoment_tv, "field 'mWeChatMomentTv' and method 'onClickShareWechatMoment'");
    target.mWeChatMomentTv = Utils.castView(view, R.id.wechatmoment_tv, "field 'mWeChatMomentTv'", TextView.class);
    wechatMomentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShareWechatMoment(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_tv, "field 'mQQTv' and method 'onClickShareQQ'");
    target.mQQTv = Utils.castView(view, R.id.qq_tv, "field 'mQQTv'", TextView.class);
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShareQQ(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tim_tv, "field 'mTimTv' and method 'onClickShareTim'");
    target.mTimTv = Utils.castView(view, R.id.tim_tv, "field 'mTimTv'", TextView.class);
    timView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShareTim(v);
      }
    });
    // The cancel view is bound only for its click, so there is no castView call and no field on
    // the dialog.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCancel(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // A second unbind call fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the dialog's fields are released, and the local copy is used for
    // the rest of the method.
    this.target = null;

    target.mWeChatTv = null;
    target.mWeChatMomentTv = null;
    target.mQQTv = null;
    target.mTimTv = null;

    // Listeners are removed before the references are dropped, so a view that outlives the dialog
    // no longer calls back into it.
    wechatView.setOnClickListener(null);
    wechatView = null;
    wechatMomentView.setOnClickListener(null);
    wechatMomentView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    timView.setOnClickListener(null);
    timView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
