/*
 * Binds ApplyStepTwoFragment to its layout in the ButterKnife way. The constructor looks up each
 * required view in source, casts it onto the fragment's fields and attaches debouncing click
 * listeners that forward to the fragment's handlers. Click-target views are also kept in fields
 * here so unbind can detach their listeners. unbind then nulls both the fragment's view fields and
 * these references, and it may run only once per binding.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.lib_photo_picker.view.PicsRecyclerView;

/**
 * One instance per bound view tree; target stays non-null until unbind.
 */
public class ApplyStepTwoFragment_ViewBinding implements Unbinder {
  public ApplyStepTwoFragment target;

  /**
   * Click-target views, kept only so unbind can remove their listeners.
   */
  public View jiWangShiView;

  public View guoMinShiView;

  public View addExamView;

  public View jiaZuShiView;

  public View tiGeJianChaView;

  public View fuzhuJianChaView;

  public View zhiLiaoGuochengView;

  public View addPicView;

  public View upStepView;

  public View nextStepView;

  @UiThread
  public ApplyStepTwoFragment_ViewBinding(final ApplyStepTwoFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rv_pics, "field 'rvPics'");
    target.rvPics = Utils.castView(view,R.id.rv_pics, "field 'rvPics'", PicsRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.et_xianbingshi, "field 'et_xianbingshi'");
    target.et_xianbingshi = Utils.castView(view,R.id.et_xianbingshi, "field 'et_xianbingshi'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_chubuzhenduan, "field 'et_chubuzhenduan'");
    target.et_chubuzhenduan = Utils.castView(view,R.id.et_chubuzhenduan, "field 'et_chubuzhenduan'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ll_examList, "field 'll_examList'");
    target.ll_examList = Utils.castView(view,R.id.ll_examList, "field 'll_examList'", LinearLayout.class);
    // The two default-open section rows are both fields and click targets, so a single lookup
    // fills the fragment field and also receives the listener.
    view = Utils.findRequiredView(source, R.id.rl_JiWangShi, "field 'rl_JiWangShi' and method 'onclick_jiwangshi'");
    target.rl_JiWangShi = Utils.castView(view,R.id.rl_JiWangShi, "field 'rl_JiWangShi'", RelativeLayout.class);
    jiWangShiView = view;
    // DebouncingOnClickListener drops repeated clicks that come in quick succession, so a double
    // tap does not open a section and close it straight away.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_jiwangshi(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_GuoMinShi, "field 'rl_GuoMinShi' and method 'onclick_guominshi'");
    target.rl_GuoMinShi = Utils.castView(view,R.id.rl_GuoMinShi, "field 'rl_GuoMinShi'", RelativeLayout.class);
    guoMinShiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_guominshi(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_jiwangshi, "field 'fl_jiwangshi'");
    target.fl_jiwangshi = Utils.castView(view,R.id.fl_jiwangshi, "field 'fl_jiwangshi'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_guominshi, "field 'fl_guominshi'");
    target.fl_guominshi = Utils.castView(view,R.id.fl_guominshi, "field 'fl_guominshi'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_jiazushi, "field 'fl_jiazushi'");
    target.fl_jiazushi = Utils.castView(view,R.id.fl_jiazushi, "field 'fl_jiazushi'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_tigejiancha, "field 'fl_tigejiancha'");
    target.fl_tigejiancha = Utils.castView(view,R.id.fl_tigejiancha, "field 'fl_tigejiancha'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_fuzhujiancha, "field 'fl_fuzhujiancha'");
    target.fl_fuzhujiancha = Utils.castView(view,R.id.fl_fuzhujiancha, "field 'fl_fuzhujiancha'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.fl_zhiliaoguocheng, "field 'fl_zhiliaoguocheng'");
    target.fl_zhiliaoguocheng = Utils.castView(view,R.id.fl_zhiliaoguocheng, "field 'fl_zhiliaoguocheng'", FrameLayout.class);
    // The remaining click targets are wired by id only, because the fragment has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.tv_addExam, "method 'onclick_addexam'");
    addExamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_addexam(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_JiaZuShi, "method 'onclick_jiazushi'");
    jiaZuShiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_jiazushi(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_TiGeJianCha, "method 'onclick_tigejiancha'");
    tiGeJianChaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_tigejiancha(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_FuzhuJianCha, "method 'onclick_fuzhujiancha'");
    fuzhuJianChaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_fuzhujiancha(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_ZhiLiaoGuocheng, "method 'onclick_zhuliaoguocheng'");
    zhiLiaoGuochengView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick_zhuliaoguocheng(p0);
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
    // A second unbind finds target already null and throws instead of clearing twice.
    ApplyStepTwoFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;
    // Nulling the view fields drops the fragment's references to the old view tree; the fragment
    // must not use these fields after this.
    target.rvPics = null;
    target.et_xianbingshi = null;
    target.et_chubuzhenduan = null;
    target.ll_examList = null;
    target.rl_JiWangShi = null;
    target.rl_GuoMinShi = null;
    target.fl_jiwangshi = null;
    target.fl_guominshi = null;
    target.fl_jiazushi = null;
    target.fl_tigejiancha = null;
    target.fl_fuzhujiancha = null;
    target.fl_zhiliaoguocheng = null;


    // Each listener is removed before its reference is dropped, so the views no longer hold
    // anonymous classes that capture target.
    jiWangShiView.setOnClickListener(null);
    jiWangShiView = null;


    guoMinShiView.setOnClickListener(null);
    guoMinShiView = null;


    addExamView.setOnClickListener(null);
    addExamView = null;


    jiaZuShiView.setOnClickListener(null);
    jiaZuShiView = null;


    tiGeJianChaView.setOnClickListener(null);
    tiGeJianChaView = null;


    fuzhuJianChaView.setOnClickListener(null);
    fuzhuJianChaView = null;


    zhiLiaoGuochengView.setOnClickListener(null);
    zhiLiaoGuochengView = null;


    addPicView.setOnClickListener(null);
    addPicView = null;


    upStepView.setOnClickListener(null);
    upStepView = null;


    nextStepView.setOnClickListener(null);
    nextStepView = null;

  }
}
