/*
 * Wires ConsultAuditMainActivity's title right icon to onTitleRightClick, on top of the base class
 * bindings, and undoes this on unbind. The constructor looks up the required view and gives it a
 * debouncing click listener. unbind clears target and that listener before handing off to
 * super.unbind.
 */
package com.selsatra.biz_consult_audit.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.activity.BaseConsultMainActivity_ViewBinding;

public class ConsultAuditMainActivity_ViewBinding extends BaseConsultMainActivity_ViewBinding {
  public ConsultAuditMainActivity target;
  public View titleRightIcon;

  @UiThread
  public ConsultAuditMainActivity_ViewBinding(final ConsultAuditMainActivity target, View source) {
    super(target, source);
    this.target = target;
    View view;
    // Throws if the layout has no R.id.title_right_icon; the string names the bound method for
    // that error.
    view = Utils.findRequiredView(source, R.id.title_right_icon, "method 'onTitleRightClick'");
    titleRightIcon = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onTitleRightClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    titleRightIcon.setOnClickListener(null);
    titleRightIcon = null;
    super.unbind();
  }
}
