/*
 * Connects QCScore_ingItemActivity's annotated fields and click handlers to the views under a
 * given root view, in ButterKnife's binding pattern. The constructor looks up each view by id and
 * wires four clicks through debouncing listeners. unbind reverses all of this and may run only
 * once.
 */
package com.selsatra.medicalimageqc.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.medicalimageqc.R;

public class QCScore_ingItemActivity_ViewBinding implements Unbinder {
  public QCScore_ingItemActivity target;

  public View deductNumView;

  public View stagingView;

  public View backView;

  public View submitQcView;

  @UiThread
  public QCScore_ingItemActivity_ViewBinding(final QCScore_ingItemActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming the field when the id is absent;
    // castView throws when the view has the wrong type.
    target.title_tv = Utils.castView(Utils.findRequiredView(source, R.id.title_tv, "field 'title_tv'"), R.id.title_tv, "field 'title_tv'", TextView.class);
    target.tv_subhead = Utils.castView(Utils.findRequiredView(source, R.id.tv_subhead, "field 'tv_subhead'"), R.id.tv_subhead, "field 'tv_subhead'", TextView.class);
    target.rv_scoreTree = Utils.castView(Utils.findRequiredView(source, R.id.rv_scoreTree, "field 'rv_scoreTree'"), R.id.rv_scoreTree, "field 'rv_scoreTree'", RecyclerView.class);
    target.tv_allScored = Utils.castView(Utils.findRequiredView(source, R.id.tv_allScored, "field 'tv_allScored'"), R.id.tv_allScored, "field 'tv_allScored'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_deductNum, "field 'tv_deductNum' and method 'onclick_deductNum'");
    target.tv_deductNum = Utils.castView(view, R.id.tv_deductNum, "field 'tv_deductNum'", TextView.class);
    // The view is kept so that unbind can remove its listener later.
    deductNumView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been posted, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick_deductNum(clickedView);
      }
    });
    // These three views are not stored on the activity; only their click handlers are bound.
    view = Utils.findRequiredView(source, R.id.tv_staging, "method 'onclick_staging'");
    stagingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick_staging(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left_icon, "method 'onclick_back'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick_back(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submitQC, "method 'onclick_submitQc'");
    submitQcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onclick_submitQc(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QCScore_ingItemActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.title_tv = null;
    target.tv_subhead = null;
    target.rv_scoreTree = null;
    target.tv_allScored = null;
    target.tv_deductNum = null;

    // Removing the listeners drops the views' references to the activity through the click
    // callbacks.
    deductNumView.setOnClickListener(null);
    deductNumView = null;
    stagingView.setOnClickListener(null);
    stagingView = null;
    backView.setOnClickListener(null);
    backView = null;
    submitQcView.setOnClickListener(null);
    submitQcView = null;
  }
}
