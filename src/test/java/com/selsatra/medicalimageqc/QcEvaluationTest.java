/*
 * Robolectric tests that drive the quality-control evaluation screens against the test server.
 * They cover four paths: from the evaluation tab through the scored details and a deduction review
 * into the evaluation form; from the history tab into a filed evaluation that is then revised; the
 * form's required answers and its draft; and leaving the main screen while its list loads. Each
 * test moves between screens with the QcScreens helpers (openQc, next, dialog, institutionRow). It
 * then checks both the texts shown and the rows the server store holds afterwards.
 */
package com.selsatra.medicalimageqc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selsatra.medicalimageqc.ui.activity.ImageQcMainActivity;
import com.selsatra.medicalimageqc.ui.activity.QCEvaluationDetailActivity;
import com.selsatra.medicalimageqc.ui.activity.QCHistoryDetailActivity;
import com.selsatra.medicalimageqc.ui.activity.QCHistoryScoredDetailsActivity;
import com.selsatra.medicalimageqc.ui.activity.ScoredDetailsActivity;
import com.selsatra.medicalimageqc.ui.dialog.ScoreDeductReviewDialog;
import com.selsatra.medicalimageqc.ui.fragment.QCHistoryDetailFragment;
import com.selsatra.medicalimageqc.ui.fragment.ScoredDetailFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Evaluating scored institutions and the history of evaluations (jobs.md 111, 112): the evaluation and history
 * tabs, the scored details with their deductions, the evaluation form with its checks and draft, revising.
 */
public class QcEvaluationTest extends QcScreens {

    /**
     * Follows institution 1002 of task 7002 from waiting for evaluation into history. The totals
     * trace as full 100 minus deducted 8, giving 92, which is the same figure the list row shows
     * before and after.
     */
    @Test
    public void scoredInstitutionIsEvaluatedAndFiledInHistoryWithItsTotal() {
        ImageQcMainActivity main = openQc();
        press(main.evaluationTab);
        settle();
        // Rows are picked by task id and institution id from the adapter's items, so the test does
        // not depend on row order.
        View row = institutionRow(main.evaluationFragment.recycler_view, main.evaluationFragment.adapter.items, "7002", "1002");
        assertEquals("得分：92分", text(row.findViewById(R.id.score_tv)));
        assertEquals("待评估", text(row.findViewById(R.id.state_tv)));
        click(row);
        ScoredDetailsActivity scored = next(main, ScoredDetailsActivity.class);
        ScoredDetailFragment sums = scored.detailFragment;
        assertEquals("满分：100", text(sums.tv_manfen));
        assertEquals("扣分：8", text(sums.tv_koufen));
        assertEquals("得分：92", text(sums.tv_defen));
        // Five deducted items make up the 8 points. Pressing the first row opens the review dialog
        // with that item's title and note.
        assertEquals("five deducted items", 5, sums.deductionAdapter.getItemCount());
        press(holder(sums.rv_scoredList, 0).itemView);
        ScoreDeductReviewDialog review = dialog(scored, ScoreDeductReviewDialog.class);
        assertEquals("设备定期质控检测", text(review.scoreTitleTv));
        assertEquals("2025年3月检测报告缺失", text(review.noteTv));
        review.dismiss();

        click(scored.findViewById(R.id.tv_assessment));
        QCEvaluationDetailActivity evaluation = next(scored, QCEvaluationDetailActivity.class);
        QCHistoryDetailFragment form = evaluation.historyDetailFragment;
        press(form.rb_jiajiang);
        form.highlightEdt.setText("设备质控档案完整");
        form.questionEdt.setText("个人剂量监测档案不全");
        form.suggestionEdt.setText("一个月内补齐剂量监测档案");
        // Submitting finishes both the form and the scored details screen that started it, so
        // neither stays on the back stack.
        click(evaluation.findViewById(R.id.submit_evaluation_tv));
        assertEquals("提交成功", toast());
        assertTrue(evaluation.isFinishing());
        assertTrue("the scored details close with it", scored.isFinishing());
        // The task record reads state 30 after submitting. The stored evaluation has no known key,
        // so it is found by its task and institution ids instead.
        Map<String, Object> record = record("7103");
        assertEquals(30L, ((Number) record.get("state")).longValue());
        Map<String, Object> stored = server.store().where("quality_evaluations",
                e -> "7002".equals(String.valueOf(e.get("task_id"))) && "1002".equals(String.valueOf(e.get("institution_id")))).get(0);
        assertEquals("个人剂量监测档案不全", stored.get("question"));
        // Checking rb_jiajiang is stored as quality_conclusion 1.
        assertEquals(1L, ((Number) stored.get("quality_conclusion")).longValue());

        // The same institution is then looked up on the history tab, which shows the evaluation
        // was filed there with its total.
        press(main.historyTab);
        settle();
        View filed = institutionRow(main.historyFragment.recyclerView, main.historyFragment.adapter.items, "7002", "1002");
        assertEquals("得分：92分", text(filed.findViewById(R.id.score_tv)));
    }

    /**
     * Opens an earlier evaluation of task 7003, institution 1002, from history. Its 81 points and
     * 19 deducted add up to 100.
     */
    @Test
    public void pastEvaluationIsOpenedFromHistoryAndRevised() {
        ImageQcMainActivity main = openQc();
        press(main.historyTab);
        settle();
        View row = institutionRow(main.historyFragment.recyclerView, main.historyFragment.adapter.items, "7003", "1002");
        assertEquals("得分：81分", text(row.findViewById(R.id.score_tv)));
        click(row);
        QCHistoryScoredDetailsActivity scored = next(main, QCHistoryScoredDetailsActivity.class);
        assertEquals("扣分：19", text(scored.fragment.tv_koufen));
        click(scored.findViewById(R.id.view_evaluation_result_tv));
        QCHistoryDetailActivity detail = next(scored, QCHistoryDetailActivity.class);
        QCHistoryDetailFragment form = detail.fragment;
        // The form opens filled from the stored evaluation, with rb_zhenggai checked. It shows the
        // revise button, which the assertion ties to the evaluation being the logged-in user's
        // own.
        assertTrue("to rectify", form.rb_zhenggai.isChecked());
        assertEquals("评估人：周管理", text(form.evaluatorNameTv));
        assertEquals("my own evaluation may be revised", View.VISIBLE, detail.mReviseEvaluationTv.getVisibility());

        // Switching to rb_jiajiang and revising updates row 7202 in place: it gets the new
        // question, conclusion 1 and an update time.
        press(form.rb_jiajiang);
        form.questionEdt.setText("设备年度检测已补做");
        click(detail.mReviseEvaluationTv);
        assertEquals("提交成功", toast());
        assertTrue(detail.isFinishing());
        Map<String, Object> stored = server.store().get("quality_evaluations", "7202");
        assertEquals("设备年度检测已补做", stored.get("question"));
        assertEquals(1L, ((Number) stored.get("quality_conclusion")).longValue());
        assertNotNull(stored.get("update_time"));
    }

    /**
     * Opens the form directly by intent for institution 1001 of task 7002 with TASK_STATE 20.
     * Submit and temp storage apply their checks in one order: conclusion, highlight, question,
     * suggestion. Each press stops at the first missing answer and shows its own toast.
     */
    @Test
    public void evaluationFormAsksForEachAnswerAndKeepsADraft() {
        login(QUALITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QCEvaluationDetailActivity.class)
                .putExtra("TASK_ID", "7002").putExtra("INSTITUTION_ID", "1001").putExtra("HOSPITAL_NAME", "示例市中心医院")
                .putExtra("TASK_STATE", 20);
        QCEvaluationDetailActivity evaluation = launch(QCEvaluationDetailActivity.class, intent);
        QCHistoryDetailFragment form = evaluation.historyDetailFragment;
        press(evaluation.findViewById(R.id.submit_evaluation_tv));
        assertEquals("请选择评估结论", toast());
        press(form.rb_zhenggai);
        press(evaluation.findViewById(R.id.temp_storage_tv));
        assertEquals("请输入工作亮点", toast());
        form.highlightEdt.setText("影像质量稳定");
        press(evaluation.findViewById(R.id.temp_storage_tv));
        assertEquals("请输入存在问题", toast());
        form.questionEdt.setText("报告描述不完整");
        press(evaluation.findViewById(R.id.submit_evaluation_tv));
        assertEquals("请输入工作建议", toast());
        form.suggestionEdt.setText("加强报告书写培训");
        press(evaluation.findViewById(R.id.temp_storage_tv));
        assertEquals("暂存成功", toast());

        // A new activity launched with the same intent comes back with the temp-stored texts
        // already in its fields.
        QCEvaluationDetailActivity again = launch(QCEvaluationDetailActivity.class, intent);
        assertEquals("影像质量稳定", again.historyDetailFragment.highlightEdt.getText().toString());
        assertEquals("加强报告书写培训", again.historyDetailFragment.suggestionEdt.getText().toString());
    }

    /** Leaving the quality screen while the evaluation list loads: the late answer reaches no view, the app does not crash. */
    @Test
    public void leavingWhileTheEvaluationsLoadDoesNotCrash() {
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava cannot deliver are collected in this list instead of going to the
        // default handler. The handler is reset in finally so later tests get the default back.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            login(QUALITY);
            ActivityController<ImageQcMainActivity> screen = Robolectric.buildActivity(ImageQcMainActivity.class).setup();
            press(screen.get().evaluationTab);
            // The screen is torn down right after the tab press starts the load. settle() then
            // lets the late answer arrive with no view left to receive it.
            screen.pause().stop().destroy();
            settle();
        } finally {
            RxJavaPlugins.reset();
        }
        // Comparing the list's text puts any collected error into the failure message.
        assertEquals("[]", crashes.toString());
    }
}
