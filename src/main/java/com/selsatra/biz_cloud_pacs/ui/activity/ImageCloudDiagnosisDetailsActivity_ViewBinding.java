/*
 * Binds the detail screen's views to fields of an ImageCloudDiagnosisDetailsActivity and sends
 * three clicks to its handler methods. The constructor looks up each view by id under the given
 * root, checks its type, and stores it on the activity. The three clickable views are also kept in
 * this object so that unbind can detach their listeners. Construct the binding once with the
 * inflated root, then call unbind exactly once, because a second call throws.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;

public class ImageCloudDiagnosisDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Also serves as the bound flag: it stays non-null until unbind clears it.
   */
  public ImageCloudDiagnosisDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for the two view fields
   * below.
   */
  public View imageBrowseView;

  public View reportOperateView;

  public View tipCloseView;

  @UiThread
  public ImageCloudDiagnosisDetailsActivity_ViewBinding(final ImageCloudDiagnosisDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and castView throws when the
    // view is not of the given class. A layout mismatch therefore fails here instead of showing up
    // later as a null field.
    target.mStateTv = Utils.castView(Utils.findRequiredView(source, R.id.state_tv, "field 'mStateTv'"), R.id.state_tv, "field 'mStateTv'", TextView.class);
    target.mNoticeLl = Utils.castView(Utils.findRequiredView(source, R.id.notice_ll, "field 'mNoticeLl'"), R.id.notice_ll, "field 'mNoticeLl'", LinearLayout.class);
    target.mNoticeTv = Utils.castView(Utils.findRequiredView(source, R.id.notice_tv, "field 'mNoticeTv'"), R.id.notice_tv, "field 'mNoticeTv'", TextView.class);
    target.mCollectionTv =Utils.castView(Utils.findRequiredView(source, R.id.collection_tv, "field 'mCollectionTv'"), R.id.collection_tv, "field 'mCollectionTv'", TextView.class);
    target.mBottomLL = Utils.castView(Utils.findRequiredView(source, R.id.bottom_llayout, "field 'mBottomLL'"), R.id.bottom_llayout, "field 'mBottomLL'", LinearLayout.class);
    // One lookup serves both the field and the click handler, so the view passes through the local
    // variable.
    view =  Utils.findRequiredView(source, R.id.image_browse_tv, "field 'mImageBrowseTv' and method 'onClickImageBrowse'");
    target.mImageBrowseTv = Utils.castView(view, R.id.image_browse_tv, "field 'mImageBrowseTv'",TextView.class);
    imageBrowseView = view;
    // The debouncing listener drops a quick repeat tap, so the handler runs once per burst of
    // taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickImageBrowse();
      }
    });

    view = Utils.findRequiredView(source, R.id.report_operate_tv, "field 'reportOperateTv' and method 'onRightTitleClick1'");
    target.reportOperateTv =  Utils.castView(view, R.id.report_operate_tv,  "field 'reportOperateTv'", TextView.class);
    reportOperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the image browse handler, this handler receives the clicked view.
        target.onRightTitleClick1(p0);
      }
    });
    target.mTemporaryStorageTv = Utils.castView(Utils.findRequiredView(source, R.id.temporary_storage_tv, "field 'mTemporaryStorageTv'"), R.id.temporary_storage_tv, "field 'mTemporaryStorageTv'", TextView.class);
    target.mSignFl = Utils.castView(Utils.findRequiredView(source, R.id.sign_fl, "field 'mSignFl'"), R.id.sign_fl, "field 'mSignFl'", FrameLayout.class);
    target.mSignTv = Utils.castView(Utils.findRequiredView(source, R.id.sign_tv, "field 'mSignTv'"), R.id.sign_tv, "field 'mSignTv'", TextView.class);
    target.mTipCl = Utils.castView(Utils.findRequiredView(source, R.id.tip_cl, "field 'mTipCl'"), R.id.tip_cl, "field 'mTipCl'", ConstraintLayout.class);
    // The close icon is bound to a method only; the activity gets no field for it.
    view = Utils.findRequiredView(source, R.id.tip_close_img, "method 'onClickCloseTip'");
    tipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseTip();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageCloudDiagnosisDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding counts as unbound from here on and any later unbind call
    // fails.
    this.target = null;

    target.mStateTv = null;
    target.mNoticeLl = null;
    target.mNoticeTv = null;
    target.mCollectionTv = null;
    target.mBottomLL = null;
    target.mImageBrowseTv = null;
    target.reportOperateTv = null;
    target.mTemporaryStorageTv = null;
    target.mSignFl = null;
    target.mSignTv = null;
    target.mTipCl = null;

    // Each anonymous listener captures the activity, so removing the listeners stops the views
    // from keeping the activity reachable after unbind.
    imageBrowseView.setOnClickListener(null);
    imageBrowseView = null;
    reportOperateView.setOnClickListener(null);
    reportOperateView = null;
    tipCloseView.setOnClickListener(null);
    tipCloseView = null;
  }
}
