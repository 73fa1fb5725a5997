/*
 * Attaches debounced click listeners for cancel, leave and end to the inflated quit layout and
 * removes them on unbind. QuitDialog has no bound view fields, so only the three clicked views are
 * kept, and only so unbind can clear them. ButterKnife.bind in QuitDialog.onCreateView finds this
 * class by name.
 */
package com.selsatra.biz_tq_video.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_tq_video.R;

public class QuitDialog_ViewBinding implements Unbinder {
  public QuitDialog target;

  public View cancelView;

  public View leaveView;

  public View endView;

  @UiThread
  public QuitDialog_ViewBinding(QuitDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id, so all three buttons must be in the
    // layout.
    view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_tv, "method 'onClickLeave'");
    leaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeave();
      }
    });
    view = Utils.findRequiredView(source, R.id.end_tv, "method 'onClickEnd'");
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickEnd();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // QuitDialog calls this once from onDestroyView; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Clearing each listener drops the listener's hold on the dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;
    leaveView.setOnClickListener(null);
    leaveView = null;
    endView.setOnClickListener(null);
    endView = null;
  }
}
