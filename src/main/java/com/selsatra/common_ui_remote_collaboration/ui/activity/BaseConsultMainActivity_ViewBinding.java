/*
 * Binds the title-bar and tab views of BaseConsultMainActivity from a root view and wires two of
 * them to click handlers. The constructor looks up each required view by id, casts it to the
 * field's type and stores it on the target. unbind() reverses this by nulling those fields and
 * detaching the listeners. The two clickable views are kept in fields of this binding, so unbind()
 * can still reach them after the target reference is released. unbind() may run only once per
 * binding.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class BaseConsultMainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null value marks the binding as already cleared.
   */
  public BaseConsultMainActivity target;

  public View titleLeftIconView;

  public View titleSubRightIconView;

  @UiThread
  public BaseConsultMainActivity_ViewBinding(final BaseConsultMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description string if the id is absent, so the layout must
    // contain every id bound here.
    view = Utils.findRequiredView(source, R.id.title_left_icon, "field 'leftTitleImg' and method 'onTitleLeftClick'");
    target.leftTitleImg = Utils.castView(view, R.id.title_left_icon, "field 'leftTitleImg'", ImageView.class);
    titleLeftIconView = view;
    // Clicks are debounced: repeat taps that arrive before the debounce resets are dropped instead
    // of calling onTitleLeftClick again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleLeftClick(v);
      }
    });
    target.titleTv = Utils.castView(Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_sub_right_icon, "field 'subRightTitleImg' and method 'onTitleSubRightClick'");
    target.subRightTitleImg = Utils.castView(view, R.id.title_sub_right_icon, "field 'subRightTitleImg'", ImageView.class);
    titleSubRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleSubRightClick(v);
      }
    });
    target.rightTitleImg = Utils.castView(Utils.findRequiredView(source, R.id.title_right_icon, "field 'rightTitleImg'"), R.id.title_right_icon, "field 'rightTitleImg'", ImageView.class);
    target.mApplyImg = Utils.castView(Utils.findRequiredView(source, R.id.apply_img, "field 'mApplyImg'"), R.id.apply_img, "field 'mApplyImg'", ImageView.class);
    target.mTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseConsultMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTitleImg = null;
    target.titleTv = null;
    target.subRightTitleImg = null;
    target.rightTitleImg = null;
    target.mApplyImg = null;
    target.mTabLayout = null;

    // The listeners are removed through the views held by this binding, so those views stop
    // calling into the released activity.
    titleLeftIconView.setOnClickListener(null);
    titleLeftIconView = null;
    titleSubRightIconView.setOnClickListener(null);
    titleSubRightIconView = null;
  }
}
