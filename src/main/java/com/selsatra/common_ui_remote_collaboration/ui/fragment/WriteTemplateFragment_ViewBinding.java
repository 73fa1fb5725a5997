/*
 * Binds the template fragment's breadcrumb `GridLayout` from its root view into `mTemplateGrid`
 * and fails if the id is missing or has the wrong type. `unbind` clears the field once and throws
 * if it is called again.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class WriteTemplateFragment_ViewBinding implements Unbinder {
  public WriteTemplateFragment target;

  @UiThread
  public WriteTemplateFragment_ViewBinding(WriteTemplateFragment target, View source) {
    this.target = target;

    target.mTemplateGrid = Utils.castView(Utils.findRequiredView(source, R.id.template_title_grid, "field 'mTemplateGrid'"), R.id.template_title_grid, "field 'mTemplateGrid'", GridLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteTemplateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the grid is bound here; the fragment's other views come from its base class.
    target.mTemplateGrid = null;
  }
}
