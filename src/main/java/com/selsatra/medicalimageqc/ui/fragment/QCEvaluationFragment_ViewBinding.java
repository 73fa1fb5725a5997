/*
 * Connects QCEvaluationFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it to the field's type and stores it on the fragment. Clicks on icon_back go
 * through a DebouncingOnClickListener to onclick_back. unbind undoes all of this and may run only
 * once.
 */
package com.selsatra.medicalimageqc.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.medicalimageqc.R;
import com.selsatra.widget_empty_view.EmptyView;

public class QCEvaluationFragment_ViewBinding implements Unbinder {
  public QCEvaluationFragment target;

  public View iconBackView;

  @UiThread
  public QCEvaluationFragment_ViewBinding(final QCEvaluationFragment target, View source) {
    this.target = target;

    View view;
    target.swipe_refresh_layout = Utils.castView(Utils.findRequiredView(source, R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'"), R.id.swipe_refresh_layout, "field 'swipe_refresh_layout'", SwipeRefreshLayout.class);
    target.recycler_view = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field 'recycler_view'"), R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.empty_view = Utils.castView(Utils.findRequiredView(source, R.id.empty_view, "field 'empty_view'"), R.id.empty_view, "field 'empty_view'", EmptyView.class);
    // The back icon is kept in a field only so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.icon_back, "method 'onclick_back'");
    this.iconBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onclick_back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QCEvaluationFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipe_refresh_layout = null;
    target.recycler_view = null;
    target.empty_view = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    this.iconBackView.setOnClickListener(null);
    this.iconBackView = null;
  }
}
