/*
 * Binds the six text and container views of a patient list row holder and clears them again. The
 * constructor resolves each id in the source view, casts it to its declared type and assigns it to
 * the holder. unbind nulls every field and the holder reference, and rejects a second call.
 */
package com.selsatra.web.biz_mobile_room.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.web.biz_mobile_room.R;

public class MoblieRoomAdapter$MobileRoomViewHodler_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks the binding as already released.
   */
  public MoblieRoomAdapter.MobileRoomViewHodler target;

  @UiThread
  public MoblieRoomAdapter$MobileRoomViewHodler_ViewBinding(
      MoblieRoomAdapter.MobileRoomViewHodler target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has the wrong class, so a
    // stale layout fails when the holder is created, not later while binding data.
    target.tv_pName = Utils.castView(Utils.findRequiredView(source, R.id.tv_pName, "field 'tv_pName'"), R.id.tv_pName, "field 'tv_pName'", TextView.class);
    target.tv_pSex = Utils.castView(Utils.findRequiredView(source, R.id.tv_pSex, "field 'tv_pSex'"), R.id.tv_pSex, "field 'tv_pSex'", TextView.class);
    target.tv_pAge = Utils.castView(Utils.findRequiredView(source, R.id.tv_pAge, "field 'tv_pAge'"), R.id.tv_pAge, "field 'tv_pAge'", TextView.class);
    target.tv_hospitalNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_hospitalNum, "field 'tv_hospitalNum'"), R.id.tv_hospitalNum, "field 'tv_hospitalNum'", TextView.class);
    target.tv_pBedNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_pBedNum, "field 'tv_pBedNum'"), R.id.tv_pBedNum, "field 'tv_pBedNum'", TextView.class);
    target.ll_examines = Utils.castView(Utils.findRequiredView(source, R.id.ll_examines, "field 'll_examines'"), R.id.ll_examines, "field 'll_examines'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoblieRoomAdapter.MobileRoomViewHodler target = this.target;
    // Guards against double release, which would otherwise null fields on a holder that may have
    // been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_pName = null;
    target.tv_pSex = null;
    target.tv_pAge = null;
    target.tv_hospitalNum = null;
    target.tv_pBedNum = null;
    target.ll_examines = null;
  }
}
