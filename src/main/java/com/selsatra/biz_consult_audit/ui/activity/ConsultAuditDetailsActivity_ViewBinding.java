/*
 * Connects ConsultAuditDetailsActivity to its layout. The constructor looks up five views by id,
 * stores them in the activity's fields, and attaches click listeners that forward to the
 * activity's handlers; unbind undoes all of this. Each clickable view is also kept here so its
 * listener can be removed later.
 */
package com.selsatra.biz_consult_audit.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_audit.R;

public class ConsultAuditDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the bindings as already released.
   */
  public ConsultAuditDetailsActivity target;

  public View historyView;
  public View browseView;
  public View auditPassView;
  public View auditNotPassView;

  @UiThread
  public ConsultAuditDetailsActivity_ViewBinding(final ConsultAuditDetailsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, so the activity never
    // receives a null binding.
    target.swipeRefreshLayout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'"),R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.history_ll, "field 'mHistoryLl' and method 'onClickHistory'");
    target.mHistoryLl = Utils.castView(view, R.id.history_ll, "field 'mHistoryLl'", LinearLayout.class);
    historyView = view;
    // ButterKnife's debouncing listener ignores clicks that follow one another too closely, so a
    // double tap does not open two screens or dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_browse_tv,"field 'mBrowseTv' and method 'onClickImageBrowse'");
    target.mBrowseTv = Utils.castView(view, R.id.image_browse_tv, "field 'mBrowseTv'", TextView.class);
    browseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImageBrowse();
      }
    });
    view = Utils.findRequiredView(source, R.id.audit_pass_tv,"field 'mAuditPassTv' and method 'onClickAuditPass'");
    target.mAuditPassTv = Utils.castView(view, R.id.audit_pass_tv, "field 'mAuditPassTv'", TextView.class);
    auditPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through because these two handlers take a View parameter.
        target.onClickAuditPass(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.audit_not_pass_tv,"field 'mAuditNotPassTv' and method 'onClickAuditNotPass'");
    target.mAuditNotPassTv = Utils.castView(view, R.id.audit_not_pass_tv, "field 'mAuditNotPassTv'", TextView.class);
    auditNotPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAuditNotPass(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultAuditDetailsActivity target = this.target;
    // A second call fails immediately instead of clearing an activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.mHistoryLl = null;
    target.mBrowseTv = null;
    target.mAuditPassTv = null;
    target.mAuditNotPassTv = null;

    // Listeners are removed from the kept views so they stop referring to the activity.
    historyView.setOnClickListener(null);
    historyView = null;
    browseView.setOnClickListener(null);
    browseView = null;
    auditPassView.setOnClickListener(null);
    auditPassView = null;
    auditNotPassView.setOnClickListener(null);
    auditNotPassView = null;
  }
}
