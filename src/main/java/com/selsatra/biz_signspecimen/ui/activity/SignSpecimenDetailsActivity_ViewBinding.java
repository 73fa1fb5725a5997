/*
 * Binds the views of SignSpecimenDetailsActivity's layout to its fields and routes their clicks to
 * its handlers, using ButterKnife's Unbinder contract. The constructor looks up each view by id
 * and casts it onto the activity's field. For the four clickable views it also keeps the view in a
 * field of this binding, so unbind can detach the listener later. unbind nulls the activity's view
 * fields and removes every listener it set. It must run only once after construction: a second
 * call throws.
 */
package com.selsatra.biz_signspecimen.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_signspecimen.R;

public class SignSpecimenDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it as the sign that the bindings are still
   * live.
   */
  public SignSpecimenDetailsActivity target;

  public View historyLlView;

  public View imageBrowseTvView;

  public View backTvView;

  public View signTvView;

  /**
   * Must run on the UI thread. findRequiredView throws an exception naming the field and method
   * when an id is absent from the layout, so a layout change fails here rather than later as a
   * null field.
   */
  @UiThread
  public SignSpecimenDetailsActivity_ViewBinding(final SignSpecimenDetailsActivity signSpecimenDetailsActivity, View view) {
    this.target = signSpecimenDetailsActivity;
    signSpecimenDetailsActivity.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(view, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"), R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    View historyView = Utils.findRequiredView(view, R.id.history_ll, "field 'mHistoryLl' and method 'onClickHistory'");
    signSpecimenDetailsActivity.mHistoryLl = Utils.castView(historyView, R.id.history_ll, "field 'mHistoryLl'", LinearLayout.class);
    this.historyLlView = historyView;
    // Debouncing listeners ignore repeated clicks that arrive before the main thread re-enables
    // them, so a quick double tap does not call the handler twice.
    historyView.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        signSpecimenDetailsActivity.onClickHistory();
      }
    });
    View browseView = Utils.findRequiredView(view, R.id.image_browse_tv, "field 'mBrowseTv' and method 'onClickImageBrowse'");
    signSpecimenDetailsActivity.mBrowseTv = Utils.castView(browseView, R.id.image_browse_tv, "field 'mBrowseTv'", TextView.class);
    this.imageBrowseTvView = browseView;
    browseView.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        signSpecimenDetailsActivity.onClickImageBrowse();
      }
    });
    View backView = Utils.findRequiredView(view, R.id.back_tv, "field 'mBackTv' and method 'onClickAuditNotPass'");
    signSpecimenDetailsActivity.mBackTv = Utils.castView(backView, R.id.back_tv, "field 'mBackTv'", TextView.class);
    this.backTvView = backView;
    // Unlike the history and browse handlers, which take no argument, the back and sign handlers
    // receive the clicked view.
    backView.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        signSpecimenDetailsActivity.onClickAuditNotPass(view);
      }
    });
    View signView = Utils.findRequiredView(view, R.id.sign_tv, "field 'mSignTv' and method 'onClickAuditPass'");
    signSpecimenDetailsActivity.mSignTv = Utils.castView(signView, R.id.sign_tv, "field 'mSignTv'", TextView.class);
    this.signTvView = signView;
    signView.setOnClickListener(new DebouncingOnClickListener() {

      @Override
      public void doClick(View view) {
        signSpecimenDetailsActivity.onClickAuditPass(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignSpecimenDetailsActivity signSpecimenDetailsActivity = this.target;
    // Setting target to null first makes any later call fall through to the exception below.
    if (signSpecimenDetailsActivity != null) {
      this.target = null;
      signSpecimenDetailsActivity.swipeRefreshLayout = null;
      signSpecimenDetailsActivity.mHistoryLl = null;
      signSpecimenDetailsActivity.mBrowseTv = null;
      signSpecimenDetailsActivity.mBackTv = null;
      signSpecimenDetailsActivity.mSignTv = null;
      // Removing each listener drops the anonymous class's reference to the activity, so these
      // views no longer call back into it.
      this.historyLlView.setOnClickListener(null);
      this.historyLlView = null;
      this.imageBrowseTvView.setOnClickListener(null);
      this.imageBrowseTvView = null;
      this.backTvView.setOnClickListener(null);
      this.backTvView = null;
      this.signTvView.setOnClickListener(null);
      this.signTvView = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}
