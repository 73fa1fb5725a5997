/*
 * Shows one quality-control scoring task as an expandable tree of QC items, markings and
 * submarkings, keeps a running total of entered scores, and lets the user save progress locally or
 * submit the scores to the server. Loading is asynchronous: initViews queries the local database
 * by the task child id from the intent, and ScoreTaskConsumer then fills instScoreTaskEntity and
 * taskItemMainDto, which the save, submit and summary code all read. Saving writes the tree back
 * into the entity as JSON. Submitting walks the tree into a TaskQcScoreReq and shows a
 * confirmation dialog whose listener calls submitQcScore; on success the entity is marked as
 * scored, stored, and the screen closes.
 */
package com.selsatra.medicalimageqc.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.baozi.treerecyclerview.adpater.TreeRecyclerAdapter;
import com.baozi.treerecyclerview.adpater.TreeRecyclerType;
import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.google.gson.Gson;
import com.tencent.smtt.utils.Md5Utils;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.medicalimageqc.R;
import com.selsatra.medicalimageqc.entity.scoreTreeStage.MarkingSecondStageDto;
import com.selsatra.medicalimageqc.entity.scoreTreeStage.QCItemFirstStageDto;
import com.selsatra.medicalimageqc.entity.scoreTreeStage.SubmarkingThirdStageDto;
import com.selsatra.medicalimageqc.entity.scoreTreeStage.TaskItemMainDto;
import com.selsatra.medicalimageqc.ui.dialog.AllScoredHintDialog;
import com.selsatra.medicalimageqc.ui.dialog.DialogConfirmListener;
import com.selsatra.medicalimageqc.ui.dialog.UnScoreItemHintDialog;
import com.selsatra.model.base.db.AppDatabase;
import com.selsatra.model.base.db.InstScoreTaskEntity;
import com.selsatra.model_quality.event.QcScoreItemSaveEvent;
import com.selsatra.model_quality.manager.QualityManager;
import com.selsatra.model_quality.request.TaskQcScoreReq;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QCScore_ingItemActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    public TextView title_tv;
    @BindView(R.id.tv_subhead)
    public TextView tv_subhead;
    @BindView(R.id.rv_scoreTree)
    public RecyclerView rv_scoreTree;
    @BindView(R.id.tv_allScored)
    public TextView tv_allScored;
    @BindView(R.id.tv_deductNum)
    public TextView tv_deductNum;

    /**
     * Empty until ScoreTaskConsumer replaces its items with ones built from the loaded tree.
     */
    public TreeRecyclerAdapter treeAdapter;
    public QualityManager qualityManager;
    public String taskChildId = "";

    /**
     * Parsed score tree; null until ScoreTaskConsumer parses the entity's JSON, and it stays null
     * when that JSON is empty.
     */
    public TaskItemMainDto taskItemMainDto;
    /**
     * Database row for this task; its JSON text is rewritten on every save and on a successful
     * submit.
     */
    public InstScoreTaskEntity instScoreTaskEntity;

    /**
     * Shows the progress dialog before the request is made. Both result handlers,
     * SubmitQcScoreConsumer and SubmitQcScoreErrorConsumer, hide it again.
     */
    public static void submitQcScore(QCScore_ingItemActivity activity, TaskQcScoreReq req) {
        activity.showProgressDialog(true, true);
        AppHelpers.applyUiTransform(activity.qualityManager.submitQcScore(req))
                .subscribe(new SubmitQcScoreConsumer(activity), new SubmitQcScoreErrorConsumer(activity));
    }

    @Override
    public void parseIntentExtras(final Bundle extras) {
        // The id keys both the database lookup in initViews and the extras passed to the deduction
        // list.
        taskChildId = extras.getString("TaskChildId", "");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_qc_score_ing_item_deital;
    }

    @Override
    public void initViews(final Bundle savedInstanceState) {
        qualityManager = new QualityManager();
        rv_scoreTree.setLayoutManager(new LinearLayoutManager(this));
        rv_scoreTree.setItemAnimator(new DefaultItemAnimator());
        treeAdapter = new TreeRecyclerAdapter(TreeRecyclerType.SHOW_EXPAND);
        treeAdapter.setContext(this);
        rv_scoreTree.setAdapter(treeAdapter);

        // The entity and the score tree arrive later, in ScoreTaskConsumer. Until then
        // instScoreTaskEntity and taskItemMainDto stay null, and the handlers that need them
        // return early.
        AppDatabase.getInstance()
                .getInstScoreTaskDao().getInstScoreTaskEntityByTaskChildId(taskChildId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ScoreTaskConsumer(this));
        // Registration pairs with the unregister in onDestroy; while registered, each
        // QcScoreItemSaveEvent recomputes the summary.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalidEvent(QcScoreItemSaveEvent event) {
        // Recomputes the total and the deduction count from the current tree whenever a score item
        // is saved.
        refreshScoreSummary();
    }

    @OnClick(R.id.title_left_icon)
    public void onclick_back(View view) {
        finish();
    }

    @OnClick(R.id.tv_deductNum)
    public void onclick_deductNum(View view) {
        // Saves the current tree without any toast before navigating.
        saveTaskState(false);
        Object tag = tv_deductNum.getTag();
        // The tag is set only by refreshScoreSummary, so before the first load the click does
        // nothing.
        if (tag != null) {
            int deductNum = (int) tag;
            try {
                // Zero deductions shows a toast instead of opening the list.
                if (deductNum == 0) {
                    showToast("暂无扣分项目");
                    return;
                }
                Bundle extras = new Bundle();
                extras.putString("TaskChildId", taskChildId);
                startActivityWithExtras(DeductItemListctivity.class, extras);
            } catch (Exception ignored) {
            }
        }
    }

    @OnClick(R.id.tv_staging)
    public void onclick_staging(View view) {
        saveTaskState(true);
    }

    @OnClick(R.id.tv_submitQC)
    public void onclick_submitQc(View view) {
        // Submit is ignored until ScoreTaskConsumer has loaded both the entity and the tree.
        if (instScoreTaskEntity == null || taskItemMainDto == null) {
            return;
        }
        Gson gson = new Gson();
        TaskQcScoreReq req = new TaskQcScoreReq();
        req.setTask_id(instScoreTaskEntity.getTaskMainId());
        req.setInstitution_id(instScoreTaskEntity.getInstitutionId());
        ArrayList<TaskQcScoreReq.ScoreDetailDto> scoreDetailDtoList = new ArrayList<>();
        ArrayList<SubmarkingThirdStageDto> unScoreItem = new ArrayList<>();
        // Sum of the full values of scored submarkings only; unscored ones add nothing to either
        // total.
        int total_items_value = 0;
        // Sum of the entered scores for those same submarkings.
        int total_items_value_d = 0;
        if (taskItemMainDto.getTemplate_content() != null && CollectionVerify.isNotEmpty(taskItemMainDto.getTemplate_content().getQcitem())) {
            for (QCItemFirstStageDto itemFirstStageDto : taskItemMainDto.getTemplate_content().getQcitem()) {
                if (itemFirstStageDto.getQccontent() != null && CollectionVerify.isNotEmpty(itemFirstStageDto.getQccontent().getMarking())) {
                    for (MarkingSecondStageDto markingSecondStageDto : itemFirstStageDto.getQccontent().getMarking()) {
                        if (CollectionVerify.isNotEmpty(markingSecondStageDto.getSubmarking())) {
                            for (SubmarkingThirdStageDto submarkingThirdStageDto : markingSecondStageDto.getSubmarking()) {
                                // Any exception in this block, such as parseInt on non-numeric
                                // text, drops this submarking from the request, because the add at
                                // the end is never reached.
                                try {
                                    TaskQcScoreReq.ScoreDetailDto detailDto = new TaskQcScoreReq.ScoreDetailDto();
                                    Map<String, Object> item_name_ = new HashMap<>();
                                    item_name_.put("markingitemname", markingSecondStageDto.getMarkingitemname());
                                    item_name_.put("submarkingitemname", submarkingThirdStageDto.getSubmarkingitemname());
                                    item_name_.put("submarkingmethod", submarkingThirdStageDto.getSubmarkingmethod());
                                    // The item name is sent as a JSON object holding the two names
                                    // and the method.
                                    detailDto.setItem_name(gson.toJson(item_name_));
                                    int item_score_ = Integer.parseInt(submarkingThirdStageDto.getSubmarkingvalue());
                                    detailDto.setItem_score(item_score_);
                                    if (!StringUtil.isEmpty(submarkingThirdStageDto.getActualScore())) {
                                        int score_ = Integer.parseInt(submarkingThirdStageDto.getActualScore());
                                        detailDto.setScore(score_);
                                        // Example: full value "10" with entered "7" gives score 7
                                        // and deduction 3, and adds 10 and 7 to the two totals.
                                        detailDto.setScore_decucted(item_score_ - score_);
                                        total_items_value += item_score_;
                                        total_items_value_d += score_;
                                    } else {
                                        // Unscored submarkings are still sent, with null score and
                                        // null deduction.
                                        detailDto.setScore(null);
                                        detailDto.setScore_decucted(null);
                                        // 收集未输入分数的项目，最多五个
                                        if (unScoreItem.size() <= 4) {
                                            unScoreItem.add(submarkingThirdStageDto);
                                        }
                                    }
                                    detailDto.setScore_remark(submarkingThirdStageDto.getNote());
                                    detailDto.setScore_pic_ids_g(submarkingThirdStageDto.getImages());
                                    // The id is the MD5 of the marking and submarking names joined
                                    // by an underscore, so two submarkings with the same pair of
                                    // names get the same id.
                                    detailDto.setItem_uuid(Md5Utils.getMD5(markingSecondStageDto.getMarkingitemname() + "_" + submarkingThirdStageDto.getSubmarkingitemname()));
                                    scoreDetailDtoList.add(detailDto);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                }
            }
        }
        req.setScore_detail(scoreDetailDtoList);

        // Both dialogs show the two totals; only this one also gets the list of unscored items.
        // Both listeners submit the same request.
        if (CollectionVerify.isNotEmpty(unScoreItem)) {
            UnScoreItemHintDialog dialog = new UnScoreItemHintDialog();
            dialog.dtoList = unScoreItem;
            dialog.totalScore = total_items_value;
            dialog.getScore = total_items_value_d;
            dialog.confirmListener = new UnscoredConfirmListener(this, req);
            // Integer division runs first: a 1080-pixel screen gives 1080 / 15 = 72, then 72 * 14
            // = 1008.
            dialog.width = ScreenUtil.getScreenWidth() / 15 * 14;
            dialog.height = 0;
            dialog.dimAmount = 0.8f;
            dialog.show2(getSupportFragmentManager());
        } else {
            AllScoredHintDialog dialog = new AllScoredHintDialog();
            dialog.totalScore = total_items_value;
            dialog.getScore = total_items_value_d;
            dialog.confirmListener = new AllScoredConfirmListener(this, req);
            dialog.width = ScreenUtil.getScreenWidth() / 15 * 14;
            dialog.height = 0;
            dialog.dimAmount = 0.8f;
            dialog.show2(getSupportFragmentManager());
        }
    }

    /**
     * Walks the same three levels as onclick_submitQc, but sums entered scores rather than full
     * values and counts deducted submarkings.
     */
    public final void refreshScoreSummary() {
        int total_items_value = 0;
        int deduct_items_num = 0;
        if (taskItemMainDto.getTemplate_content() != null && CollectionVerify.isNotEmpty(taskItemMainDto.getTemplate_content().getQcitem())) {
            for (QCItemFirstStageDto itemFirstStageDto : taskItemMainDto.getTemplate_content().getQcitem()) {
                if (itemFirstStageDto.getQccontent() != null && CollectionVerify.isNotEmpty(itemFirstStageDto.getQccontent().getMarking())) {
                    for (MarkingSecondStageDto markingSecondStageDto : itemFirstStageDto.getQccontent().getMarking()) {
                        if (CollectionVerify.isNotEmpty(markingSecondStageDto.getSubmarking())) {
                            for (SubmarkingThirdStageDto submarkingThirdStageDto : markingSecondStageDto.getSubmarking()) {
                                if (!StringUtil.isEmpty(submarkingThirdStageDto.getActualScore())) {
                                    try {
                                        total_items_value += Integer.parseInt(submarkingThirdStageDto.getActualScore());
                                        // The comparison is on the text, not the parsed numbers:
                                        // full "5" with entered "5" is not counted, with entered
                                        // "3" it is.
                                        if (!submarkingThirdStageDto.getActualScore().equals(submarkingThirdStageDto.getSubmarkingvalue())) {
                                            deduct_items_num++;
                                        }
                                    } catch (Exception ignored) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Here the total is the sum of entered scores.
        tv_allScored.setText(String.valueOf(total_items_value));
        tv_deductNum.setText("扣分项目：" + deduct_items_num);
        // The count is stored as an Integer tag, which onclick_deductNum reads back.
        tv_deductNum.setTag(deduct_items_num);
    }

    /**
     * Stores the tree as JSON on the entity together with state 12 and its description, then
     * updates the row on the io thread. The success or error toast appears only when showResult is
     * true, so the save before opening the deduction list stays silent.
     */
    public final void saveTaskState(boolean showResult) {
        // There is nothing to save until ScoreTaskConsumer has loaded the entity.
        if (instScoreTaskEntity == null) {
            return;
        }
        instScoreTaskEntity.setTaskChildJsonText(new Gson().toJson(taskItemMainDto));
        instScoreTaskEntity.setState(12);
        instScoreTaskEntity.setStateDesc("评分中");
        AppDatabase.getInstance().getInstScoreTaskDao().update(instScoreTaskEntity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
            if (showResult)
                showToast("暂存成功");
        }, throwable -> {
            if (showResult)
                showToast(throwable.getMessage());
        });
    }

    /**
     * Receives the entity loaded in initViews on the main thread and builds the screen from it. A
     * null entity shows an error toast and leaves the fields unset. The subtitle, tree and summary
     * are filled only when the stored JSON is non-empty and parses to a tree with template
     * content; otherwise only the title is set.
     */
    static class ScoreTaskConsumer implements Consumer<InstScoreTaskEntity> {
        public final QCScore_ingItemActivity activity;

        public ScoreTaskConsumer(QCScore_ingItemActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(InstScoreTaskEntity taskItemTaskEntity) {
            if (taskItemTaskEntity == null) {
                this.activity.showToast("任务数据错误，请联系管理员");
                return;
            }
            this.activity.instScoreTaskEntity = taskItemTaskEntity;
            this.activity.title_tv.setText(taskItemTaskEntity.getInstitutionName());
            String templateJsonText = taskItemTaskEntity.getTaskChildJsonText();
            if (!StringUtil.isEmpty(taskItemTaskEntity.getTaskChildJsonText())) {
                this.activity.taskItemMainDto = AppHelpers.fromJsonString(templateJsonText, TaskItemMainDto.class);
                if (this.activity.taskItemMainDto != null && this.activity.taskItemMainDto.getTemplate_content() != null) {
                    this.activity.tv_subhead.setText(this.activity.taskItemMainDto.getTemplate_content().getName());
                    List<TreeItem> items = ItemHelperFactory.createItems(this.activity.taskItemMainDto.getTemplate_content().getQcitem(), null, null);
                    // This replaces whatever the adapter held, so a second emission rebuilds the
                    // list rather than appending to it.
                    this.activity.treeAdapter.getItemManager().replaceAllItem(items);
                    // The summary is computed once here; after that, only QcScoreItemSaveEvent
                    // refreshes it.
                    this.activity.refreshScoreSummary();
                }
            }
        }
    }

    /**
     * Confirm callback for the dialog shown when some submarkings have no score. Confirming still
     * submits, with those submarkings sent with null scores.
     */
    static class UnscoredConfirmListener extends DialogConfirmListener {
        public final QCScore_ingItemActivity activity;
        public final TaskQcScoreReq req;

        public UnscoredConfirmListener(QCScore_ingItemActivity activity, TaskQcScoreReq taskQcScoreReq) {
            this.activity = activity;
            this.req = taskQcScoreReq;
        }

        @Override
        public void onConfirm(Object obj) {
            QCScore_ingItemActivity.submitQcScore(this.activity, this.req);
        }
    }

    /**
     * The same submit path, for the dialog shown when every submarking has a score.
     */
    static class AllScoredConfirmListener extends DialogConfirmListener {
        public final QCScore_ingItemActivity activity;
        public final TaskQcScoreReq req;

        public AllScoredConfirmListener(QCScore_ingItemActivity activity, TaskQcScoreReq taskQcScoreReq) {
            this.activity = activity;
            this.req = taskQcScoreReq;
        }

        @Override
        public void onConfirm(Object obj) {
            QCScore_ingItemActivity.submitQcScore(this.activity, this.req);
        }
    }

    /**
     * Success handler: hides the progress dialog, then records state 20 with its description and
     * the current tree JSON and updates the row. The screen finishes 400 ms later whether or not
     * that update has completed.
     */
    static class SubmitQcScoreConsumer implements Consumer<String> {
        public final QCScore_ingItemActivity activity;

        public SubmitQcScoreConsumer(QCScore_ingItemActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(String s) {
            this.activity.showProgressDialog(false, true);
            this.activity.showToast("提交成功");
            this.activity.instScoreTaskEntity.setState(20);
            this.activity.instScoreTaskEntity.setStateDesc("已评分");
            this.activity.instScoreTaskEntity.setTaskChildJsonText(new Gson().toJson(this.activity.taskItemMainDto));
            AppDatabase.getInstance().getInstScoreTaskDao().update(this.activity.instScoreTaskEntity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SubmittedSaveAction(this), new SubmittedSaveErrorConsumer(this));
            new Handler().postDelayed(new DelayedFinishRunnable(this), 400);
        }
    }

    static class SubmittedSaveAction implements Action {
        public SubmittedSaveAction(SubmitQcScoreConsumer owner) {
        }

        @Override
        public void run() {
        }
    }

    /**
     * Reports a failed local update after a successful submit as a toast with the exception
     * message.
     */
    static class SubmittedSaveErrorConsumer implements Consumer<Throwable> {
        public final SubmitQcScoreConsumer owner;

        public SubmittedSaveErrorConsumer(SubmitQcScoreConsumer owner) {
            this.owner = owner;
        }

        @Override
        public void accept(Throwable throwable) {
            this.owner.activity.showToast(throwable.getMessage());
        }
    }

    /**
     * Closes the screen once the delay set in SubmitQcScoreConsumer has passed.
     */
    static class DelayedFinishRunnable implements Runnable {
        public final SubmitQcScoreConsumer owner;

        public DelayedFinishRunnable(SubmitQcScoreConsumer owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            this.owner.activity.finish();
        }
    }

    /**
     * Failure handler: hides the progress shown by submitQcScore and shows the error message. The
     * entity and screen are left unchanged, so the user can submit again.
     */
    static class SubmitQcScoreErrorConsumer implements Consumer<Throwable> {
        public final QCScore_ingItemActivity activity;

        public SubmitQcScoreErrorConsumer(QCScore_ingItemActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Throwable throwable) {
            this.activity.showProgressDialog(false, true);
            this.activity.showToast(throwable.getMessage());
        }
    }
}
