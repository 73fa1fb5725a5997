/*
 * Drives the specialist consultation report editor, where the signed-in expert writes a diagnosis
 * and a recommendation, and an organizer may also pick a risk level. initViews reads the current
 * user id from preferences. It then observes the activity-scoped DetailsViewModel. On each update
 * it resets the timer section, fills the editors with this expert's saved opinion, and counts
 * other experts' finished opinions. Results from the other-opinion screen come back through
 * onActivityResult under request code 10001 and are appended or replace the text. The inherited
 * sign flow calls isSignable, which compares the editors with the echoed originals, and
 * getSignRequest, which packs both texts with the current assessment code.
 */
package com.selsatra.biz_consult.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.R;
import com.selsatra.biz_consult.ui.activity.OtherExpertOpinionActivity;
import com.selsatra.biz_consult.ui.dialog.EvaluateLevelSelectDialog;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.DateUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_remote_collaboration.entity.EvaluateLevelEntity;
import com.selsatra.model_remote_collaboration.request.consult.ConsultSignReq;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;

import java.util.ArrayList;
import java.util.List;

public class SpecialistReportEditFragment extends BaseReportEditFragment {
    /**
     * Selectable risk levels handed to the evaluate dialog. The codes 0 to 40 and their colours
     * and labels must stay in step with the cases in updateLevelView.
     */
    public List<EvaluateLevelEntity> evaluateLevels = new ArrayList<EvaluateLevelEntity>() {{
        add(new EvaluateLevelEntity(0, Color.parseColor("#1CB54A"), "低风险"));
        add(new EvaluateLevelEntity(10, Color.parseColor("#EF8900"), "一般风险"));
        add(new EvaluateLevelEntity(20, Color.parseColor("#EF4400"), "较高风险"));
        add(new EvaluateLevelEntity(30, Color.parseColor("#FF0000"), "高风险"));
        add(new EvaluateLevelEntity(40, Color.parseColor("#BA00F0"), "传染性疾病"));
    }};

    // view
    @BindView(R.id.consult_countdown_cl)
    public ConstraintLayout consultCountdownCl;
    @BindView(R.id.consult_countdown_tv)
    public TextView countdownTv;
    @BindView(R.id.other_expert_opinion_cl)
    public ConstraintLayout otherExpertOpinionCl;
    @BindView(R.id.other_expert_opinion_tv)
    public TextView otherExpertOpinionTv;
    @BindView(R.id.diagnosis_edt)
    public EditText diagnosisEdt;
    @BindView(R.id.recommend_edt)
    public EditText recommendEdt;
    @BindView(R.id.evaluate_cl)
    public ConstraintLayout evaluateCl;
    @BindView(R.id.level_tv)
    public TextView levelTv;

    /// param
    public long serviceId;
    /**
     * Risk level code sent in the sign request. It starts from the ASSESSMENT_CODE argument (0
     * when absent) and changes only when a level is picked in the dialog.
     */
    public int assessment;
    // data
    public String userId;
    /**
     * Ticking timer for running consultations. It is cancelled before a new one is built and again
     * in onDestroyView, so at most one writes to countdownTv.
     */
    public CountDownTimer countDownTimer;
    // status
    public String originalDiagnosis; // 回显诊断
    public String originalRecommend; // 回显建议

    @Override
    public int getLayoutId() {
        return R.layout.fragment_specialist_report_edit;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only handles the reply from the other-opinion screen opened with request code 10001. A
        // missing REPORT extra is ignored.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK && data != null) {
            ConsultExpertResp expert = data.getParcelableExtra("REPORT");
            if (expert == null)
                return;
            // Option type 0 appends the chosen expert's text to what is already typed, with no
            // separator. For example, "A" plus "B" gives "AB". Type 1 overwrites both fields, and
            // any other type leaves them untouched.
            switch (expert.getOptionType()) {
                case 0:
                    // 追加
                    diagnosisEdt.setText(diagnosisEdt.getText().append(expert.getDiagnosis()));
                    recommendEdt.setText(recommendEdt.getText().append(expert.getRecommend()));
                    break;
                case 1:
                    // 替换
                    diagnosisEdt.setText(expert.getDiagnosis());
                    recommendEdt.setText(expert.getRecommend());
                    break;

            }
        }
    }

    @Override
    public ConsultSignReq getSignRequest() {
        String diagnosis = diagnosisEdt.getText().toString();
        ConsultSignReq req = new ConsultSignReq(diagnosis);
        req.setRecommend(recommendEdt.getText().toString());
        // Carries the organizer's chosen level, or the argument value if none was picked.
        req.setAssessment(assessment);
        return req;
    }

    @Override
    public boolean isSignable() {
        String recommend = recommendEdt.getText().toString();
        // TextUtils.equals treats null as equal only to null. So before any saved opinion is
        // echoed, an empty editor ("") differs from a null original and this returns true.
        return !TextUtils.equals(diagnosisEdt.getText().toString(), originalDiagnosis)
                || !TextUtils.equals(recommend, originalRecommend);
    }

    @OnClick(R.id.evaluate_cl)
    public void onClickEvaluate(View view) {
        EvaluateLevelSelectDialog dialog = new EvaluateLevelSelectDialog();
        dialog.levels = evaluateLevels;
        dialog.gravityBottom = true;
        dialog.show(activity.getSupportFragmentManager(), "select_dialog");
        // The picked entity's code becomes the assessment and is shown at once through
        // updateLevelView.
        dialog.callBack = new EvaluateLevelSelectDialog.CallBack() {
            @Override
            public void onLevelSelected(EvaluateLevelEntity entity) {
                assessment = entity.getCode();
                updateLevelView(assessment);
            }
        };
    }

    @OnClick(R.id.other_expert_opinion_cl)
    public void onClickOtherExpertOpinion(View view) {
        // 查看其他专家意见
        Intent intent = new Intent(activity, OtherExpertOpinionActivity.class);
        intent.putExtra("service_id", serviceId);
        intent.putExtra("USER_ID", userId);
        intent.putExtra("KIND_CODE", "CIS");
        // Request code 10001 is the one onActivityResult checks for the returned opinion.
        startActivityForResult(intent, 10001);
    }

    @Override
    public void onDestroyView() {
        // Stops the per-second ticks before the views they write to are released.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void initArguments(Bundle bundle) {
        serviceId = bundle.getLong("SERVICE_ID");
        // The value read here is not stored.
        bundle.getString("CENTER_ID");
        assessment = bundle.getInt("ASSESSMENT_CODE", 0);
    }

    @Override
    public void initViews(View root, @Nullable Bundle savedInstanceState) {
        // user
        AuthUserInfoResp userInfo = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        if (userInfo != null) {
            userId = userInfo.getUserId();
        }

        DetailsViewModel viewModel = ViewModelProviders.of(requireActivity()).get(DetailsViewModel.class);
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed. The
        // view model is shared with the host activity.
        viewModel.getConsultDetails().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object details) {
                ConsultDetailsResp resp = (ConsultDetailsResp) details;

                // The old timer is cancelled before the null check, so even a null update stops
                // the ticking.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                if (resp == null) return;

                // All timer and other-opinion sections start hidden on every update and are shown
                // again only by the branches below. Service states not listed keep them hidden.
                consultCountdownCl.setVisibility(View.GONE);
                otherExpertOpinionCl.setVisibility(View.GONE);
                countdownTv.setVisibility(View.GONE);

                ConsultDetailsResp.ConsultDetailBean detail = resp.getConsult_detail();
                // 倒计时
                if (detail != null) {
                    // States 21, 22 and 25 show a live elapsed-time clock in green. States 30 and
                    // 40 show the final duration in dark text.
                    switch (detail.getService_state()) {
                        case 21:
                        case 22:
                        case 25:
                            // 正计时
                            consultCountdownCl.setVisibility(View.VISIBLE);
                            countdownTv.setVisibility(View.VISIBLE);
                            Drawable green_drawable = getResources().getDrawable(R.drawable.ic_countdown);
                            green_drawable.setBounds(0, 0, green_drawable.getIntrinsicWidth(), green_drawable.getIntrinsicHeight());
                            countdownTv.setCompoundDrawables(green_drawable, null, null, null);
                            countdownTv.setTextColor(Color.parseColor("#49B523"));
                            long timePassed = System.currentTimeMillis() - detail.getTimestamp();
                            // Despite the name, this is whole seconds elapsed since the detail
                            // timestamp.
                            int leftSeconds = (int) (timePassed / 1000);
                            // Elapsed time at timer start is the stored duration plus the time
                            // since the timestamp. Example: a duration of 600 s and a timestamp 90
                            // s ago give 690.
                            int passedSeconds = leftSeconds + detail.getConsult_duration();
                            final TextView countDownView = countdownTv;
                            // The timer runs for 24 hours and ticks once per second. Its finish
                            // does nothing.
                            countDownTimer = new CountDownTimer(24 * 3600 * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Seconds since this timer started. Continuing the example, 5
                                    // s after start the display shows 690 + 5 = 695 s.
                                    int leftSeconds = (int) ((24 * 3600 * 1000 - millisUntilFinished) / 1000);
                                    int currentLeftSeconds = passedSeconds + leftSeconds;
                                    String currentLeftTime = DateUtil.formatDuration(currentLeftSeconds);
                                    if (countDownView != null) {
                                        countDownView.setText(currentLeftTime);
                                    }
                                }

                                @Override
                                public void onFinish() {

                                }
                            }.start();
                            break;
                        case 30:
                        case 40:
                            // 固定时长
                            consultCountdownCl.setVisibility(View.VISIBLE);
                            countdownTv.setVisibility(View.VISIBLE);
                            Drawable black_drawable = getResources().getDrawable(R.drawable.ic_countdown_black);
                            black_drawable.setBounds(0, 0, black_drawable.getIntrinsicWidth(), black_drawable.getIntrinsicHeight());
                            countdownTv.setCompoundDrawables(black_drawable, null, null, null);
                            countdownTv.setTextColor(Color.parseColor("#2B354A"));
                            // Finished consultations show the stored duration without ticking.
                            countdownTv.setText(DateUtil.formatDuration(detail.getConsult_duration()));
                            break;
                    }
                }

                // 专家信息
                List<ConsultExpertResp> experts = resp.getConsult_experts();
                if (CollectionVerify.isNotEmpty(experts)) {
                    int otherCount = 0;
                    // The level picker is hidden unless this user's own entry below is marked as
                    // organizer.
                    evaluateCl.setVisibility(View.GONE);
                    // 专家意见汇总
                    for (ConsultExpertResp expert : experts) {
                        // equalsIgnoreCase returns false for a null userId, so with no stored user
                        // no entry counts as this user's own. If several entries match, the last
                        // one wins.
                        if (expert.getUser_id().equalsIgnoreCase(userId)) {
                            // The original is recorded even when empty, but the editor is only
                            // overwritten for non-empty text. The cursor is then put at the end.
                            originalDiagnosis = expert.getDiagnosis();
                            if (!StringUtil.isEmpty(originalDiagnosis)) {
                                diagnosisEdt.setText(originalDiagnosis);
                                diagnosisEdt.setSelection(originalDiagnosis.length());
                            }
                            originalRecommend = expert.getRecommend();
                            if (!StringUtil.isEmpty(originalRecommend)) {
                                recommendEdt.setText(originalRecommend);
                                recommendEdt.setSelection(originalRecommend.length());
                            }
                        } else if ((!StringUtil.isEmpty(expert.getDiagnosis()) || !StringUtil.isEmpty(expert.getRecommend()))
                                && expert.getState() == 2) {
                            otherCount++;
                        }
                        // 是否可以修改诊断评分
                        if (expert.getUser_id().equalsIgnoreCase(userId)) {
                            evaluateCl.setVisibility(expert.isIs_organizer() ? View.VISIBLE : View.GONE);
                        }
                    }

                    // 其他专家意见
                    if (otherCount > 0) {
                        otherExpertOpinionCl.setVisibility(View.VISIBLE);
                        AppHelpers.setTextConcatInt("其他专家意见（", otherCount, "）", otherExpertOpinionTv);
                    }
                }
            }
        });

        // Shows the level from the arguments before any details arrive.
        updateLevelView(assessment);
    }

    /**
     * Maps a level code to its colour and label, the same pairs as evaluateLevels. Any unknown
     * code is shown as low risk, like code 0.
     */
    public final void updateLevelView(int level) {
        switch (level) {
            case 0:
                levelTv.setTextColor(Color.parseColor("#1CB54A"));
                levelTv.setText("低风险");
                break;
            case 10:
                levelTv.setTextColor(Color.parseColor("#EF8900"));
                levelTv.setText("一般风险");
                break;
            case 20:
                levelTv.setTextColor(Color.parseColor("#EF4400"));
                levelTv.setText("较高风险");
                break;
            case 30:
                levelTv.setTextColor(Color.parseColor("#FF0000"));
                levelTv.setText("高风险");
                break;
            case 40:
                levelTv.setTextColor(Color.parseColor("#BA00F0"));
                levelTv.setText("传染性疾病");
                break;
            default:
                levelTv.setTextColor(Color.parseColor("#1CB54A"));
                levelTv.setText("低风险");
                break;
        }
    }
}
