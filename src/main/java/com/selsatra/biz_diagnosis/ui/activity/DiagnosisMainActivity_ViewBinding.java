/*
 * Wires DiagnosisMainActivity to its layout. The constructor looks up each required view by id,
 * casts it into the activity's field, and gives the three title icons debounced click listeners
 * that call the matching onTitle*Click method. unbind reverses this by setting the activity fields
 * to null and detaching the listeners, and it can run only once per binding.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_diagnosis.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class DiagnosisMainActivity_ViewBinding implements Unbinder {
  public DiagnosisMainActivity target;

  /**
   * The three clickable views are kept here so that unbind can remove their listeners after the
   * activity fields are cleared.
   */
  public View viewTitleLeft;

  public View viewTitleSubRight;

  public View viewTitleRight;

  @UiThread
  public DiagnosisMainActivity_ViewBinding(final DiagnosisMainActivity target, View source) {
    this.target = target;

    View view;
    // If the view is missing, findRequiredView fails with the quoted description, which names the
    // field and the method tied to that id.
    view = Utils.findRequiredView(source, R.id.title_left_icon, "field 'leftTitleImg' and method 'onTitleLeftClick'");
    target.leftTitleImg = Utils.castView(view, R.id.title_left_icon, "field 'leftTitleImg'", ImageView.class);
    viewTitleLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleLeftClick(p0);
      }
    });
    target.titleTv = Utils.castView(Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv'"), R.id.title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_sub_right_icon, "field 'subRightTitleImg' and method 'onTitleSubRightClick'");
    target.subRightTitleImg = Utils.castView(view, R.id.title_sub_right_icon, "field 'subRightTitleImg'", ImageView.class);
    viewTitleSubRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleSubRightClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_icon, "field 'rightTitleImg' and method 'onTitleRightClick'");
    target.rightTitleImg = Utils.castView(view, R.id.title_right_icon, "field 'rightTitleImg'", ImageView.class);
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleRightClick(p0);
      }
    });
    target.mTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnosisMainActivity target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftTitleImg = null;
    target.titleTv = null;
    target.subRightTitleImg = null;
    target.rightTitleImg = null;
    target.mTabLayout = null;

    viewTitleLeft.setOnClickListener(null);
    viewTitleLeft = null;
    viewTitleSubRight.setOnClickListener(null);
    viewTitleSubRight = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
  }
}
