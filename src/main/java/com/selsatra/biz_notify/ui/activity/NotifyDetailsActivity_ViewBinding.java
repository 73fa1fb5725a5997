/*
 * Binds the views of a notification details screen onto fields of a NotifyDetailsActivity, wires
 * three click handlers, and releases them all on unbind. The constructor looks up each required
 * view by id under the given source view, casts it to the field's type and assigns it to the
 * activity. For three clickable views it also keeps the view in this object and attaches a
 * debouncing listener that calls back into the activity. unbind can succeed only once after
 * construction: it nulls the same 21 activity fields, detaches the listeners and drops the stored
 * views.
 */
package com.selsatra.biz_notify.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_notify.R;
import com.selsatra.lib_photo_picker.view.PicsRecyclerView;

public class NotifyDetailsActivity_ViewBinding implements Unbinder
{
  /**
   * The activity being filled. It is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  public NotifyDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener. The activity's tv_leave field refers to the
   * same view.
   */
  public View viewLeave;

  public View viewCancelLeave;

  /**
   * Held only here, because this view is bound for its click alone and no activity field receives
   * it.
   */
  public View viewLeaveList;

  /**
   * findRequiredView throws if an id is absent under source, and castView throws if the view is
   * not the expected class. The quoted strings name the field or method in that error. Lookups run
   * in order, so a failure leaves the earlier fields already assigned.
   */
  @UiThread
  public NotifyDetailsActivity_ViewBinding(final NotifyDetailsActivity target, View source)
  {
    this.target = target;
    target.srl_refresh = Utils.castView(Utils.findRequiredView(source, R.id.srl_refresh, "field 'srl_refresh'"), R.id.srl_refresh, "field 'srl_refresh'", SwipeRefreshLayout.class);
    target.tv_notifyTitle = Utils.castView(Utils.findRequiredView(source, R.id.tv_notifyTitle, "field 'tv_notifyTitle'"), R.id.tv_notifyTitle, "field 'tv_notifyTitle'", TextView.class);
    target.tv_notifyType = Utils.castView(Utils.findRequiredView(source, R.id.tv_notifyType, "field 'tv_notifyType'"), R.id.tv_notifyType, "field 'tv_notifyType'", TextView.class);
    target.tv_publishName = Utils.castView(Utils.findRequiredView(source, R.id.tv_publishName, "field 'tv_publishName'"), R.id.tv_publishName, "field 'tv_publishName'", TextView.class);
    target.tv_publishTime = Utils.castView(Utils.findRequiredView(source, R.id.tv_publishTime, "field 'tv_publishTime'"), R.id.tv_publishTime, "field 'tv_publishTime'", TextView.class);
    target.tv_content = Utils.castView(Utils.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'", TextView.class);
    target.tv_publishInst = Utils.castView(Utils.findRequiredView(source, R.id.tv_publishInst, "field 'tv_publishInst'"), R.id.tv_publishInst, "field 'tv_publishInst'", TextView.class);
    target.tv_totalNums = Utils.castView(Utils.findRequiredView(source, R.id.tv_totalNums, "field 'tv_totalNums'"), R.id.tv_totalNums, "field 'tv_totalNums'", TextView.class);
    target.tv_reviewNums = Utils.castView(Utils.findRequiredView(source, R.id.tv_reviewNums, "field 'tv_reviewNums'"), R.id.tv_reviewNums, "field 'tv_reviewNums'", TextView.class);
    target.tv_leaveNums = Utils.castView(Utils.findRequiredView(source, R.id.tv_leaveNums, "field 'tv_leaveNums'"), R.id.tv_leaveNums, "field 'tv_leaveNums'", TextView.class);
    target.ll_fileData = Utils.castView(Utils.findRequiredView(source, R.id.ll_fileData, "field 'll_fileData'"), R.id.ll_fileData, "field 'll_fileData'", LinearLayout.class);
    // The field name rvPics differs from the id rv_pics, and the message quotes the field name.
    target.rvPics = Utils.castView(Utils.findRequiredView(source, R.id.rv_pics, "field 'rvPics'"), R.id.rv_pics, "field 'rvPics'", PicsRecyclerView.class);
    target.ll_leavePersons = Utils.castView(Utils.findRequiredView(source, R.id.ll_leavePersons, "field 'll_leavePersons'"), R.id.ll_leavePersons, "field 'll_leavePersons'", LinearLayout.class);
    target.rv_leavePersonList = Utils.castView(Utils.findRequiredView(source, R.id.rv_leavePersonList, "field 'rv_leavePersonList'"), R.id.rv_leavePersonList, "field 'rv_leavePersonList'", RecyclerView.class);
    target.ll_notifyReviews = Utils.castView(Utils.findRequiredView(source, R.id.ll_notifyReviews, "field 'll_notifyReviews'"), R.id.ll_notifyReviews, "field 'll_notifyReviews'", LinearLayout.class);
    target.rv_reviewList = Utils.castView(Utils.findRequiredView(source, R.id.rv_reviewList, "field 'rv_reviewList'"), R.id.rv_reviewList, "field 'rv_reviewList'", RecyclerView.class);
    target.tv_reviewPresons = Utils.castView(Utils.findRequiredView(source, R.id.tv_reviewPresons, "field 'tv_reviewPresons'"), R.id.tv_reviewPresons, "field 'tv_reviewPresons'", TextView.class);
    // One lookup serves both the field and the click handler, so a missing view reports both uses
    // in a single error.
    View leaveView = Utils.findRequiredView(source, R.id.tv_leave, "field 'tv_leave' and method 'onclick_leave'");
    target.tv_leave = Utils.castView(leaveView, R.id.tv_leave, "field 'tv_leave'", TextView.class);
    this.viewLeave = leaveView;
    // The debouncing listener drops further clicks until its reset is posted back to the main
    // thread, so a rapid double tap calls the handler once.
    leaveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This uses the final constructor parameter, not this.target. Clearing this.target
        // therefore does not stop the call, and unbind removes the listener instead.
        target.onclick_leave();
      }
    });
    View cancelLeaveView = Utils.findRequiredView(source, R.id.tv_cancelLeave, "field 'tv_cancelLeave' and method 'onclick_cancelLeave'");
    target.tv_cancelLeave = Utils.castView(cancelLeaveView, R.id.tv_cancelLeave, "field 'tv_cancelLeave'", TextView.class);
    this.viewCancelLeave = cancelLeaveView;
    cancelLeaveView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_cancelLeave();
      }
    });
    target.tv_leavePresons = Utils.castView(Utils.findRequiredView(source, R.id.tv_leavePresons, "field 'tv_leavePresons'"), R.id.tv_leavePresons, "field 'tv_leavePresons'", TextView.class);
    target.fl_emptyContent = Utils.castView(Utils.findRequiredView(source, R.id.fl_emptyContent, "field 'fl_emptyContent'"), R.id.fl_emptyContent, "field 'fl_emptyContent'", FrameLayout.class);
    // This view is bound only for its click, and its handler receives the clicked view as an
    // argument.
    View leaveListView = Utils.findRequiredView(source, R.id.tv_leavePerosonDetailsBtn, "method 'onclick_leaveList'");
    this.viewLeaveList = leaveListView;
    leaveListView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_leaveList(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The reference is copied to a local because this.target is cleared before the activity fields
    // are nulled.
    NotifyDetailsActivity target = this.target;
    // A second unbind, or one after the target was cleared, fails here before any field is
    // touched.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.srl_refresh = null;
    target.tv_notifyTitle = null;
    target.tv_notifyType = null;
    target.tv_publishName = null;
    target.tv_publishTime = null;
    target.tv_content = null;
    target.tv_publishInst = null;
    target.tv_totalNums = null;
    target.tv_reviewNums = null;
    target.tv_leaveNums = null;
    target.ll_fileData = null;
    target.rvPics = null;
    target.ll_leavePersons = null;
    target.rv_leavePersonList = null;
    target.ll_notifyReviews = null;
    target.rv_reviewList = null;
    target.tv_reviewPresons = null;
    target.tv_leave = null;
    target.tv_cancelLeave = null;
    target.tv_leavePresons = null;
    target.fl_emptyContent = null;
    // Each listener is detached before its view reference is dropped. Otherwise the view would
    // keep the anonymous listener, which captures the activity.
    this.viewLeave.setOnClickListener(null);
    this.viewLeave = null;
    this.viewCancelLeave.setOnClickListener(null);
    this.viewCancelLeave = null;
    this.viewLeaveList.setOnClickListener(null);
    this.viewLeaveList = null;
  }
}
