package com.selsatra.medicalimageqc;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.baozi.treerecyclerview.item.TreeItem;
import com.baozi.treerecyclerview.item.TreeItemGroup;
import com.selsatra.AppTestCase;
import com.selsatra.medicalimageqc.entity.scoreTreeStage.SubmarkingThirdStageDto;
import com.selsatra.medicalimageqc.ui.activity.ImageQcMainActivity;
import com.selsatra.medicalimageqc.ui.activity.QCScore_ingItemActivity;
import com.selsatra.medicalimageqc.ui.dialog.ScoreDetailDialog;
import com.selsatra.medicalimageqc.ui.fragment.QCScoreFragment;
import com.selsatra.model_quality.response.EvaluatedHistoryListResp;

import java.util.List;
import java.util.Map;

/**
 * Image quality control screens as zhougl (quality centre 1001) sees them: the score, evaluation and history
 * tabs of ImageQcMainActivity and the screens they open.
 */
abstract class QcScreens extends AppTestCase {

    /** The seeded quality-centre user (stubs/src/test/resources/standin/seed/users.json). */
    static final String QUALITY = "zhougl";

    /** Logs in as the quality user and opens the quality screen (tile 500 of the home page). */
    ImageQcMainActivity openQc() {
        login(QUALITY);
        return launch(ImageQcMainActivity.class, null);
    }

    /** The row of the score tab for "taskId_institutionId". */
    static View taskRow(ImageQcMainActivity main, String taskChildId) {
        QCScoreFragment tasks = main.scoreFragment;
        for (int i = 0; i < tasks.taskAdapter.getItemCount(); i++) {
            if (taskChildId.equals(tasks.taskAdapter.getItem(i).getTaskChildId())) {
                return holder(tasks.rv_task, i).itemView;
            }
        }
        throw new AssertionError("no task row " + taskChildId);
    }

    /** Taps a task row and follows to its scoring screen. */
    QCScore_ingItemActivity openTask(ImageQcMainActivity main, String taskChildId) {
        click(taskRow(main, taskChildId).findViewById(R.id.ctl_item));
        return next(main, QCScore_ingItemActivity.class);
    }

    /** Opens every group of the score tree. */
    void expandAll(QCScore_ingItemActivity score) {
        for (int i = 0; i < score.treeAdapter.getItemCount(); i++) {
            TreeItem item = score.treeAdapter.getData().get(i);
            if (item instanceof TreeItemGroup && !((TreeItemGroup) item).isExpand()) {
                press(holder(score.rv_scoreTree, i).itemView);
            }
        }
    }

    /** The tree row of the sub-item with this name (the tree expanded). */
    static View itemRow(QCScore_ingItemActivity score, String name) {
        List<TreeItem> rows = score.treeAdapter.getData();
        for (int i = 0; i < rows.size(); i++) {
            Object data = rows.get(i).getData();
            if (data instanceof SubmarkingThirdStageDto && name.equals(((SubmarkingThirdStageDto) data).getSubmarkingitemname())) {
                return holder(score.rv_scoreTree, i).itemView;
            }
        }
        throw new AssertionError("no score item " + name);
    }

    /** Taps a sub-item and returns its score dialog. */
    ScoreDetailDialog openItem(QCScore_ingItemActivity score, String name) {
        press(itemRow(score, name));
        return dialog(score, ScoreDetailDialog.class);
    }

    /** Scores a sub-item in its dialog: minus pressed the given times from the full score, then saved. */
    void scoreItem(QCScore_ingItemActivity score, String name, int minus, String note) {
        ScoreDetailDialog dialog = openItem(score, name);
        for (int i = 0; i < minus; i++) {
            press(dialog.jianScoreTv);
        }
        if (note != null) {
            dialog.noteEt.setText(note);
        }
        press(dialog.saveTv);
    }

    /** The row of an institution of a task in the evaluation or history list. */
    static View institutionRow(RecyclerView list, List<EvaluatedHistoryListResp.InstitutionListBean> items,
                                       String taskId, String institutionId) {
        for (int i = 0; i < items.size(); i++) {
            EvaluatedHistoryListResp.InstitutionListBean bean = items.get(i);
            if (!bean.isHead() && taskId.equals(bean.getParentTaskId()) && institutionId.equals(bean.getInstitution_id())) {
                return holder(list, i).itemView;
            }
        }
        throw new AssertionError("no row for " + taskId + "/" + institutionId);
    }

    /** The stand-in's record of an institution in a task (quality_task_institutions.json). */
    Map<String, Object> record(String id) {
        return server.store().get("quality_task_institutions", id);
    }
}
