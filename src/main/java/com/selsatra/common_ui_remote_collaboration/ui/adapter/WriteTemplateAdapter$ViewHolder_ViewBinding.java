/*
 * Connects a WriteTemplateAdapter row holder to its template-name text and its selection mark
 * image. The constructor finds both views by id and casts them, and it throws if either view is
 * missing or of another type. unbind clears both references and throws if called a second time.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class WriteTemplateAdapter$ViewHolder_ViewBinding implements Unbinder {
  public WriteTemplateAdapter.ViewHolder target;

  @UiThread
  public WriteTemplateAdapter$ViewHolder_ViewBinding(WriteTemplateAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.templateNameTv = Utils.castView(Utils.findRequiredView(source, R.id.template_name_tv, "field 'templateNameTv'"), R.id.template_name_tv, "field 'templateNameTv'", TextView.class);
    // The mark is held as a plain ImageView, and the adapter only changes its visibility.
    target.selectImg = Utils.castView(Utils.findRequiredView(source, R.id.select_img, "field 'selectImg'"), R.id.select_img, "field 'selectImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteTemplateAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.templateNameTv = null;
    target.selectImg = null;
  }
}
