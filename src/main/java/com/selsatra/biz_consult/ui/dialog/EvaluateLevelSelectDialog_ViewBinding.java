/*
 * Binds the dialog's RecyclerView field to the evaluate_rv view in the inflated layout and clears
 * it on unbind. Construction fails if that view is missing. unbind may be called only once: a
 * second call throws IllegalStateException because target was already set to null.
 */
package com.selsatra.biz_consult.ui.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_consult.R;

public class EvaluateLevelSelectDialog_ViewBinding implements Unbinder {
  public EvaluateLevelSelectDialog target;

  @UiThread
  public EvaluateLevelSelectDialog_ViewBinding(EvaluateLevelSelectDialog target, View source) {
    this.target = target;

    target.mEvaluateRv = Utils.castView(Utils.findRequiredView(source, R.id.evaluate_rv, "field 'mEvaluateRv'"), R.id.evaluate_rv, "field 'mEvaluateRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluateLevelSelectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEvaluateRv = null;
  }
}
