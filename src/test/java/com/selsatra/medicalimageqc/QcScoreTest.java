/*
 * Robolectric tests that score flight-check tasks on the QC screens against the test server. Each
 * test opens a task row by an id such as "7001_1002" and expands the score tree. It then scores
 * items through the item dialog or the scoreItem helper, either directly or by way of the shown
 * totals. Finally it checks the running total, the deduction count, the hint dialogs on submit,
 * the temp-stored draft, and the score_detail list the server record holds.
 */
package com.selsatra.medicalimageqc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.medicalimageqc.ui.activity.DeductItemListctivity;
import com.selsatra.medicalimageqc.ui.activity.ImageQcMainActivity;
import com.selsatra.medicalimageqc.ui.activity.QCScore_ingItemActivity;
import com.selsatra.medicalimageqc.ui.dialog.AllScoredHintDialog;
import com.selsatra.medicalimageqc.ui.dialog.ScoreDetailDialog;
import com.selsatra.medicalimageqc.ui.dialog.UnScoreItemHintDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Scoring a flight-check task (jobs.md 110): the task list, the score tree and its item dialog, the deduction
 * list, the draft and the submit with its hint dialogs.
 */
public class QcScoreTest extends QcScreens {

    /**
     * The eleven item titles in the order they are scored. The first one's entry is the first
     * score_detail the server stores.
     */
    private static final String[] ITEMS = {"设备定期质控检测", "设备维护保养记录", "防护设施齐全有效", "个人剂量监测",
            "摄影体位标准", "曝光条件合适", "扫描范围完整", "伪影控制", "图像标识完整", "描述规范完整", "诊断结论准确"};

    /**
     * The first item loses 2 of its 10 points and shows 8. 伪影控制 loses 3 and shows 7 in the
     * deduction list. Every other item loses nothing, so the total is 100 − 2 − 3 = 95 with two
     * deducted items.
     */
    @Test
    public void taskIsScoredItemByItemWithAPhotoAndSubmitted() throws Exception {
        ImageQcMainActivity main = openQc();
        assertEquals("未评分", text(taskRow(main, "7001_1002").findViewById(R.id.tv_instTaskStatu)));
        QCScore_ingItemActivity score = openTask(main, "7001_1002");
        assertEquals("示例县人民医院", text(score.title_tv));
        expandAll(score);
        for (String item : ITEMS) {
            if (item.equals("设备定期质控检测")) {
                ScoreDetailDialog dialog = openItem(score, item);
                // Each minus press takes one point off the item.
                press(dialog.jianScoreTv);
                press(dialog.jianScoreTv);
                dialog.noteEt.setText("3月检测报告缺失");
                // Tapping the photo slot starts the picker for a result. That intent is answered
                // with the one-file list from photo(), as the picker would return it.
                press(holder(dialog.picsRv, 0).itemView.findViewById(R.id.rl_item));
                Intent picker = shadowOf(score).getNextStartedActivityForResult().intent;
                shadowOf(score).receiveResult(picker, 1004, new Intent().putParcelableArrayListExtra("extra_result_items", photo()));
                press(dialog.saveTv);
            } else {
                scoreItem(score, item, item.equals("伪影控制") ? 3 : 0, null);
            }
        }
        assertEquals("8", text(itemRow(score, "设备定期质控检测").findViewById(R.id.tv_thirdScore)));
        assertEquals("95", text(score.tv_allScored));
        assertEquals("扣分项目：2", text(score.tv_deductNum));

        click(score.tv_deductNum);
        DeductItemListctivity deductions = next(score, DeductItemListctivity.class);
        assertEquals(2, deductions.adapter.getItemCount());
        assertEquals("7", text(holder(deductions.rv_list, 1).itemView.findViewById(R.id.tv_hasScore)));

        // With every item scored, submit shows the all-scored hint with the full total and the
        // reached total. Confirming it sends the scores.
        press(score.findViewById(R.id.tv_submitQC));
        AllScoredHintDialog hint = dialog(score, AllScoredHintDialog.class);
        assertEquals("总分：100", text(hint.totalScoreTv));
        assertEquals("得分：95", text(hint.getScoreTv));
        click(hint.getView().findViewById(R.id.ok_tv));
        assertEquals("提交成功", toast());
        later(400);
        assertTrue(score.isFinishing());

        // The record reaches state 20 and holds all 11 item details. The first detail carries the
        // 2 deducted points, the remark and one uploaded file id, whose stored data is the 4 bytes
        // photo() wrote.
        Map<String, Object> record = record("7101");
        assertEquals(20L, ((Number) record.get("state")).longValue());
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> details = (List<Map<String, Object>>) record.get("score_detail");
        assertEquals(11, details.size());
        Map<String, Object> first = details.get(0);
        assertEquals(2L, ((Number) first.get("score_decucted")).longValue());
        assertEquals("3月检测报告缺失", first.get("score_remark"));
        List<?> pics = (List<?>) first.get("score_pic_ids");
        assertEquals("the photo was uploaded and named", 1, pics.size());
        assertEquals(4L, (long) ((byte[]) server.store().file((String) pics.get(0)).get("data")).length);

        // The scored institution then appears on the evaluation tab with the same 95.
        press(main.evaluationTab);
        settle();
        View waiting = institutionRow(main.evaluationFragment.recycler_view, main.evaluationFragment.adapter.items, "7001", "1002");
        assertEquals("now waiting for evaluation with its total", "得分：95分", text(waiting.findViewById(R.id.score_tv)));
    }

    /**
     * 个人剂量监测 has a full score of 5. Seven minus presses stop at 0, seven plus presses stop at 5,
     * and one more minus leaves 4. The total counts only scored items, so it reads 4. Reset makes
     * the item unscored again and the total falls to 0.
     */
    @Test
    public void aDeductionStopsAtNoneAndAtTheFullScore() {
        ImageQcMainActivity main = openQc();
        QCScore_ingItemActivity score = openTask(main, "7004_1001");
        expandAll(score);
        ScoreDetailDialog dialog = openItem(score, "个人剂量监测");
        assertEquals("an unscored item starts at its full score", "5", text(dialog.actualScoreTv));
        for (int i = 0; i < 7; i++) {
            press(dialog.jianScoreTv);
        }
        assertEquals("0", text(dialog.actualScoreTv));
        for (int i = 0; i < 7; i++) {
            press(dialog.addScoreTv);
        }
        assertEquals("5", text(dialog.actualScoreTv));
        press(dialog.jianScoreTv);
        press(dialog.saveTv);
        assertEquals("4", text(score.tv_allScored));

        dialog = openItem(score, "个人剂量监测");
        assertEquals("4", text(dialog.actualScoreTv));
        press(dialog.resetView);
        assertNull("reset leaves the item unscored", dialog.submarkingDto.getActualScore());
        assertEquals("0", text(score.tv_allScored));
    }

    /**
     * Only 伪影控制 is scored (10 − 2 = 8), so the hint's totals cover that item alone. The unscored
     * list shows three items plus a "···" line for the rest. Cancel leaves the record at state 10,
     * while confirming submits the other 10 items without a score.
     */
    @Test
    public void submittingWithUnscoredItemsWarnsAndSendsThemEmpty() {
        ImageQcMainActivity main = openQc();
        QCScore_ingItemActivity score = openTask(main, "7001_1001");
        expandAll(score);
        scoreItem(score, "伪影控制", 2, "运动伪影");

        press(score.findViewById(R.id.tv_submitQC));
        UnScoreItemHintDialog hint = dialog(score, UnScoreItemHintDialog.class);
        assertEquals("总分：10", text(hint.totalScoreTv));
        assertEquals("得分：8", text(hint.getScoreTv));
        assertEquals("four lines: three items and more", 4, hint.unscoreContainer.getChildCount());
        assertEquals("设备定期质控检测(10分)", text(hint.unscoreContainer.getChildAt(0).findViewById(R.id.tv_info)));
        assertEquals("···", text(hint.unscoreContainer.getChildAt(3).findViewById(R.id.tv_info)));
        click(hint.getView().findViewById(R.id.cancel_tv));
        assertEquals("cancel sends nothing", 10L, ((Number) record("7102").get("state")).longValue());

        press(score.findViewById(R.id.tv_submitQC));
        click(dialog(score, UnScoreItemHintDialog.class).getView().findViewById(R.id.ok_tv));
        assertEquals("提交成功", toast());
        Map<String, Object> record = record("7102");
        assertEquals(20L, ((Number) record.get("state")).longValue());
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> details = (List<Map<String, Object>>) record.get("score_detail");
        int unscored = 0;
        for (Map<String, Object> d : details) {
            unscored += d.get("score") == null ? 1 : 0;
        }
        assertEquals(10, unscored);
    }

    /**
     * Scores two items, 9 of 10 and 10 of 10, for a total of 19 with one deduction, and
     * temp-stores them. Leaving sends nothing to the server. A new main screen shows the task as
     * in progress and restores the total, the item score and its note.
     */
    @Test
    public void draftIsKeptWhenTheScreenIsLeftAndOpenedAgain() {
        ImageQcMainActivity main = openQc();
        QCScore_ingItemActivity score = openTask(main, "7004_1001");
        expandAll(score);
        scoreItem(score, "摄影体位标准", 1, "体位偏斜");
        scoreItem(score, "诊断结论准确", 0, null);
        press(score.findViewById(R.id.tv_staging));
        settle();
        assertEquals("暂存成功", toast());
        press(score.findViewById(R.id.title_left_icon));
        assertTrue(score.isFinishing());
        assertEquals("the server is not told", 10L, ((Number) record("7106").get("state")).longValue());

        ImageQcMainActivity again = launch(ImageQcMainActivity.class, null);
        assertEquals("评分中", text(taskRow(again, "7004_1001").findViewById(R.id.tv_instTaskStatu)));
        QCScore_ingItemActivity reopened = openTask(again, "7004_1001");
        assertEquals("19", text(reopened.tv_allScored));
        assertEquals("扣分项目：1", text(reopened.tv_deductNum));
        expandAll(reopened);
        ScoreDetailDialog dialog = openItem(reopened, "摄影体位标准");
        assertEquals("9", text(dialog.actualScoreTv));
        assertEquals("体位偏斜", dialog.noteEt.getText().toString());
    }

    /**
     * Task 7005_1002 is past its end, so tapping its row only shows a toast and starts no
     * activity.
     */
    @Test
    public void aTaskPastItsEndCannotBeScored() {
        ImageQcMainActivity main = openQc();
        click(taskRow(main, "7005_1002").findViewById(R.id.ctl_item));
        assertEquals("不在任务时间范围内，暂不能评分", toast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Writes a four-byte temp file and wraps it as the single picked image item. That byte count
     * is what the upload check in the first test expects back.
     */
    private static ArrayList<ImageItem> photo() throws Exception {
        File file = File.createTempFile("deduction", ".jpg");
        Files.write(file.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ImageItem picked = new ImageItem();
        picked.path = file.getAbsolutePath();
        picked.name = file.getName();
        picked.mimeType = "image/jpeg";
        ArrayList<ImageItem> result = new ArrayList<>();
        result.add(picked);
        return result;
    }
}
