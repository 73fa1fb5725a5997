/*
 * Connects MbExamFilterFragment to its inflated layout. Each view is looked up by id and stored
 * into the fragment's field, and views with a handler get a debouncing click listener that calls
 * it. Those listener-bearing views are also kept in this object's own fields so unbind can detach
 * them. Construction needs the layout already inflated, and unbind may run only once, since a
 * second call throws.
 */
package com.selsatra.web.biz_mobile_room.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.web.biz_mobile_room.R;

public class MbExamFilterFragment_ViewBinding implements Unbinder {
  /**
   * Nulled first in unbind, which is how a repeated unbind is detected.
   */
  public MbExamFilterFragment target;

  /**
   * Kept only so unbind can remove their click listeners; the date labels and the grid get no
   * listener and are not kept here.
   */
  public View recent3dView;
  public View recent7dView;
  public View recent1mView;
  public View customDateLayoutView;

  public View backView;
  public View resetView;
  public View completeView;

  @UiThread
  public MbExamFilterFragment_ViewBinding(final MbExamFilterFragment fragment, View source) {
    this.target = fragment;

    View view;
    // findRequiredView fails with the description string when the id is absent, and castView fails
    // when the view is not a TextView, so a layout mismatch shows up at bind time.
    view = Utils.findRequiredView(source, R.id.date_recent_3d, "field 'recent3dTv' and method 'onClickRecent3d'");
    fragment.recent3dTv = Utils.castView(view, R.id.date_recent_3d, "field 'recent3dTv'", TextView.class);
    recent3dView = view;
    // The debouncing listener drops clicks that arrive before the one just accepted has finished,
    // so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickRecent3d();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_recent_7d, "field 'recent7dTv' and method 'onClickRecent7d'");
    fragment.recent7dTv = Utils.castView(view, R.id.date_recent_7d, "field 'recent7dTv'", TextView.class);
    recent7dView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickRecent7d();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_recent_1m, "field 'recent1mTv' and method 'onClickRecent1m'");
    fragment.recent1mTv = Utils.castView(view, R.id.date_recent_1m, "field 'recent1mTv'", TextView.class);
    recent1mView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickRecent1m();
      }
    });
    view = Utils.findRequiredView(source, R.id.date_start, "field 'customDateStartTv'");
    fragment.customDateStartTv = Utils.castView(view, R.id.date_start, "field 'customDateStartTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.date_end, "field 'customDateEndTv'");
    fragment.customDateEndTv = Utils.castView(view, R.id.date_end, "field 'customDateEndTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.custom_date_parent_layout, "field 'customDateLayout' and method 'onClickCustomDate'");
    // The custom-date parent is stored as a plain View, so it needs no cast.
    fragment.customDateLayout = view;
    customDateLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Only this handler receives the clicked view; the preset handlers take no argument.
        fragment.onClickCustomDate(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rv_deptList, "field 'rv_deptList'");
    fragment.rv_deptList = Utils.castView(view, R.id.rv_deptList, "field 'rv_deptList'", RecyclerView.class);
    // Back, reset and complete are only click targets, so no fragment field is set for them.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'onclick_back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onclick_back(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_reset, "method 'onClickReset'");
    resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickReset();
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_complete, "method 'onClickComplete'");
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.onClickComplete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MbExamFilterFragment fragment = this.target;
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's view fields are nulled so the views can be released; handlers must not touch
    // them after this point.
    fragment.recent3dTv = null;
    fragment.recent7dTv = null;
    fragment.recent1mTv = null;
    fragment.customDateStartTv = null;
    fragment.customDateEndTv = null;
    fragment.customDateLayout = null;
    fragment.rv_deptList = null;

    // Each kept view loses its listener before its reference is dropped.
    recent3dView.setOnClickListener(null);
    recent3dView = null;
    recent7dView.setOnClickListener(null);
    recent7dView = null;
    recent1mView.setOnClickListener(null);
    recent1mView = null;
    customDateLayoutView.setOnClickListener(null);
    customDateLayoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    completeView.setOnClickListener(null);
    completeView = null;
  }
}
