/*
 * Lists the scored sub items of one institution's quality-control task where points were deducted,
 * and opens a review dialog for the item that is tapped. parseIntentExtras supplies the task child
 * id. initViews then sets up the list and loads the matching InstScoreTaskEntity from the local
 * database on an IO thread. On the main thread the entity's JSON text is parsed into a
 * TaskItemMainDto, and getFIndData walks its three-level score tree to build the adapter's data.
 */
package com.selsatra.medicalimageqc.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.adapter.OnRecyclerItemClickListener;
import com.selsatra.medicalimageqc.R;
import com.selsatra.medicalimageqc.entity.scoreTreeStage.MarkingSecondStageDto;
import com.selsatra.medicalimageqc.entity.scoreTreeStage.QCItemFirstStageDto;
import com.selsatra.medicalimageqc.entity.scoreTreeStage.SubmarkingThirdStageDto;
import com.selsatra.medicalimageqc.entity.scoreTreeStage.TaskItemMainDto;
import com.selsatra.medicalimageqc.ui.adapter.DeductItemAdapter;
import com.selsatra.medicalimageqc.ui.dialog.ScoreDeductReviewDialog;
import com.selsatra.model.base.db.AppDatabase;
import com.selsatra.model.base.db.InstScoreTaskEntity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

/**
 * 机构证质控 扣分项列表
 */
public class DeductItemListctivity extends BaseActivity {

    /**
     * Empty until parseIntentExtras runs. Bundle.getString with a default returns "" both for a
     * missing key and for a null value, so the database query never receives null.
     */
    public String taskChildId = "";
    public InstScoreTaskEntity taskEntity;
    /**
     * Parsed score tree. getFIndData dereferences it without a null check, so it may only be
     * called after the check in the subscriber.
     */
    public TaskItemMainDto taskItem;
    public DeductItemAdapter adapter;
    @BindView(R.id.rv_list)
    public RecyclerView rv_list;

    @Override
    public void parseIntentExtras(Bundle extras) {
        this.taskChildId = extras.getString("TaskChildId", "");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_deduct_list;
    }

    @Override
    public void initViews(final Bundle savedInstanceState) {
        rv_list.setLayoutManager(new LinearLayoutManager(this.activity));
        adapter = new DeductItemAdapter(this.activity);
        rv_list.setAdapter(adapter);
        // The position indexes the adapter's current data, which is the list built by getFIndData.
        adapter.itemClickListener = new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ScoreDeductReviewDialog mScoreDeductReviewDialog = new ScoreDeductReviewDialog();
                mScoreDeductReviewDialog.submarkingDto = adapter.getItem(position);
                // Dividing before multiplying rounds the width down to a multiple of 14. A 1080 px
                // screen gives 1080 / 15 * 14 = 1008, and a 1000 px screen gives 66 * 14 = 924
                // rather than 933.
                mScoreDeductReviewDialog.width = ScreenUtil.getScreenWidth() / 15 * 14;
                mScoreDeductReviewDialog.height = 0;
                mScoreDeductReviewDialog.dimAmount = 0.8f;
                mScoreDeductReviewDialog.show2(activity.getSupportFragmentManager());
            }
        };
        // The lookup runs on an IO thread and the result arrives on the main thread. The
        // subscriber needs the main thread because it sets the title and the adapter data.
        AppDatabase.getInstance().getInstScoreTaskDao()
                .getInstScoreTaskEntityByTaskChildId(taskChildId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<InstScoreTaskEntity>() {
                    @Override
                    public void accept(InstScoreTaskEntity entity) throws Exception {
                        // Without a row, a toast is shown and the list stays empty.
                        if (entity == null) {
                            showToast("任务数据错误，请联系管理员");
                            return;
                        }
                        taskEntity = entity;
                        setTitle(entity.getInstitutionName());
                        String jsonStr = entity.getTaskChildJsonText();
                        if (!StringUtil.isEmpty(entity.getTaskChildJsonText())) {
                            taskItem = AppHelpers.fromJsonString(jsonStr, TaskItemMainDto.class);
                            // JSON that parses to nothing or lacks template_content leaves the
                            // list empty, though the title is already set.
                            if (taskItem == null || taskItem.getTemplate_content() == null) return;
                            adapter.setData(getFIndData());
                        }
                    }
                });
    }

    // Collects the sub items whose actual score differs from their full value
    private ArrayList<SubmarkingThirdStageDto> getFIndData() {
        // Levels are walked in the order qcitem, marking, submarking, so the result keeps the
        // tree's order. A null qccontent or an empty collection at any level skips that branch.
        ArrayList<SubmarkingThirdStageDto> list = new ArrayList<>();
        if (taskItem.getTemplate_content() != null && CollectionVerify.isNotEmpty(taskItem.getTemplate_content().getQcitem())) {
            for (QCItemFirstStageDto qcItemFirstStageDto : taskItem.getTemplate_content().getQcitem()) {
                if (qcItemFirstStageDto.getQccontent() != null && CollectionVerify.isNotEmpty(qcItemFirstStageDto.getQccontent().getMarking())) {
                    for (MarkingSecondStageDto markingSecondStageDto : qcItemFirstStageDto.getQccontent().getMarking()) {
                        if (CollectionVerify.isNotEmpty(markingSecondStageDto.getSubmarking())) {
                            for (SubmarkingThirdStageDto submarkingThirdStageDto : markingSecondStageDto.getSubmarking()) {
                                // An empty actual score counts as not yet scored and is never
                                // listed.
                                if (!StringUtil.isEmpty(submarkingThirdStageDto.getActualScore())) {
                                    // Scores are matched with equals. An actual score of 3 against
                                    // a full value of 5 is listed; 5 against 5 is not.
                                    if (!submarkingThirdStageDto.getActualScore().equals(submarkingThirdStageDto.getSubmarkingvalue())) {
                                        list.add(submarkingThirdStageDto);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    @OnClick(R.id.tv_continue)
    public void onclick_continue(View view) {
        // Closes the screen without writing anything back.
        finish();
    }

}
