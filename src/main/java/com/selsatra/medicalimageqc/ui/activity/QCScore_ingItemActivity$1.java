package com.selsatra.medicalimageqc.ui.activity;

import androidx.viewpager2.adapter.AppHelpers;

import com.baozi.treerecyclerview.factory.ItemHelperFactory;
import com.baozi.treerecyclerview.item.TreeItem;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.medicalimageqc.entity.scoreTreeStage.TaskItemMainDto;
import com.selsatra.model.base.db.InstScoreTaskEntity;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Fills the activity from the stored task row. A null row only shows an error toast and leaves the
 * screen empty.
 */
class QCScore_ingItemActivity$1 implements Consumer<InstScoreTaskEntity> {
    public final QCScore_ingItemActivity activity;

    public QCScore_ingItemActivity$1(QCScore_ingItemActivity activity) {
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
        // The subtitle, tree and summary are set only when the JSON is non-empty and yields a DTO
        // with template content. Otherwise only the title is shown.
        String templateJsonText = taskItemTaskEntity.getTaskChildJsonText();
        if (!StringUtil.isEmpty(taskItemTaskEntity.getTaskChildJsonText())) {
            this.activity.taskItemMainDto = (TaskItemMainDto) AppHelpers.fromJsonString(templateJsonText, TaskItemMainDto.class);
            if (this.activity.taskItemMainDto != null && this.activity.taskItemMainDto.getTemplate_content() != null) {
                this.activity.tv_subhead.setText(this.activity.taskItemMainDto.getTemplate_content().getName());
                List<TreeItem> items = ItemHelperFactory.b(this.activity.taskItemMainDto.getTemplate_content().getQcitem(), null, null);
                this.activity.treeAdapter.getItemManager().f(items);
                this.activity.refreshScoreSummary();
            }
        }
    }
}
