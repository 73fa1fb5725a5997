/*
 * Binds the views of a BLApplyStepTwoFragment layout to that fragment's fields and connects its
 * click handlers, using ButterKnife's Utils helpers. The constructor looks up each id in the
 * source view and casts it into the matching field on the target. For each clickable view, it also
 * keeps the view in a field here so that unbind can detach the listener later. The constructor
 * must run first, and unbind may then be called only once; a second call throws. Between the two
 * calls, the target's view fields point into the inflated layout.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.lib_photo_picker.view.PicsRecyclerView;

public class BLApplyStepTwoFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled in. It stays set until unbind, and a null value means the
   * bindings have already been cleared.
   */
  public BLApplyStepTwoFragment target;

  /**
   * Each of the nine View fields below holds one click-bound view so that unbind can remove its
   * listener. Four of them (add exam, add picture, previous step, next step) have no matching
   * field on the target, so this binding holds the only reference to them.
   */
  public View takeOrgansView;

  public View bingshizhaiyaoView;

  public View linchuangzhenduanView;

  public View datiguanchaView;

  public View historyBingliView;

  public View addExamView;

  public View addPicView;

  public View upStepView;

  public View nextStepView;

  @UiThread
  public BLApplyStepTwoFragment_ViewBinding(final BLApplyStepTwoFragment target, View source) {
    this.target = target;

    View view;
    target.et_txtBingliNum = Utils.castView(Utils.findRequiredView(source, R.id.et_txtBingliNum, "field 'et_txtBingliNum'"), R.id.et_txtBingliNum, "field 'et_txtBingliNum'", EditText.class);
    // A single lookup serves two purposes: the view is cast into the target's field and is also
    // kept in takeOrgansView for listener cleanup.
    view = Utils.findRequiredView(source, R.id.tv_takeOrgans, "field 'tv_takeOrgans' and method 'onclick_takeOrgans'");
    target.tv_takeOrgans = Utils.castView(view, R.id.tv_takeOrgans, "field 'tv_takeOrgans'", TextView.class);
    takeOrgansView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been processed, so a quick double tap calls onclick_takeOrgans once. The anonymous class
    // captures target, which is why unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_takeOrgans(p0);
      }
    });
    // Plain field bindings with no click handler, so no view is kept on this binding for them.
    target.et_takePart = Utils.castView(Utils.findRequiredView(source, R.id.et_takePart, "field 'et_takePart'"), R.id.et_takePart, "field 'et_takePart'", TextView.class);
    target.rvPics = Utils.castView(Utils.findRequiredView(source, R.id.rv_pics, "field 'rvPics'"), R.id.rv_pics, "field 'rvPics'", PicsRecyclerView.class);
    target.ll_examList = Utils.castView(Utils.findRequiredView(source, R.id.ll_examList, "field 'll_examList'"), R.id.ll_examList, "field 'll_examList'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_bingshizhaiyao, "field 'rl_bingshizhaiyao' and method 'onclick_bingshizhaiyao'");
    target.rl_bingshizhaiyao = Utils.castView(view, R.id.rl_bingshizhaiyao, "field 'rl_bingshizhaiyao'", RelativeLayout.class);
    bingshizhaiyaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_bingshizhaiyao(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_linchuangzhenduan, "field 'rl_linchuangzhenduan' and method 'onclick_linchuangzhenduan'");
    target.rl_linchuangzhenduan = Utils.castView(view, R.id.rl_linchuangzhenduan, "field 'rl_linchuangzhenduan'", RelativeLayout.class);
    linchuangzhenduanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_linchuangzhenduan(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_datiguancha, "field 'rl_datiguancha' and method 'onclick_datiguancha'");
    target.rl_datiguancha = Utils.castView(view, R.id.rl_datiguancha, "field 'rl_datiguancha'", RelativeLayout.class);
    datiguanchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_datiguancha(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_historyBingli, "field 'rl_historyBingli' and method 'onclick_historyBingli'");
    target.rl_historyBingli = Utils.castView(view, R.id.rl_historyBingli, "field 'rl_historyBingli'", RelativeLayout.class);
    historyBingliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_historyBingli(p0);
      }
    });
    // The four frame containers are bound as fields only; the fragment decides what goes inside
    // them.
    target.fl_child_1 = Utils.castView(Utils.findRequiredView(source, R.id.fl_child_1, "field 'fl_child_1'"), R.id.fl_child_1, "field 'fl_child_1'", FrameLayout.class);
    target.fl_child_2 = Utils.castView(Utils.findRequiredView(source, R.id.fl_child_2, "field 'fl_child_2'"), R.id.fl_child_2, "field 'fl_child_2'", FrameLayout.class);
    target.fl_child_3 = Utils.castView(Utils.findRequiredView(source, R.id.fl_child_3, "field 'fl_child_3'"), R.id.fl_child_3, "field 'fl_child_3'", FrameLayout.class);
    target.fl_child_4 = Utils.castView(Utils.findRequiredView(source, R.id.fl_child_4, "field 'fl_child_4'"), R.id.fl_child_4, "field 'fl_child_4'", FrameLayout.class);
    // This view is bound for its click method only. The error text mentions just the method, and
    // nothing is assigned on the target.
    view = Utils.findRequiredView(source, R.id.tv_addHistoryQiePian, "method 'onclick_addexam'");
    addExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_addexam(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addPic, "method 'onclick_addpic'");
    addPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_addpic(p0);
      }
    });
    // The previous-step and next-step buttons are wired the same way and forward to the fragment's
    // step navigation handlers.
    view = Utils.findRequiredView(source, R.id.tv_upStep, "method 'onclick_upStep'");
    upStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_upStep(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nextStep, "method 'onclick_nextStep'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_nextStep(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before any cleanup, so a repeated call finds null
    // and throws "Bindings already cleared." instead of clearing twice.
    BLApplyStepTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's fields stops the fragment from holding on to the old layout's views
    // once the bindings are released.
    target.et_txtBingliNum = null;
    target.tv_takeOrgans = null;
    target.et_takePart = null;
    target.rvPics = null;
    target.ll_examList = null;
    target.rl_bingshizhaiyao = null;
    target.rl_linchuangzhenduan = null;
    target.rl_datiguancha = null;
    target.rl_historyBingli = null;
    target.fl_child_1 = null;
    target.fl_child_2 = null;
    target.fl_child_3 = null;
    target.fl_child_4 = null;

    // Removing each listener breaks the link from a view back to the fragment through the captured
    // target. Each kept view field is then nulled.
    takeOrgansView.setOnClickListener(null);
    takeOrgansView = null;
    bingshizhaiyaoView.setOnClickListener(null);
    bingshizhaiyaoView = null;
    linchuangzhenduanView.setOnClickListener(null);
    linchuangzhenduanView = null;
    datiguanchaView.setOnClickListener(null);
    datiguanchaView = null;
    historyBingliView.setOnClickListener(null);
    historyBingliView = null;
    addExamView.setOnClickListener(null);
    addExamView = null;
    addPicView.setOnClickListener(null);
    addPicView = null;
    upStepView.setOnClickListener(null);
    upStepView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
