/*
 * Shows one evaluation's details as a form and turns the form back into a request. initArguments
 * stores the task and institution ids from the bundle. initViews observes the EvaluationDetailVM
 * scoped to the host activity, which it therefore shares with that activity and its other
 * fragments, and fills the radio buttons, text fields and labels each time the detail changes.
 * buildEvaluationRequest reads the form into an EvaluatedDetailsReq for those same ids, or returns
 * null after a toast when a field is missing.
 */
package com.selsatra.medicalimageqc.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.medicalimageqc.R;
import com.selsatra.medicalimageqc.ui.viewmodel.EvaluationDetailVM;
import com.selsatra.model_quality.request.EvaluatedDetailsReq;
import com.selsatra.model_quality.response.EvaluatedHistoryDetailsResp;

public class QCHistoryDetailFragment extends BaseFragment {
  @BindView(R.id.ll_result)
  public View ll_result;
  @BindView(R.id.rb_jiajiang)
  public RadioButton rb_jiajiang;
  @BindView(R.id.rb_zhenggai)
  public RadioButton rb_zhenggai;
  @BindView(R.id.highlight_edt)
  public EditText highlightEdt;
  @BindView(R.id.question_edt)
  public EditText questionEdt;
  @BindView(R.id.suggestion_edt)
  public EditText suggestionEdt;
  @BindView(R.id.evaluator_name_tv)
  public TextView evaluatorNameTv;
  @BindView(R.id.evaluation_date_tv)
  public TextView evaluationDateTv;

  @Override
  public int getLayoutId() {
    return R.layout.fragment_qc_evaluation_details;
  }

  /**
   * Set from the arguments in initArguments and read in this class only by buildEvaluationRequest.
   */
  public String taskId;
  public String institutionId;

  @Override
  public void initArguments(Bundle bundle) {
    this.taskId = bundle.getString("TASK_ID");
    this.institutionId = bundle.getString("INSTITUTION_ID");
  }

  @Override
  public void initViews(View view, @Nullable Bundle savedInstanceState) {
    EvaluationDetailVM detailVM = ViewModelProviders.of(this.activity).get(EvaluationDetailVM.class);
    // Observed with the view lifecycle owner, so updates stop when the view is destroyed, and the
    // observer is removed along with it.
    detailVM.getEvaluationDetail().observe(getViewLifecycleOwner(), new Observer<EvaluatedHistoryDetailsResp>() {
      @Override
      public void onChanged(EvaluatedHistoryDetailsResp evaluatedHistoryDetailsResp) {
        // A conclusion of 1 checks rb_jiajiang; any other value, including 0, checks rb_zhenggai.
        if (1 == evaluatedHistoryDetailsResp.getQuality_conclusion()) {
          rb_jiajiang.setChecked(true);
        } else {
          rb_zhenggai.setChecked(true);
        }

        highlightEdt.setText(evaluatedHistoryDetailsResp.getHighlight());
        questionEdt.setText(evaluatedHistoryDetailsResp.getQuestion());
        suggestionEdt.setText(evaluatedHistoryDetailsResp.getSuggestion());

        // The labels keep their layout text when the creator or the time is empty.
        if (!StringUtil.isEmpty(evaluatedHistoryDetailsResp.getCreate_user())) {
          evaluatorNameTv.setText(String.format("评估人：%s", evaluatedHistoryDetailsResp.getCreate_user()));
        }

        if (!StringUtil.isEmpty(evaluatedHistoryDetailsResp.getCreate_time())) {
          evaluationDateTv.setText(String.format("评估时间：%s", evaluatedHistoryDetailsResp.getCreate_time()));
        }

        // Only the two radio buttons follow can_update; the three text fields stay editable either
        // way.
        rb_jiajiang.setClickable(evaluatedHistoryDetailsResp.isCan_update());
        rb_jiajiang.setEnabled(evaluatedHistoryDetailsResp.isCan_update());
        rb_zhenggai.setClickable(evaluatedHistoryDetailsResp.isCan_update());
        rb_zhenggai.setEnabled(evaluatedHistoryDetailsResp.isCan_update());
      }
    });
  }

  /**
   * Checks the fields in a fixed order: conclusion, highlight, question, suggestion. The first
   * missing one shows a toast and returns null, so callers must null-check. Example: a conclusion
   * is chosen but the highlight is blank, so the method returns null and never reads the question
   * or suggestion.
   */
  public EvaluatedDetailsReq buildEvaluationRequest() {
    EvaluatedDetailsReq req = new EvaluatedDetailsReq(this.taskId, this.institutionId);

    boolean isJiaJiang = rb_jiajiang.isChecked();
    boolean isZhengGai = rb_zhenggai.isChecked();
    if (!isJiaJiang && !isZhengGai) {
      showToastMessage("请选择评估结论");
      return null;
    }
    // rb_jiajiang maps to 1 and rb_zhenggai to 0, matching how initViews reads quality_conclusion,
    // where 1 checks rb_jiajiang.
    req.setResultTag(isJiaJiang ? 1 : (isZhengGai ? 0 : -1));

    String highlight = this.highlightEdt.getText().toString();
    if (StringUtil.isEmpty(highlight)) {
      showToastMessage("请输入工作亮点");
      return null;
    }
    req.setHighlight(highlight);

    String question = this.questionEdt.getText().toString();
    if (StringUtil.isEmpty(question)) {
      showToastMessage("请输入存在问题");
      return null;
    }
    req.setQuestion(question);

    String suggestion = this.suggestionEdt.getText().toString();
    if (StringUtil.isEmpty(suggestion)) {
      showToastMessage("请输入工作建议");
      return null;
    }
    req.setSuggestion(suggestion);

    return req;
  }
}
