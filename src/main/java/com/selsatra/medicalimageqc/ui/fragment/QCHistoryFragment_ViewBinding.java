/*
 * Binds only QCHistoryFragment's back icon and sends debounced clicks to onclick_back; unbind
 * removes that listener and throws if it is called a second time.
 */
package com.selsatra.medicalimageqc.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.medicalimageqc.R;

public class QCHistoryFragment_ViewBinding implements Unbinder {
  public QCHistoryFragment target;

  public View iconBackView;

  @UiThread
  public QCHistoryFragment_ViewBinding(final QCHistoryFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onclick_back'");
    this.iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QCHistoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching the listener drops its reference to the fragment.
    this.iconBackView.setOnClickListener(null);
    this.iconBackView = null;
  }
}
