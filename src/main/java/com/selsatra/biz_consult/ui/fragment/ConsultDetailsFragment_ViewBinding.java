/*
 * Looks up the content_layout LinearLayout in the fragment's view and stores it in mContentLl,
 * failing if the view is absent. unbind sets that field and the target to null. It may be called
 * only once; a second call throws IllegalStateException.
 */
package com.selsatra.biz_consult.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_consult.R;

public class ConsultDetailsFragment_ViewBinding implements Unbinder {
  public ConsultDetailsFragment target;

  @UiThread
  public ConsultDetailsFragment_ViewBinding(ConsultDetailsFragment target, View source) {
    this.target = target;

    target.mContentLl = Utils.castView(Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLl'"), R.id.content_layout, "field 'mContentLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentLl = null;
  }
}
