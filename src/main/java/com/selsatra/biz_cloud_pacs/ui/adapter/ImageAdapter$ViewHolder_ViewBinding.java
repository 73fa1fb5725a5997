/*
 * Binds the single image view of an image row onto an ImageAdapter.ViewHolder; unbind clears that
 * field and the holder reference.
 */
package com.selsatra.biz_cloud_pacs.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;

public class ImageAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, so a second unbind throws IllegalStateException instead of clearing the
   * field twice.
   */
  public ImageAdapter.ViewHolder holder;

  @UiThread
  public ImageAdapter$ViewHolder_ViewBinding(ImageAdapter.ViewHolder holder, View source) {
    this.holder = holder;
    // Throws if the row has no view with this id, or if that view is not an ImageView.
    holder.img = Utils.castView(Utils.findRequiredView(source, R.id.img, "field 'img'"), R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.img = null;
  }
}
