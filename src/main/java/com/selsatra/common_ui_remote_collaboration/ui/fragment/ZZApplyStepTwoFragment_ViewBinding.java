/*
 * Binds the views of ZZApplyStepTwoFragment's layout to its fields and click handlers under
 * ButterKnife's Unbinder contract. The constructor finds each id under the given root view, casts
 * it to the field's widget type and assigns it to the target. For clickable ids it also attaches a
 * debouncing listener that forwards the click to the matching target method. unbind reverses this
 * exactly once, nulling the target's fields and detaching every listener it installed.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.widget.EditTextWithScroll;
import com.selsatra.lib_photo_picker.view.PicsRecyclerView;

public class ZZApplyStepTwoFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * released, which unbind checks before doing anything.
   */
  public ZZApplyStepTwoFragment target;

  /**
   * Kept only so unbind can remove this row's click listener; the other View fields below play the
   * same role for their clickable views.
   */
  public View jiwangshiView;

  public View guominshiView;

  public View jiazushiView;

  public View tigejianchaView;

  public View fuzhujianchaView;

  public View upStepView;

  public View addPicView;

  public View nextStepView;

  /**
   * Must run on the UI thread with source as the fragment's inflated root. Every lookup is
   * required, so the layout must contain all eleven field ids and the three button ids, or
   * construction fails with the description string naming the field or method.
   */
  @UiThread
  public ZZApplyStepTwoFragment_ViewBinding(final ZZApplyStepTwoFragment target, View source) {
    this.target = target;

    // Reused scratch variable: each clickable view is found once, then cast into the target field
    // and kept for listener removal.
    View view;
    // castView checks the found view against the expected class, so a layout that uses a different
    // widget for this id fails here rather than at first use.
    target.tv_clinical_diagnosis_title = Utils.castView(Utils.findRequiredView(source, R.id.tv_clinical_diagnosis_title, "field 'tv_clinical_diagnosis_title'"), R.id.tv_clinical_diagnosis_title, "field 'tv_clinical_diagnosis_title'", TextView.class);
    target.et_clinical_diagnosis = Utils.castView(Utils.findRequiredView(source, R.id.et_clinical_diagnosis, "field 'et_clinical_diagnosis'"), R.id.et_clinical_diagnosis, "field 'et_clinical_diagnosis'", EditText.class);
    // The history and treatment inputs expect the custom EditTextWithScroll type, so the layout
    // must declare that widget for both ids.
    target.et_xianbingshi = Utils.castView(Utils.findRequiredView(source, R.id.et_xianbingshi, "field 'et_xianbingshi'"), R.id.et_xianbingshi, "field 'et_xianbingshi'", EditTextWithScroll.class);
    target.et_treatment_process = Utils.castView(Utils.findRequiredView(source, R.id.et_treatment_process, "field 'et_treatment_process'"), R.id.et_treatment_process, "field 'et_treatment_process'", EditTextWithScroll.class);
    target.rvPics = Utils.castView(Utils.findRequiredView(source, R.id.rv_pics, "field 'rvPics'"), R.id.rv_pics, "field 'rvPics'", PicsRecyclerView.class);
    target.ll_examList = Utils.castView(Utils.findRequiredView(source, R.id.ll_examList, "field 'll_examList'"), R.id.ll_examList, "field 'll_examList'", LinearLayout.class);
    // Rows bound to both a field and a click method follow one pattern: find the view, cast it
    // into the field, remember it for unbind, then attach a listener.
    view = Utils.findRequiredView(source, R.id.rl_jiwangshi, "field 'rl_jiwangshi' and method 'onclick_jiwangshi'");
    target.rl_jiwangshi = Utils.castView(view, R.id.rl_jiwangshi, "field 'rl_jiwangshi'", RelativeLayout.class);
    jiwangshiView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous debounced click has
    // been processed on the main thread, so a quick double tap calls onclick_jiwangshi once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_jiwangshi(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_guominshi, "field 'rl_guominshi' and method 'onclick_guominshi'");
    target.rl_guominshi = Utils.castView(view, R.id.rl_guominshi, "field 'rl_guominshi'", RelativeLayout.class);
    guominshiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_guominshi(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_jiazushi, "field 'rl_jiazushi' and method 'onclick_jiazushi'");
    target.rl_jiazushi = Utils.castView(view, R.id.rl_jiazushi, "field 'rl_jiazushi'", RelativeLayout.class);
    jiazushiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_jiazushi(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_tigejiancha, "field 'rl_tigejiancha' and method 'onclick_tigejiancha'");
    target.rl_tigejiancha = Utils.castView(view, R.id.rl_tigejiancha, "field 'rl_tigejiancha'", RelativeLayout.class);
    tigejianchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_tigejiancha(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_fuzhujiancha, "field 'rl_fuzhujiancha' and method 'onclick_fuzhujiancha'");
    target.rl_fuzhujiancha = Utils.castView(view, R.id.rl_fuzhujiancha, "field 'rl_fuzhujiancha'", RelativeLayout.class);
    fuzhujianchaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_fuzhujiancha(v);
      }
    });
    // The add-picture, previous-step and next-step buttons have no fragment field; they are looked
    // up only to attach their click handlers.
    view = Utils.findRequiredView(source, R.id.tv_addPic, "method 'onclick_addpic'");
    addPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_addpic(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_upStep, "method 'onclick_upStep'");
    upStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_upStep(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_nextStep, "method 'onclick_nextStep'");
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onclick_nextStep(v);
      }
    });
  }

  /**
   * Releases the fragment's view references and click listeners. A second call throws, because
   * target is already null.
   */
  @Override
  @CallSuper
  public void unbind() {
    ZZApplyStepTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later unbind call hit the check above instead
    // of running the clearing steps twice.
    this.target = null;

    target.tv_clinical_diagnosis_title = null;
    target.et_clinical_diagnosis = null;
    target.et_xianbingshi = null;
    target.et_treatment_process = null;
    target.rvPics = null;
    target.ll_examList = null;
    target.rl_jiwangshi = null;
    target.rl_guominshi = null;
    target.rl_jiazushi = null;
    target.rl_tigejiancha = null;
    target.rl_fuzhujiancha = null;

    // The anonymous listeners capture the fragment, so detaching them stops the views from keeping
    // the fragment reachable.
    this.jiwangshiView.setOnClickListener(null);
    this.jiwangshiView = null;
    this.guominshiView.setOnClickListener(null);
    this.guominshiView = null;
    this.jiazushiView.setOnClickListener(null);
    this.jiazushiView = null;
    this.tigejianchaView.setOnClickListener(null);
    this.tigejianchaView = null;
    this.fuzhujianchaView.setOnClickListener(null);
    this.fuzhujianchaView = null;
    this.addPicView.setOnClickListener(null);
    this.addPicView = null;
    this.upStepView.setOnClickListener(null);
    this.upStepView = null;
    this.nextStepView.setOnClickListener(null);
    this.nextStepView = null;
  }
}
