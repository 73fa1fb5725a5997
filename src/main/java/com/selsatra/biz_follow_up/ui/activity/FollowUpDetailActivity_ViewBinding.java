/*
 * Connects the activity's view fields and click handlers to a view tree. The constructor finds
 * each required view by id, casts it to TextView and assigns it to the target. For the detail, end
 * and add views it also attaches a debouncing listener that forwards to onClickDetail, onClickEnd
 * and onClickAdd. Those three views are kept so that unbind can detach their listeners, and unbind
 * clears every reference and succeeds only once.
 */
package com.selsatra.biz_follow_up.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_follow_up.R;

public class FollowUpDetailActivity_ViewBinding implements Unbinder {
  public FollowUpDetailActivity target;

  /**
   * Held only so that unbind can remove this view's click listener.
   */
  public View detailView;

  public View endView;

  public View addView;

  @UiThread
  public FollowUpDetailActivity_ViewBinding(final FollowUpDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the tree, and the quoted text names the
    // field in that error.
    view = Utils.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
    target.nameTv = Utils.castView(view, R.id.name_tv, "field 'nameTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sex_tv, "field 'sexTv'");
    target.sexTv = Utils.castView(view, R.id.sex_tv, "field 'sexTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.age_tv, "field 'ageTv'");
    target.ageTv = Utils.castView(view, R.id.age_tv, "field 'ageTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.state_tv, "field 'stateTv'");
    target.stateTv = Utils.castView(view, R.id.state_tv, "field 'stateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.period_tv, "field 'periodTv'");
    target.periodTv = Utils.castView(view, R.id.period_tv, "field 'periodTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reason_tv, "field 'reasonTv'");
    target.reasonTv = Utils.castView(view, R.id.reason_tv, "field 'reasonTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.last_date_tv, "field 'lastDateTv'");
    target.lastDateTv = Utils.castView(view, R.id.last_date_tv, "field 'lastDateTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detail_tv, "field 'detailTv' and method 'onClickDetail'");
    target.detailTv = Utils.castView(view, R.id.detail_tv, "field 'detailTv'", TextView.class);
    detailView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not run
    // onClickDetail twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDetail(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_tv, "field 'endTv' and method 'onClickEnd'");
    target.endTv = Utils.castView(view, R.id.end_tv, "field 'endTv'", TextView.class);
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEnd(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_tv, "field 'addTv' and method 'onClickAdd'");
    target.addTv = Utils.castView(view, R.id.add_tv, "field 'addTv'", TextView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickAdd(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpDetailActivity target = this.target;
    // A second unbind call throws here, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.sexTv = null;
    target.ageTv = null;
    target.stateTv = null;
    target.periodTv = null;
    target.reasonTv = null;
    target.lastDateTv = null;
    target.detailTv = null;
    target.endTv = null;
    target.addTv = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener classes.
    detailView.setOnClickListener(null);
    detailView = null;
    endView.setOnClickListener(null);
    endView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
