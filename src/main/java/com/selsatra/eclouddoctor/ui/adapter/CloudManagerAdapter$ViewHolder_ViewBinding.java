/*
 * Looks up the four child views of a cloud-address row by resource id and stores them in the
 * matching CloudManagerAdapter.ViewHolder fields, and unbind later nulls them again. The
 * constructor must run before unbind, and unbind works only once.
 */
package com.selsatra.eclouddoctor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;

public class CloudManagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  public CloudManagerAdapter.ViewHolder target;

  @UiThread
  public CloudManagerAdapter$ViewHolder_ViewBinding(CloudManagerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredView throws if the row layout lacks the id, and castView throws if the view is
    // not the named class; the quoted field name appears in that error message.
    target.itemViewCl = Utils.castView(Utils.findRequiredView(source, R.id.item_clayout, "field 'itemViewCl'"), R.id.item_clayout, "field 'itemViewCl'", ConstraintLayout.class);
    target.nameTv = Utils.castView(Utils.findRequiredView(source, R.id.hospital_name, "field 'nameTv'"), R.id.hospital_name, "field 'nameTv'", TextView.class);
    target.selFlagView = Utils.castView(Utils.findRequiredView(source, R.id.sel_flag, "field 'selFlagView'"), R.id.sel_flag, "field 'selFlagView'", ImageView.class);
    target.descTv = Utils.castView(Utils.findRequiredView(source, R.id.hospital_desc, "field 'descTv'"), R.id.hospital_desc, "field 'descTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudManagerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind call hits the null check above and
    // throws instead of silently re-clearing.
    this.target = null;

    target.itemViewCl = null;
    target.nameTv = null;
    target.selFlagView = null;
    target.descTv = null;
  }
}
