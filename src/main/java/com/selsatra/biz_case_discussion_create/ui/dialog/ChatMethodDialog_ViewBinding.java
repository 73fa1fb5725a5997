/*
 * Wires a ChatMethodDialog to its inflated layout through ButterKnife. The constructor looks up a
 * name text, two phone-number texts and four clickable frames in the source view, and stores them
 * into the dialog's fields. It routes each frame's clicks to the matching onClick method and keeps
 * its own reference to each frame so unbind can detach the listener later. The constructor runs
 * once on the UI thread after inflation, and unbind may run only once after it, because a second
 * call throws.
 */
package com.selsatra.biz_case_discussion_create.ui.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_case_discussion_create.R;

public class ChatMethodDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null afterwards is what marks the binding as
   * cleared.
   */
  public ChatMethodDialog target;

  /**
   * Kept only so unbind can remove this frame's listener; the dialog's own phoneCallFl field is
   * nulled separately.
   */
  public View phoneCallFlView;

  public View phoneShortCallFlView;

  public View videoCallFlView;

  public View voiceCallFlView;

  @UiThread
  public ChatMethodDialog_ViewBinding(final ChatMethodDialog target, View source) {
    this.target = target;

    // If the id is absent, findRequiredView throws with the quoted field description. If the view
    // is not a TextView, castView throws. Either way, a layout mismatch fails here at bind time
    // rather than on first use.
    target.connectNameTv = Utils.castView(Utils.findRequiredView(source, R.id.connect_name_tv, "field 'connectNameTv'"), R.id.connect_name_tv, "field 'connectNameTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.phone_call_fl, "field 'phoneCallFl' and method 'onClickPhoneCall'");
    target.phoneCallFl = Utils.castView(view, R.id.phone_call_fl, "field 'phoneCallFl'", FrameLayout.class);
    phoneCallFlView = view;
    // The anonymous listener captures target, which is why unbind must clear it. The debouncing
    // base class ignores further clicks until its re-enable runs on the main thread, so a quick
    // double tap reaches onClickPhoneCall once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneCall(p0);
      }
    });
    target.phoneCallLongTv = Utils.castView(Utils.findRequiredView(source, R.id.phone_call_long_tv, "field 'phoneCallLongTv'"), R.id.phone_call_long_tv, "field 'phoneCallLongTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phone_short_call_fl, "field 'phoneShortCallFl' and method 'onClickPhoneShortCall'");
    target.phoneShortCallFl = Utils.castView(view, R.id.phone_short_call_fl, "field 'phoneShortCallFl'", FrameLayout.class);
    phoneShortCallFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPhoneShortCall(p0);
      }
    });
    target.phoneCallShortTv = Utils.castView(Utils.findRequiredView(source, R.id.phone_call_short_tv, "field 'phoneCallShortTv'"), R.id.phone_call_short_tv, "field 'phoneCallShortTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.video_call_fl, "field 'videoCallFl' and method 'onClickVideoCall'");
    target.videoCallFl = Utils.castView(view, R.id.video_call_fl, "field 'videoCallFl'", FrameLayout.class);
    videoCallFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVideoCall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.voice_call_fl, "field 'voiceCallFl' and method 'onClickVoiceCall'");
    target.voiceCallFl = Utils.castView(view, R.id.voice_call_fl, "field 'voiceCallFl'", FrameLayout.class);
    voiceCallFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickVoiceCall(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatMethodDialog target = this.target;
    // Checked before anything is cleared, so a repeated unbind throws instead of calling
    // setOnClickListener on the already-nulled frame fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.connectNameTv = null;
    target.phoneCallFl = null;
    target.phoneCallLongTv = null;
    target.phoneShortCallFl = null;
    target.phoneCallShortTv = null;
    target.videoCallFl = null;
    target.voiceCallFl = null;

    // Clearing each listener drops the view's reference to the dialog held by the anonymous
    // listener, so the views no longer reach the dialog after unbinding.
    phoneCallFlView.setOnClickListener(null);
    phoneCallFlView = null;
    phoneShortCallFlView.setOnClickListener(null);
    phoneShortCallFlView = null;
    videoCallFlView.setOnClickListener(null);
    videoCallFlView = null;
    voiceCallFlView.setOnClickListener(null);
    voiceCallFlView = null;
  }
}
