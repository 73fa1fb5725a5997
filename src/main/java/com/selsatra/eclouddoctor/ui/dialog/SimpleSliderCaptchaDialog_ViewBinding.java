/*
 * Binding for SimpleSliderCaptchaDialog that looks up the required seek_bar and slider_tip_tv
 * views and casts them into the dialog's fields. It sets no click handlers, so unbind only clears
 * target and the two fields, and it throws if they are already cleared.
 */
package com.selsatra.eclouddoctor.ui.dialog;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;

public class SimpleSliderCaptchaDialog_ViewBinding implements Unbinder {
  public SimpleSliderCaptchaDialog target;

  @UiThread
  public SimpleSliderCaptchaDialog_ViewBinding(SimpleSliderCaptchaDialog target, View source) {
    this.target = target;

    // Both views must exist in the layout with the expected types. Otherwise the lookup or the
    // cast fails with an exception naming the field.
    target.mSeekBar = Utils.castView(Utils.findRequiredView(source, R.id.seek_bar, "field 'mSeekBar'"), R.id.seek_bar, "field 'mSeekBar'", SeekBar.class);
    target.mTipTv = Utils.castView(Utils.findRequiredView(source, R.id.slider_tip_tv, "field 'mTipTv'"), R.id.slider_tip_tv, "field 'mTipTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleSliderCaptchaDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSeekBar = null;
    target.mTipTv = null;
  }
}
