/*
 * Binds four views of ChooseMultiOfficeActivity: office_name_tv and consult_expert_info_grid
 * become plain fields, while tab_filter and ok_tv also get debounced click listeners calling
 * onClickFilter with the clicked view and onClickOk. The two clickable views are kept in
 * filterTabBinding and okBinding so unbind can detach their listeners.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.gridlayout.widget.GridLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_schedule.R;

public class ChooseMultiOfficeActivity_ViewBinding implements Unbinder {
  public ChooseMultiOfficeActivity target;

  public View filterTabBinding;

  public View okBinding;

  @UiThread
  public ChooseMultiOfficeActivity_ViewBinding(final ChooseMultiOfficeActivity target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredView throws if its id is missing under source, naming the field and, where
    // bound, the method it was meant for.
    view = Utils.findRequiredView(source, R.id.office_name_tv, "field 'mOfficeNameTv'");
    target.mOfficeNameTv = Utils.castView(view, R.id.office_name_tv, "field 'mOfficeNameTv'", TextView.class);
    // filterTabView is declared as a plain View, so tab_filter is stored without a cast check.
    view = Utils.findRequiredView(source, R.id.tab_filter, "field 'filterTabView' and method 'onClickFilter'");
    target.filterTabView = view;
    filterTabBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickFilter(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.consult_expert_info_grid, "field 'mExpertGl'");
    target.mExpertGl = Utils.castView(view, R.id.consult_expert_info_grid, "field 'mExpertGl'", GridLayout.class);
    view = Utils.findRequiredView(source, R.id.ok_tv, "field 'mOkTv' and method 'onClickOk'");
    target.mOkTv = Utils.castView(view, R.id.ok_tv, "field 'mOkTv'", TextView.class);
    okBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickOk();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseMultiOfficeActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing twice.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mOfficeNameTv = null;
    target.filterTabView = null;
    target.mExpertGl = null;
    target.mOkTv = null;

    // Listeners are detached only from the two views that got one; the plain fields were simply
    // nulled above.
    filterTabBinding.setOnClickListener(null);
    filterTabBinding = null;
    okBinding.setOnClickListener(null);
    okBinding = null;
  }
}
