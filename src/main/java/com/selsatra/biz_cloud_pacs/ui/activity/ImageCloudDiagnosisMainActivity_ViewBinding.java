/*
 * Binds the main screen's title bar, tab layout and tip banner to fields of an
 * ImageCloudDiagnosisMainActivity. Clicks on the three title icons and the tip close icon go to
 * the activity's handlers. The constructor resolves every view by id under the inflated root and
 * type-checks it. The four clickable views are also kept in fields so unbind can take their
 * listeners off. Call unbind once, because a second call throws.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class ImageCloudDiagnosisMainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null and uses that to detect a repeated call.
   */
  public ImageCloudDiagnosisMainActivity target;

  /**
   * These four view fields exist only so unbind can clear their listeners.
   */
  public View leftIconView;

  public View subRightIconView;

  public View rightIconView;

  public View tipCloseView;

  @UiThread
  public ImageCloudDiagnosisMainActivity_ViewBinding(final ImageCloudDiagnosisMainActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id throws here, and the message names both the field and the method, so a layout
    // without the left icon fails at binding time.
    view =  Utils.findRequiredView(source, R.id.title_left_icon, "field 'leftTitleImg' and method 'onTitleLeftClick'");
    target.leftTitleImg =  Utils.castView(view, R.id.title_left_icon, "field 'leftTitleImg'", ImageView.class);
    leftIconView = view;
    // Each handler in this class receives the clicked view, and the debouncing listener drops a
    // fast second tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleLeftClick(p0);
      }
    });
    target.titleTv =  Utils.castView(Utils.findRequiredView(source, R.id.title_tv, "field 'titleTv'"),R.id.title_tv, "field 'titleTv'", TextView.class);

    view = Utils.findRequiredView(source, R.id.title_sub_right_icon, "field 'subRightTitleImg' and method 'onTitleSubRightClick'");
    target.subRightTitleImg =  Utils.castView(view, R.id.title_sub_right_icon, "field 'subRightTitleImg'", ImageView.class);
    subRightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleSubRightClick(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.title_right_icon, "field 'rightTitleImg' and method 'onTitleRightClick'");
    target.rightTitleImg = Utils.castView(view, R.id.title_right_icon,"field 'rightTitleImg'", ImageView.class);
    rightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleRightClick(p0);
      }
    });
    // The tab layout is a custom widget class, so the view in the layout must be that class or a
    // subclass, or castView throws.
    target.mTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"),R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mTipCl = Utils.castView(Utils.findRequiredView(source, R.id.tip_cl, "field 'mTipCl'"), R.id.tip_cl, "field 'mTipCl'", ConstraintLayout.class);
    target.mTipLeftTv = Utils.castView(Utils.findRequiredView(source, R.id.tip_left_tv, "field 'mTipLeftTv'"),R.id.tip_left_tv, "field 'mTipLeftTv'", TextView.class);
    target.mTipRightTv =Utils.castView(Utils.findRequiredView(source, R.id.tip_right_tv, "field 'mTipRightTv'"),R.id.tip_right_tv, "field 'mTipRightTv'", TextView.class);
    // The close icon has no activity field; only its click is bound.
    view =  Utils.findRequiredView(source, R.id.tip_close_img, "method 'onClickCloseTip'");
    tipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseTip(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageCloudDiagnosisMainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the activity fields, so any later unbind call fails at once.
    this.target = null;

    target.leftTitleImg = null;
    target.titleTv = null;
    target.subRightTitleImg = null;
    target.rightTitleImg = null;
    target.mTabLayout = null;
    target.mTipCl = null;
    target.mTipLeftTv = null;
    target.mTipRightTv = null;

    // Removing each listener breaks the reference from that view to the activity, which the
    // anonymous handlers hold.
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    subRightIconView.setOnClickListener(null);
    subRightIconView = null;
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    tipCloseView.setOnClickListener(null);
    tipCloseView = null;
  }
}
