/*
 * Binds a PhoneCallDialog's three texts from the inflated layout and routes clicks on the two
 * number texts to its dial handlers. Taps on the long-number text call onClickPhoneCall, and taps
 * on the short-number text call onClickVideoCall. It keeps both clickable views so unbind can
 * detach their listeners. unbind nulls the dialog's fields and those listeners, and throws if run
 * a second time.
 */
package com.selsatra.biz_case_discussion_create.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_case_discussion_create.R;

public class PhoneCallDialog_ViewBinding implements Unbinder {
  public PhoneCallDialog target;

  public View phoneCallLongTvView;

  public View phoneCallShortTvView;

  @UiThread
  public PhoneCallDialog_ViewBinding(final PhoneCallDialog target, View source) {
    this.target = target;

    // The name text has no click binding, so it is only looked up, checked to be a TextView and
    // stored; a missing id or a wrong view type throws here.
    target.connectNameTv = Utils.castView(Utils.findRequiredView(source, R.id.connect_name_tv, "field 'connectNameTv'"), R.id.connect_name_tv, "field 'connectNameTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.phone_call_long_tv, "field 'phoneCallLongTv' and method 'onClickPhoneCall'");
    target.phoneCallLongTv = Utils.castView(view, R.id.phone_call_long_tv, "field 'phoneCallLongTv'", TextView.class);
    phoneCallLongTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneCall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_call_short_tv, "field 'phoneCallShortTv' and method 'onClickVideoCall'");
    target.phoneCallShortTv = Utils.castView(view, R.id.phone_call_short_tv, "field 'phoneCallShortTv'", TextView.class);
    phoneCallShortTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoCall(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneCallDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectNameTv = null;
    target.phoneCallLongTv = null;
    target.phoneCallShortTv = null;

    // Each listener captures the dialog, so clearing it stops these views from referencing the
    // dialog after its view is destroyed.
    phoneCallLongTvView.setOnClickListener(null);
    phoneCallLongTvView = null;
    phoneCallShortTvView.setOnClickListener(null);
    phoneCallShortTvView = null;
  }
}
