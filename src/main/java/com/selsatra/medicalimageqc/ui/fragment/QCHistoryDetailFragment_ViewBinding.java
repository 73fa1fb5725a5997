/*
 * Binds QCHistoryDetailFragment's eight view fields to views in its layout and clears them again.
 * In the constructor, findRequiredView throws if an id is absent, and castView throws if a view
 * has the wrong type. There are no click listeners, so unbind only sets the fields back to null.
 */
package com.selsatra.medicalimageqc.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.medicalimageqc.R;

public class QCHistoryDetailFragment_ViewBinding implements Unbinder {
  public QCHistoryDetailFragment target;

  @UiThread
  public QCHistoryDetailFragment_ViewBinding(QCHistoryDetailFragment target, View source) {
    this.target = target;

    // ll_result is declared as a plain View, so no cast is needed.
    target.ll_result = Utils.findRequiredView(source, R.id.ll_result, "field 'll_result'");
    target.rb_jiajiang = Utils.castView(Utils.findRequiredView(source, R.id.rb_jiajiang, "field 'rb_jiajiang'"), R.id.rb_jiajiang, "field 'rb_jiajiang'", RadioButton.class);
    target.rb_zhenggai = Utils.castView(Utils.findRequiredView(source, R.id.rb_zhenggai, "field 'rb_zhenggai'"), R.id.rb_zhenggai, "field 'rb_zhenggai'", RadioButton.class);
    target.highlightEdt = Utils.castView(Utils.findRequiredView(source, R.id.highlight_edt, "field 'highlightEdt'"), R.id.highlight_edt, "field 'highlightEdt'", EditText.class);
    target.questionEdt = Utils.castView(Utils.findRequiredView(source, R.id.question_edt, "field 'questionEdt'"), R.id.question_edt, "field 'questionEdt'", EditText.class);
    target.suggestionEdt = Utils.castView(Utils.findRequiredView(source, R.id.suggestion_edt, "field 'suggestionEdt'"), R.id.suggestion_edt, "field 'suggestionEdt'", EditText.class);
    target.evaluatorNameTv = Utils.castView(Utils.findRequiredView(source, R.id.evaluator_name_tv, "field 'evaluatorNameTv'"), R.id.evaluator_name_tv, "field 'evaluatorNameTv'", TextView.class);
    target.evaluationDateTv = Utils.castView(Utils.findRequiredView(source, R.id.evaluation_date_tv, "field 'evaluationDateTv'"), R.id.evaluation_date_tv, "field 'evaluationDateTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QCHistoryDetailFragment target = this.target;
    // Guards against a second unbind, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the destroyed view hierarchy be garbage-collected while the fragment
    // instance lives on.
    target.ll_result = null;
    target.rb_jiajiang = null;
    target.rb_zhenggai = null;
    target.highlightEdt = null;
    target.questionEdt = null;
    target.suggestionEdt = null;
    target.evaluatorNameTv = null;
    target.evaluationDateTv = null;
  }
}
